/*
 * Turns the end of a scroll on the date wheels into a date no later than the activity's current
 * date: wheel positions are read into the activity's selected fields, clamped, and shown in the
 * date label as year-month-day without zero padding.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

/**
 * Scroll listener for the WheelView date picker.
 * After scrolling finishes, validates the selected date does not exceed
 * the current date, and adjusts if necessary.
 */
class DatePickerScrollListener implements OnWheelScrollListener {

    /** Reference to the parent activity */
    final FinishProjectActivity activity;

    DatePickerScrollListener(FinishProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Wheel positions are zero-based offsets, so year index 0 is 1950 and month index 4 is
        // month 5.
        activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        // The day is read only after updateDayWheel has run for the scrolled year and month.
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;

        // Clamp to current date if exceeded
        if (activity.selectedYear > activity.currentYear) {
            activity.yearWheel.setCurrentItem(activity.currentYear - 1950);
            activity.selectedYear = activity.currentYear;
        }
        // Month and day are clamped only once the larger units equal the current ones, so a later
        // year is clamped first and may then pull month and day back too.
        if (activity.selectedYear == activity.currentYear && activity.selectedMonth > activity.currentMonth) {
            activity.monthWheel.setCurrentItem(activity.currentMonth - 1);
            activity.selectedMonth = activity.currentMonth;
        }
        if (activity.selectedYear == activity.currentYear && activity.selectedMonth == activity.currentMonth
                && activity.selectedDay > activity.currentDay) {
            activity.dayWheel.setCurrentItem(activity.currentDay - 1);
            activity.selectedDay = activity.currentDay;
        }
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
        activity.dateLabel.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
    }
}
