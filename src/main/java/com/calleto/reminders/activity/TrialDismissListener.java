/*
 * Dialog button handler for TrialActivity that only dismisses the dialog and leaves the screen and
 * its inputs as they are.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class TrialDismissListener implements DialogInterface.OnClickListener {
    final TrialActivity activity;

    TrialDismissListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
