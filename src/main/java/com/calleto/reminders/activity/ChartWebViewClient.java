package com.calleto.reminders.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation of the project chat page inside the activity's WebView.
 */
class ChartWebViewClient extends WebViewClient {
    final ProjectChartActivity activity;

    ChartWebViewClient(ProjectChartActivity activity) {
        this.activity = activity;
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
