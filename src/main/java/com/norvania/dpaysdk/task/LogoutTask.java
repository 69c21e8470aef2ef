/*
 * Sends a logout request with the SDK's coins value and, on the reply, either closes the SDK's
 * activities and refreshes pay info, or shows a failure message in the calling activity.
 */
package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.ActivityStack;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.activity.DPayActivityBase;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.LogoutResponse;

import java.lang.ref.WeakReference;

/**
 * 注销Task
 */
public final class LogoutTask extends BaseTask {

    private boolean cancelled;
    /**
     * Weak so the task does not keep a finished activity alive; the UI steps are skipped if it was
     * collected.
     */
    private WeakReference<DPayActivityBase> activityRef;

    public LogoutTask(DPayActivityBase context) {
        this.activityRef = new WeakReference<DPayActivityBase>(context);
    }

    @Override
    public final Object execute(Object... args) {

        if (!cancelled) {
            return ApiClient.requestLogout(DPaySdk.getCoins());
        }

        // Returned only when onFinish ran before execute; onTaskResult then skips its work since
        // cancelled is set.
        return null;
    }

    @Override
    public final void onTaskResult(Object result, String url) {
        if (!cancelled) {
            LogoutResponse baseRes = (LogoutResponse) result;
            DPayActivityBase activity = activityRef.get();
            // INVALIDATE_LOGIN is handled the same as SUCCESS: both close all activities and
            // refresh pay info.
            if (baseRes.getResult() == ResultCode.SUCCESS
                    || baseRes.getResult() == ResultCode.INVALIDATE_LOGIN) {
                // 关闭所有Activity
                ActivityStack.getInstance().finishAll();
                DPaySdk.refreshPayInfo();
                // 遍历监听器
                for (int i = DPaySdk.sDpayOnSDKListener.size() - 1; i >= 0; i--) {
                    DPaySdk.sDpayOnSDKListener.get(i);
                }

                if (activity != null) {
                    activity.showMessage("dpay_logout_success");
                    activity.finish();
                }
            } else {
                if (activity != null) {
                    // On failure the calling activity is not finished, so the user stays on the
                    // current screen.
                    activity.showMessage("dpay_logout_failed");
                }
            }
        }

        super.onTaskResult(result, url);
    }

    @Override
    public final void onFinish() {
        cancelled = true;
        super.onFinish();
    }

}
