/*
 * Background task that asks the server for a user name and fills it into the registration form.
 * execute returns null when the task is cancelled or the activity is gone, and otherwise the
 * response from ApiClient.requestUserName. onTaskResult then applies that response and dismisses
 * dialog 1.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.UserNameResponse;
import com.norvania.dpaysdk.task.BaseTask;

import java.lang.ref.WeakReference;

final class RegistUserNameQueryTask extends BaseTask {

    /**
     * Held weakly, so a pending task does not keep a closed activity in memory; each use checks it
     * for null.
     */
    private WeakReference<DPayActivityRegist> activityRef;
    /**
     * Set by onFinish; once it is true, later execute and result calls do nothing.
     */
    private boolean cancelled;

    public RegistUserNameQueryTask(DPayActivityRegist activity) {
        activityRef = new WeakReference<DPayActivityRegist>(activity);
    }

    @Override
    public Object execute(Object... params) {
        if (cancelled) {
            return null;
        }
        if (activityRef.get() == null) {
            return null;
        }
        return ApiClient.requestUserName();
    }

    @Override
    public void onFinish() {
        cancelled = true;
        super.onFinish();
    }

    @Override
    public void onTaskResult(Object result, String tag) {
        // Returns before super.onTaskResult, so the base class does not see results that arrive
        // after onFinish.
        if (cancelled) {
            return;
        }
        DPayActivityRegist activity = activityRef.get();
        if (activity != null) {
            UserNameResponse response = (UserNameResponse)result;
            // On success the name goes into the field and focus moves to the password; any other
            // code shows that code's message as a toast.
            if (response.getResult() == ResultCode.SUCCESS) {
                activity.userInput.setText(response.getUserName());
                activity.passwordInput.requestFocus();
            } else {
                activity.showRawToast(response.getResult().message);
            }
            // Runs on both outcomes: the hint switches to the custom user text and dialog 1 is
            // dismissed.
            activity.userInput.setHint(ResourceLookup.getString("dpay_input_custom_user_hint"));
            activity.dismissDialog(1);
        }
        super.onTaskResult(result, tag);
    }

}
