/*
 * Dialog button handler for the admin main screen that only dismisses the dialog and leaves the
 * activity open.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class AdminMainDismissListener implements DialogInterface.OnClickListener {
    final AdminMainActivity activity;

    AdminMainDismissListener(AdminMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
