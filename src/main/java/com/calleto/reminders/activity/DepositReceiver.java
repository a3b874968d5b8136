/*
 * Calls the deposit screen's requestData(false, false) on an ACTION_PHOTO broadcast, the same call
 * DepositHandler makes for message 1; broadcasts with other actions do nothing.
 */
package com.calleto.reminders.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calleto.reminders.constant.AppConstants;

class DepositReceiver extends BroadcastReceiver {
  public final DepositActivity activity;

  DepositReceiver(DepositActivity depositActivity) {
    this.activity = depositActivity;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
      this.activity.requestData(false, false);
    }
  }
}
