/*
 * Web client for a page on the registration screen: once a page has loaded, the first child of the
 * WebView's parent LinearLayout is hidden and every later child is shown, and link taps never
 * leave the page.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

final class RegistWebViewClient extends WebViewClient {
    final DPayActivityRegist activity;

    RegistWebViewClient(DPayActivityRegist d) {
        activity = d;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hide the first child and show the rest once the page is loaded.
        ViewGroup viewgroup = (ViewGroup) ((LinearLayout) view.getParent());
        viewgroup.getChildAt(0).setVisibility(View.GONE);
        int i = 1;
        int j = viewgroup.getChildCount();
        for (; i < j; i++) {
            viewgroup.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true without loading the URL, so tapped links never navigate away from the shown
        // page.
        return true;
    }
}
