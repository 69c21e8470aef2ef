/*
 * Background task used by the mail-binding and feedback screens. requestData checks the network
 * and then either submits the task, tagged with the activity's simple class name, or passes a
 * NET_ERROR response straight to onTaskResult. On the background side, execute asks the activity
 * to build its request. The result goes back through onTaskResult to the activity's onResult,
 * together with handleCommonError's verdict. onPrepare shows the loading indicator and
 * onTaskResult hides it when showsLoading is set. After onFinish runs, execute returns null and
 * results are no longer delivered to the activity.
 */
package com.norvania.dpaysdk.activity;

import java.lang.ref.WeakReference;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.BaseResponse;
import com.norvania.dpaysdk.response.ResponseFrame;
import com.norvania.dpaysdk.util.NetworkUtils;
import com.norvania.dpaysdk.task.BaseTask;

/**
 * Runs the activity's createRequest as a background task. The activity is held weakly, so the task does
 * not keep it reachable.
 */
public final class BindMailTask extends BaseTask {
    /**
     * Set by the constructor chosen; when true, onPrepare shows the activity's loading indicator
     * and onTaskResult hides it.
     */
    private boolean showsLoading;
    /**
     * Set only by onFinish and never cleared in this class, so it blocks every later execute and
     * delivery on this instance.
     */
    private boolean cancelled;
    private WeakReference<DPayActivityBase> activityRef;
    public BindMailTask(DPayActivityBase activity) {
        this.activityRef = new WeakReference<>(activity);
        this.showsLoading = true;
    }
    /**
     * This form sets showsLoading to false, so no loading indicator is shown or hidden.
     */
    public BindMailTask(DPayActivityBase dPayActivityBase, byte b) {
        this.activityRef = new WeakReference<>(dPayActivityBase);
        this.showsLoading = false;
    }
    /**
     * Returns whatever the activity's createRequest produces. Returns null if the task was
     * finished or the activity has been collected.
     */
    @Override // com.norvania.dpaysdk.task.BaseTask
    public final Object execute(Object... params) {
        if (!this.cancelled) {
            DPayActivityBase activity = this.activityRef.get();
            if (activity != null) {
                return activity.createRequest();
            }
            return null;
        }
        return null;
    }
    /**
     * Does nothing if the activity is gone. Otherwise it either submits the task or reports a
     * network error synchronously with the same tag.
     */
    public final void requestData() {
        DPayActivityBase activity = this.activityRef.get();
        if (activity != null) {
            String name = activity.getClass().getSimpleName();
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // The activity's simple class name is the tag; the no-network path below passes
                // the same tag to onTaskResult.
                submit(name, false, new Object[0]);
                return;
            }
            // No network: report a network error without running the task
            ResponseFrame frame = new ResponseFrame(ResultCode.NET_ERROR, "");
            onTaskResult(new BaseResponse(frame), name);
        }
    }
    /**
     * Delivers the result only while the task is not finished and the activity is still alive. The
     * base class is notified in every case.
     */
    @Override // com.norvania.dpaysdk.task.BaseTask
    public final void onTaskResult(Object result, String tag) {
        if (!this.cancelled) {
            DPayActivityBase activity = this.activityRef.get();
            if (activity != null) {
                // The cast requires the result to be a BaseResponse or null, so createRequest must
                // return one. handleCommonError runs before onResult and its outcome is passed
                // along with the response.
                activity.onResult(result, DPayActivityBase.handleCommonError(activity, (BaseResponse) result));
                if (this.showsLoading) {
                    // Hidden after onResult, so the indicator stays up while the activity handles
                    // the response.
                    activity.hideLoading();
                }
            }
        }
        super.onTaskResult(result, tag);
    }
    /**
     * Shows the loading indicator before the base class prepares the task, and only for the
     * showing-loading constructor.
     */
    @Override // com.norvania.dpaysdk.task.BaseTask
    public final void onPrepare() {
        if (this.showsLoading) {
            DPayActivityBase activity = this.activityRef.get();
            if (activity != null) {
                activity.showLoading();
            }
        }
        super.onPrepare();
    }
    @Override // com.norvania.dpaysdk.task.BaseTask
    public final void onFinish() {
        // Marked before the base class finishes, so any late execute or onTaskResult call on this
        // instance is ignored.
        this.cancelled = true;
        super.onFinish();
    }
}
