/*
 * Keeps the activity's selected year, month and day in step with the date wheels each time a wheel
 * stops scrolling, and shows the result in pickerDateView.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class AdjustAgreeDateScrollListener implements OnWheelScrollListener {
    final AdjustAgreeActivity activity;

    AdjustAgreeDateScrollListener(AdjustAgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
        // The day wheel is rebuilt for the new year and month before the day is read, so
        // selectedDay comes from the refreshed wheel.
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;


        activity.pickerDateView.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
    }
}
