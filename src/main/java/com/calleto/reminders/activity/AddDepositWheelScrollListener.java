/*
 * Turns the end of a scroll on the activity's year, month and day wheels into a selected date and
 * shows it as year-month-day text in the activity's picker view. onScrollingStarted does nothing.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class AddDepositWheelScrollListener implements OnWheelScrollListener {
    final AddDepositActivity activity;

    AddDepositWheelScrollListener(AddDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
        // The day wheel is rebuilt for the new year and month before its index is read. For
        // example, year index 74, month index 1 and day index 4 give the text 2024-2-5, with no
        // zero padding.
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
        String time = activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay;
        activity.pickerDateView.setText(time);
    }
}
