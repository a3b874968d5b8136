/*
 * Handler that maps message codes to deposit reloads: what 1 calls requestData(false, false), what
 * 2 calls requestData(true, false), and any other code is ignored.
 */
package com.calleto.reminders.activity;

import android.os.Handler;
import android.os.Message;

class DepositHandler extends Handler {
  public final DepositActivity activity;

  DepositHandler(DepositActivity depositActivity) {
    this.activity = depositActivity;
  }

  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
      case 1:
        activity.requestData(false, false);
        return;
      case 2:
        activity.requestData(true, false);
        return;
      default:
        return;
    }
  }
}
