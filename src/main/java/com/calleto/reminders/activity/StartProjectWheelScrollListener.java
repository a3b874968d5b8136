/*
 * Reads the date picked on StartProjectActivity's year, month and day wheels when scrolling stops.
 * It pulls a future date back to the activity's current date and shows the result as
 * year-month-day text. Wheel index 0 stands for year 1950, month 1 and day 1.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class StartProjectWheelScrollListener implements OnWheelScrollListener {
    final StartProjectActivity activity;

    StartProjectWheelScrollListener(StartProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
        // Clamping runs year, then month, then day, and each later check relies on the earlier
        // ones having set selectedYear and selectedMonth. For example, with today at 2024-3-10, a
        // pick of 2025-5-20 becomes 2024-5, then 2024-3, then 2024-3-10.
        if (activity.selectedYear > activity.currentYear) {
            activity.yearWheel.setCurrentItem(activity.currentYear - 1950);
            activity.selectedYear = activity.currentYear;
        }
        if (activity.selectedYear == activity.currentYear && activity.selectedMonth > activity.currentMonth) {
            activity.monthWheel.setCurrentItem(activity.currentMonth - 1);
            activity.selectedMonth = activity.currentMonth;
        }
        if (activity.selectedYear == activity.currentYear && activity.selectedMonth == activity.currentMonth && activity.selectedDay > activity.currentDay) {
            activity.dayWheel.setCurrentItem(activity.currentDay - 1);
            activity.selectedDay = activity.currentDay;
        }
        // The day wheel is rebuilt for the possibly clamped year and month, and the shown day is
        // read back from the wheel afterwards rather than taken from the clamp.
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
        String time = activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay;
        activity.currentDateText.setText(time);
    }
}
