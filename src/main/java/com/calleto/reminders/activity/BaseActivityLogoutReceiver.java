/*
 * Ties one BaseActivity to the ACTION_TOKEN broadcast. Each instance holds its own activity, so a
 * single broadcast closes every activity whose receiver is registered at that moment.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.calleto.reminders.constant.AppConstants;

class BaseActivityLogoutReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityLogoutReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Finishes the Activity that registered this receiver on ACTION_TOKEN.
        if (intent.getAction().equals(AppConstants.ACTION_TOKEN)) {
            Activity activity = this.activity;
            activity.finish();
        }
    }
}
