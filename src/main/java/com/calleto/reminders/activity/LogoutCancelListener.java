/*
 * Dialog button handler that only closes the dialog and leaves MainActivity open, unlike
 * LogoutConfirmListener, which finishes it.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
