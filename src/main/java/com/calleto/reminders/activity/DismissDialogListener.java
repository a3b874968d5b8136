/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving the
 * password-change activity open.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChangePasswordActivity activity;

    DismissDialogListener(ChangePasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
