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
        // Finishes the receiving activity on ACTION_TOKEN; the context must be a
        // BaseFragmentActivity because of the cast.
        if (intent.getAction().equals(AppConstants.ACTION_TOKEN)) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.finish();
        }
    }
}
