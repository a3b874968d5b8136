/*
 * Dialog button listener that dismisses the dialog it was clicked in. It never uses the
 * SettleActivity reference it stores.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

/** Settle dismiss listener */
class SettleDismissListener implements DialogInterface.OnClickListener {
    final SettleActivity activity;

    SettleDismissListener(SettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
