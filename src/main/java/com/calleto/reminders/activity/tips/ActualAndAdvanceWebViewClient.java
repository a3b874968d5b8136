/*
 * Keeps link navigation inside the tip screen's WebView. Each URL the page opens is loaded into
 * the same view, and returning true tells WebView the app has handled it.
 */
package com.calleto.reminders.activity.tips;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActualAndAdvanceWebViewClient extends WebViewClient {
    final ActualAndAdvanceTipActivity activity;

    ActualAndAdvanceWebViewClient(ActualAndAdvanceTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
