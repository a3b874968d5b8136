/*
 * Hands the text view given at construction to the activity's showDatePickerDialog when clicked,
 * so each date field opens the same picker.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.TextView;

class AdjustAgreeDatePickerClickListener implements View.OnClickListener {
    final TextView dateText;
    final AdjustAgreeActivity activity;

    AdjustAgreeDatePickerClickListener(AdjustAgreeActivity activity, TextView dateText) {
        this.activity = activity;
        this.dateText = dateText;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePickerDialog(dateText);
    }
}
