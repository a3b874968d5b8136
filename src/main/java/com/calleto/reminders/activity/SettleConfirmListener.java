/*
 * Dialog button listener that submits SettleActivity's settlement in confirmed mode, with the
 * action string fixed when the listener was built. It ignores which button was clicked.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

/** Settle confirm listener */
class SettleConfirmListener implements DialogInterface.OnClickListener {
    final SettleActivity activity;

    final String action;

    SettleConfirmListener(SettleActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.postSettlement(true, action);
    }
}
