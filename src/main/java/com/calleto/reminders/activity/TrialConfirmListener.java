package com.calleto.reminders.activity;

import android.content.DialogInterface;

/**
 * Confirm button: calls makeSubmit with true and the value given at construction.
 */
class TrialConfirmListener implements DialogInterface.OnClickListener {
    final TrialActivity activity;
    final String value;

    TrialConfirmListener(TrialActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.makeSubmit(true, value);
    }
}
