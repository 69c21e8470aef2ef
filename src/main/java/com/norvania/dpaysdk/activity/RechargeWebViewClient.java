/*
 * Drives the recharge web page: shows the loading indicator while each page loads, hides it when
 * loading finishes, and keeps every link inside the same view.
 */
package com.norvania.dpaysdk.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RechargeWebViewClient extends WebViewClient {
    final DPayActivityRecharge activity;

    RechargeWebViewClient(DPayActivityRecharge recharge) {
        activity = recharge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reaching the recharge finish address resets retryCount to 0 and posts message 11, which
        // RechargeHandler turns into a pay status query; the URL must not be null, because it is
        // trimmed.
        if ("http://pay.service.example/phone/index.php/Recharge/finish".equals(url.trim())) {
            activity.retryCount = 0;
            activity.handler.sendMessage(activity.handler.obtainMessage(11));
        }
        activity.showLoading();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every link in this same view and returns true, so no outside browser takes over.
        view.loadUrl(url);
        return true;
    }
}
