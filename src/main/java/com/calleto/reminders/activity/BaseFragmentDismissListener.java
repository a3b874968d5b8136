/*
 * Dialog button handler for BaseFragmentActivity screens that only dismisses the dialog and keeps
 * the activity running.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class BaseFragmentDismissListener implements DialogInterface.OnClickListener {
    final BaseFragmentActivity activity;

    BaseFragmentDismissListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
