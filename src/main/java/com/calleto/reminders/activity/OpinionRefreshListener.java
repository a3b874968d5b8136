/*
 * Handles pull gestures on the opinion list by loading pages through activity.httpRequest, 30
 * items per page, with null as the second argument. Pull-down clears both lists, resets page to 1
 * and reloads. Pull-up moves to the next page only while page + 1 does not exceed the
 * totalPageSize that the response stored. Otherwise it posts message 1 to the activity's handler,
 * so the refresh indicator is released even though no request is made.
 */
package com.calleto.reminders.activity;

import android.os.Message;
import android.widget.ListView;

import java.util.HashMap;

class OpinionRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyOpinionActivity activity;

    OpinionRefreshListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The caller's list and the accumulated list are both emptied, so the reload rebuilds the
        // view from the first page only.
        activity.OneMyOptionLsit.clear();
        activity.MyOptionLsit.clear();
        activity.map = new HashMap<>();
        activity.page = 1;
        activity.map.put("Page", activity.page + "");
        activity.map.put("size", "30");
        activity.httpRequest(activity.map, null);

    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        if (activity.page <= activity.totalPageSize) {
            // Example: page 1 with totalPageSize 0 (no data) takes the outer else branch and sends
            // message 1.
            if (activity.page + 1 <= activity.totalPageSize) {
                activity.OneMyOptionLsit.clear();
                activity.map = new HashMap<>();
                activity.page += 1;
                activity.map.put("Page", activity.page + "");
                activity.map.put("size", "30");
                activity.httpRequest(activity.map, null);
            } else {
                // In OpinionHandler, what 1 calls onRefreshComplete on myOpinionLV.
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
