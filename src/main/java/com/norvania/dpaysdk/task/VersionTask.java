/*
 * Fetches version information through ApiClient.requestVersion for a DPayActivityBase. On success
 * it stores that information as DPayManager's session and shows its key and value as the
 * activity's about text. The activity is held weakly, so the task does not keep a closed screen
 * alive. onFinish sets cancelled, after which execute requests nothing and onTaskResult changes
 * neither the activity nor the session.
 */
package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.activity.DPayActivityBase;
import com.norvania.dpaysdk.entity.StringPair;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.VersionResponse;

import java.lang.ref.WeakReference;

/**
 * 设置信息异步任务
 */
public final class VersionTask extends BaseTask {

    private WeakReference<DPayActivityBase> activityRef;
    private boolean cancelled;

    public VersionTask(DPayActivityBase activity) {
        this.activityRef = new WeakReference<DPayActivityBase>(activity);
    }

    @Override
    public final Object execute(Object... args) {
        // Returns null once cancelled; onTaskResult then skips its body.
        if (!cancelled) {
            return ApiClient.requestVersion();
        }
        return null;
    }

    @Override
    public final void onTaskResult(Object result, String url) {
        // When cancelled, neither the session nor the about text changes, even for a reply that
        // was already fetched.
        if (!cancelled) {
            // If the activity was collected, setSession is skipped too, so nothing is stored.
            DPayActivityBase activity = activityRef.get();
            if (activity != null) {
                VersionResponse response = (VersionResponse) result;

                // The result must be a VersionResponse. On failure, setAboutText receives nulls
                // and must accept them.
                if (response.getResult() == ResultCode.SUCCESS) {
                    StringPair info = response.getVersionInfo();
                    // The session is set from the same version info that is shown in the about
                    // text.
                    DPayManager.getInstance().setSession(response.getVersionInfo());
                    activity.setAboutText(info.getKey(), info.getValue());
                } else {
                    activity.setAboutText(null, null);
                }
            }
        }

        // Runs in every case, cancelled or not and with or without an activity, and always after
        // any update above.
        super.onTaskResult(result, url);
    }

    @Override
    public final void onFinish() {
        cancelled = true;
        super.onFinish();
    }
}
