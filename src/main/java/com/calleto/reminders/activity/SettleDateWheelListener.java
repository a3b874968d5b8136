/*
 * Runs each time a wheel of the settlement date picker stops. It reads year, month and day from
 * the three wheels and pulls any part later than today back to today's value. It then shows the
 * date as year-month-day without zero padding.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

/**
 * 日历
 */
class SettleDateWheelListener implements OnWheelScrollListener {
    final SettleActivity activity;

    SettleDateWheelListener(SettleActivity settleActivity) {
        activity = settleActivity;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Year index n means 1950 + n. Month and day indexes are zero-based, so index 0 is month 1
        // or day 1.
        activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
        activity.initDay(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
        // The clamps go from coarse to fine. The month is only checked when the year equals
        // todayYear, and the day only when year and month both match. A later year snaps back to
        // todayYear.
        if (activity.selectedYear > activity.todayYear) {
            activity.yearWheel.setCurrentItem(activity.todayYear - 1950);
            activity.selectedYear = activity.todayYear;
        }
        if (activity.selectedYear == activity.todayYear && activity.selectedMonth > activity.todayMonth) {
            activity.monthWheel.setCurrentItem(activity.todayMonth - 1);
            activity.selectedMonth = activity.todayMonth;
        }
        if (activity.selectedYear == activity.todayYear && activity.selectedMonth == activity.todayMonth && activity.selectedDay > activity.todayDay) {
            activity.dayWheel.setCurrentItem(activity.todayDay - 1);
            activity.selectedDay = activity.todayDay;
        }
        // The day wheel is rebuilt for the final year and month, and the shown day is then read
        // back from the rebuilt wheel.
        activity.initDay(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
        activity.pickerDisplayView.setText("" + activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }
}
