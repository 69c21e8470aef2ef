/*
 * Fetches the game's app info, stores it in DPayManager on success and then notifies the
 * registered CompletionListeners. getInstance hands out one shared task while anything still
 * references it, so several callers can add listeners to the same request; once it is collected, a
 * fresh task with no listeners is created.
 */
package com.norvania.dpaysdk.task;

import android.util.Log;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.AppInfoResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 获取游戏应用信息
 */
public class SessionTask extends BaseTask {

    public static final String TAG = SessionTask.class.getSimpleName();
    /**
     * Weak, so this shared instance does not outlive its users; the listener list goes with it.
     */
    private static WeakReference<SessionTask> instance;
    private boolean cancelled;
    private ArrayList<CompletionListener> listeners = new ArrayList<CompletionListener>();

    private SessionTask() {
    }

    /**
     * 获取实例
     */
    public static SessionTask getInstance() {
        SessionTask task = null;
        if (instance != null) {
            task = instance.get();
        }

        if (task == null) {
            task = new SessionTask();
            instance = new WeakReference<SessionTask>(task);
        }

        return task;
    }

    @Override
    public final Object execute(Object... args) {
        if (!cancelled) {
            return ApiClient.requestAppInfo();
        }

        return null;
    }

    public final void addListener(CompletionListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void onTaskResult(Object result, String url) {
        if (result != null) {
            AppInfoResponse response = (AppInfoResponse) result;
            if (response.getResult() == ResultCode.SUCCESS) {
                // The app info is stored even if onFinish already ran; only the listener calls
                // depend on cancelled.
                DPayManager.getInstance().setAppInfo(response.getAppInfo());

                // 回调获取结果
                if (!cancelled && listeners.size() > 0) {
                    // Walking backwards lets remove(i) run inside the loop without skipping
                    // entries; listeners are called last-added first and each only once.
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        CompletionListener listener = listeners.get(i);
                        listener.onComplete();
                        listeners.remove(i);
                    }
                }
            } else {
                // On failure listeners are neither called nor removed.
                Log.e("error:", response.getResult().message);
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
