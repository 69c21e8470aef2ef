/*
 * Asks the API for a URL in the background and loads it into a weakly held WebView when the reply
 * is SUCCESS and the task is still live.
 */
package com.norvania.dpaysdk.task;

import android.webkit.WebView;

import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.UrlResponse;

import java.lang.ref.WeakReference;

/**
 * 访问WebView异步任务
 */
public final class WebViewTask extends BaseTask {

    private boolean cancelled;
    private WeakReference<WebView> webView;

    public WebViewTask(WebView webView) {
        this.webView = new WeakReference<WebView>(webView);
    }

    @Override
    public final Object execute(Object... args) {
        if (!cancelled) {
            return ApiClient.requestUrl();
        }
        // Null comes back only if onFinish ran first; onTaskResult then does nothing but call
        // super.
        return null;
    }

    @Override
    public final void onTaskResult(Object result, String taskName) {
        if (result != null) {
            UrlResponse response = (UrlResponse) result;
            if (!cancelled) {
                WebView view = webView.get();
                // A collected view or a non-SUCCESS reply leaves the WebView unchanged.
                if (view != null && response.getResult() == ResultCode.SUCCESS) {
                    view.loadUrl(response.getUrl());
                }
            }
        }
        super.onTaskResult(result, taskName);
    }

    @Override
    public final void onFinish() {
        cancelled = true;
        super.onFinish();
    }
}
