/*
 * Click listener for a FinishProjectActivity dialog button that only closes the dialog it was
 * clicked in and changes nothing else.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

/** Dialog dismiss listener */
class DialogDismissListener implements DialogInterface.OnClickListener {

    /** Reference to the parent activity */
    final FinishProjectActivity activity;

    DialogDismissListener(FinishProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
