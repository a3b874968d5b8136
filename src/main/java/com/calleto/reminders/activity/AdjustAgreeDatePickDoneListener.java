/*
 * Done button of the adjust-agreement date picker. It fills any selectedYear, selectedMonth or
 * selectedDay still at 0 from the current date, writes the wheels' date into the bound text view,
 * and closes the picker dialog.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.TextView;

class AdjustAgreeDatePickDoneListener implements View.OnClickListener {
    final TextView dateText;
    final AdjustAgreeActivity activity;

    AdjustAgreeDatePickDoneListener(AdjustAgreeActivity activity, TextView dateText) {
        this.activity = activity;
        this.dateText = dateText;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedYear == 0) {
            activity.selectedYear = activity.currentYear;
        }

        if (activity.selectedMonth == 0) {
            activity.selectedMonth = activity.currentMonth;
        }

        if (activity.selectedDay == 0) {
            activity.selectedDay = activity.currentDay;
        }

        // The text comes from the wheels, not the selected fields. Year item 74 gives 74 + 1950 =
        // 2024 (the int sum is done before the string join), and month and day items are
        // zero-based, so item 0 shows 1.
        dateText.setText(activity.yearWheel.getCurrentItem() + 1950 + "-" + (activity.monthWheel.getCurrentItem() + 1) + "-" + (activity.dayWheel.getCurrentItem() + 1));
        activity.datePickerDialog.dismiss();
    }
}
