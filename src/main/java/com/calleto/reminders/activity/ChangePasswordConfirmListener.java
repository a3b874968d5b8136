/*
 * Confirms the password-change dialog: posts an empty message with what = 0 to the activity's
 * handler, then finishes the activity.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class ChangePasswordConfirmListener implements DialogInterface.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordConfirmListener(ChangePasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message is sent before finish() so the handler still receives it while the activity
        // is closing.
        activity.handler.sendEmptyMessage(0);
        activity.finish();
    }
}
