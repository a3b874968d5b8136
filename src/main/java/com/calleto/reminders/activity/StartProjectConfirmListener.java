/*
 * Positive button of the start-date confirmation dialog. It calls saveProject with true and the
 * message captured when the listener was created, and it does not dismiss the dialog itself.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class StartProjectConfirmListener implements DialogInterface.OnClickListener {
    final StartProjectActivity activity;
    final String message;

    StartProjectConfirmListener(StartProjectActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveProject(true, message);
    }
}
