package com.calleto.reminders.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation of the my-project page inside the fragment's WebView.
 */
class ProjectWebViewClient extends WebViewClient {
    final MyProjectFragment fragment;

    ProjectWebViewClient(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads every URL in the same view and returns true, so the system never hands the link to
     * another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
