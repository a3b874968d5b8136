/*
 * Dialog button listener that, when clicked, calls the activity's uploadData with true and the
 * string captured at construction, whatever button or dialog fired it.
 */
package com.calleto.reminders.activity;

import android.content.DialogInterface;

class CompleteProjectConfirmListener implements DialogInterface.OnClickListener {
  public final CompleteProjectActivity activity;
  public final String message;

  CompleteProjectConfirmListener(CompleteProjectActivity completeProjectActivity, String str) {
    this.activity = completeProjectActivity;
    this.message = str;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    activity.uploadData(true, this.message);
  }
}
