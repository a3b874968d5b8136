/*
 * Same pattern as BaseActivityLogoutReceiver but for BaseFragmentActivity. Each instance holds one
 * activity, so a single ACTION_TOKEN broadcast closes every registered fragment activity.
 */
package com.calleto.reminders.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.calleto.reminders.constant.AppConstants;

class BaseFragmentActivityLogoutReceiver extends BroadcastReceiver {
    final BaseFragmentActivity activity;

    BaseFragmentActivityLogoutReceiver(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Finishes the activity that registered this receiver on ACTION_TOKEN.
        if (intent.getAction().equals(AppConstants.ACTION_TOKEN)) {
            BaseFragmentActivity activity = this.activity;
            activity.finish();
        }
    }
}
