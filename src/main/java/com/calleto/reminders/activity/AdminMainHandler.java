/*
 * Lets other code close AdminMainActivity by posting a message with what 0 to this handler. Every
 * other what value is ignored.
 */
package com.calleto.reminders.activity;

import android.os.Handler;
import android.os.Message;

class AdminMainHandler extends Handler {
    final AdminMainActivity activity;

    AdminMainHandler(AdminMainActivity activity) {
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
