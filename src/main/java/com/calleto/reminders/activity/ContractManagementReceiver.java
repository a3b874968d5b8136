/*
 * Reloads the contract management screen by calling requestData(false) when an ACTION_PHOTO
 * broadcast arrives, such as the one AddContractCallback sends after a successful submission.
 * Broadcasts with other actions are ignored.
 */
package com.calleto.reminders.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calleto.reminders.constant.AppConstants;

class ContractManagementReceiver extends BroadcastReceiver {
  public final ContractManagementActivity activity;

  ContractManagementReceiver(ContractManagementActivity contractManagementActivity) {
    this.activity = contractManagementActivity;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
      this.activity.requestData(false);
    }
  }
}
