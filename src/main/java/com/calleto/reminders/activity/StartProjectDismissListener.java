/*
 * Dialog button handler for the start-date confirmation that only dismisses the dialog. The stored
 * activity is not used in onClick.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class StartProjectDismissListener implements DialogInterface.OnClickListener {
    final StartProjectActivity activity;

    StartProjectDismissListener(StartProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
