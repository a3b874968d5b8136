/*
 * Handles pull gestures on the personal opinion list and loads pages through activity.httpRequest,
 * 30 items per page, passing null as the second argument. Pull-down empties both lists, resets
 * page to 1 and reloads. Pull-up requests the next page only while page + 1 is within
 * totalPageSize, the value last set by the response. Otherwise it posts message 1 to the
 * activity's handler so the pull gesture is still completed.
 */
package com.calleto.reminders.activity;

import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

class MyOpinionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyOpinionActivity activity;

    MyOpinionRefreshListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both lists are emptied so the reloaded first page is not appended after stale items.
        activity.OneMyOptionLsit.clear();
        activity.MyOptionLsit.clear();
        activity.map = new HashMap<>();
        activity.page = 1;
        activity.map.put("Page", activity.page + "");
        activity.map.put("size", "30");
        activity.httpRequest(activity.map, null);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.page <= activity.totalPageSize) {
            // Example: page 3 with totalPageSize 4 loads page 4; at page 4, message 1 is sent
            // instead.
            if (activity.page + 1 <= activity.totalPageSize) {
                activity.OneMyOptionLsit.clear();
                activity.map = new HashMap<>();
                activity.page += 1;
                activity.map.put("Page", activity.page + "");
                activity.map.put("size", "30");
                activity.httpRequest(activity.map, null);
            } else {
                // OpinionHandler treats what 1 as the signal to call onRefreshComplete.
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
