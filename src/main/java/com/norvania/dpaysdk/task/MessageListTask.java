/*
 * Task that fetches one page of messages through ApiClient.requestMessageList and hands the
 * MessageListResponse to a single ResultListener. Callers take the shared object from getInstance
 * and set the listener; execute returns the response, and onTaskResult delivers it. onFinish sets
 * cancelled, after which execute requests nothing and the listener is not called.
 */
package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.response.MessageListResponse;

import java.lang.ref.WeakReference;

public class MessageListTask extends BaseTask {

    public static final String TAG = MessageListTask.class.getSimpleName();
    /**
     * Weak singleton: getInstance returns the same task while it is still reachable, and a new one
     * after it is collected.
     */
    private static WeakReference<MessageListTask> instance;
    /**
     * Set only by onFinish and never cleared, and getInstance returns this same object while it is
     * reachable, so after onFinish that object keeps returning null from execute.
     */
    private boolean cancelled;
    private ResultListener listener;

    private MessageListTask() {
    }

    /**
     * 获取实例
     */
    public static MessageListTask getInstance() {
        MessageListTask task = null;
        if (instance != null) {
            task = instance.get();
        }

        if (task == null) {
            task = new MessageListTask();
            instance = new WeakReference<MessageListTask>(task);
        }

        return task;
    }

    @Override
    public final Object execute(Object... args) {
        // Defaults are page 0 with one item per page, used unless exactly two args are passed.
        int page = 0;
        int perPage = 1;
        if (!cancelled) {
            // With one arg or three, both defaults stay: execute(5) asks for page 0 with one item.
            // A null element throws NullPointerException.
            if (args != null && args.length == 2) {
                // Args go through toString(), so an Integer 3 and a String "3" both work; a
                // non-numeric value throws NumberFormatException.
                page = Integer.parseInt(args[0].toString());
                perPage = Integer.parseInt(args[1].toString());
            }

            return ApiClient.requestMessageList(page, perPage);
        }

        return null;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public final void setListener(ResultListener lis) {
        this.listener = lis;
    }

    @Override
    public final void onTaskResult(Object result, String url) {
        // After onFinish the listener is not called, but the base onTaskResult still runs.
        if (!cancelled) {
            // A null result passes the cast and reaches the listener as null; any other type
            // throws ClassCastException.
            MessageListResponse response = (MessageListResponse) result;

            // 回调获取结果
            if (listener != null) {
                listener.onResult(response);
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
