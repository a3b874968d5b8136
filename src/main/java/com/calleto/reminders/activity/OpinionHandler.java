/*
 * Handler for MyOpinionActivity that ends the list's pull-to-refresh on message 1, which the
 * refresh listeners post when there is no further page to load.
 */
package com.calleto.reminders.activity;

import android.os.Handler;
import android.os.Message;

class OpinionHandler extends Handler {
    final MyOpinionActivity activity;

    OpinionHandler(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.myOpinionLV.onRefreshComplete();
        }
    }
}
