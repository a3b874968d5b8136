/*
 * Keeps links clicked inside the collection page in the same WebView: each URL is loaded there and
 * reported as handled.
 */
package com.calleto.reminders.activity.tips;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CollectionWebViewClient extends WebViewClient {
    final CollectionTipActivity activity;

    CollectionWebViewClient(CollectionTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
        view.loadUrl(url);

        // Returning true tells the WebView that this client has taken over the navigation.
        return true;
    }
}
