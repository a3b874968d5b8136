/*
 * Dialog button handler that finishes AdminMainActivity rather than only closing the dialog, so
 * choosing it leaves the screen.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class AdminMainExitListener implements DialogInterface.OnClickListener {
    final AdminMainActivity activity;

    AdminMainExitListener(AdminMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
