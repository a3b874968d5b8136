package com.calleto.reminders.activity;

import android.content.DialogInterface;

/** Dialog confirm listener */
class DialogConfirmListener implements DialogInterface.OnClickListener {

    /** Value passed on to the upload request */
    final String token;

    /** Reference to the parent activity */
    final FinishProjectActivity activity;

    DialogConfirmListener(FinishProjectActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    /**
     * Confirming sends the upload with the first flag true and the token given at construction.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.uploadProject(true, token);
    }
}
