/*
 * Button listener that only dismisses the dialog it belongs to; onClick never uses the stored
 * activity.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class CompleteProjectDismissListener implements DialogInterface.OnClickListener {
  public final CompleteProjectActivity activity;

  CompleteProjectDismissListener(CompleteProjectActivity completeProjectActivity) {
    this.activity = completeProjectActivity;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
