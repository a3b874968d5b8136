/*
 * Handles pull gestures on the opinion list in MyOpinionActivity and fetches pages with
 * httpRequestHotOption request type 1, 30 items per page. Pull-down starts over: it empties both
 * lists, sets page to 1 and requests page 1. Pull-up asks for the next page only while page + 1 is
 * within totalPageSize, which the response callback stores on the activity. Otherwise it posts
 * message 1 to the activity's handler so the gesture still ends.
 */
package com.calleto.reminders.activity;

import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

class AllOpinionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyOpinionActivity activity;

    AllOpinionRefreshListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Emptying the accumulated list as well lets the callback's addAll rebuild it from page 1
        // instead of appending duplicates.
        activity.OneMyOptionLsit.clear();
        activity.MyOptionLsit.clear();
        activity.page = 1;
        activity.map = new HashMap<>();
        activity.map.put("Page", activity.page + "");
        activity.map.put("size", "30");
        activity.httpRequestHotOption(1, activity.map);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.page <= activity.totalPageSize) {
            // Example: page 2 with totalPageSize 3 requests page 3; at page 3 this test fails and
            // no request is made.
            if (activity.page + 1 <= activity.totalPageSize) {
                activity.OneMyOptionLsit.clear();
                activity.page += 1;
                activity.map = new HashMap<>();
                activity.map.put("Page", activity.page + "");
                activity.map.put("size", "30");
                activity.httpRequestHotOption(1, activity.map);
            } else {
                // No request means no callback will call onRefreshComplete, so the message stands
                // in for it; OpinionHandler ends the refresh on what 1.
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
