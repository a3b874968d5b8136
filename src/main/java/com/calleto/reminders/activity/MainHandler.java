/*
 * Handler that finishes MainActivity when it receives message 0. Messages with any other what
 * value get only the base Handler handling and have no further effect.
 */
package com.calleto.reminders.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.finish();
                break;
        }
    }
}
