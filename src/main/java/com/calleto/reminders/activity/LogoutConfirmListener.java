/*
 * Dialog button handler that ends MainActivity with finish, unlike LogoutCancelListener, which
 * only closes the dialog.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
