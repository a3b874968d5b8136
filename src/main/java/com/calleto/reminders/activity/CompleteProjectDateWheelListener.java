/*
 * Reacts when a date wheel stops scrolling by reading all three wheels into the activity's
 * selected date. It keeps that date from going past the activity's current date and writes it to
 * pickerDateText as year-month-day without zero padding. Only the end of a scroll is handled.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class CompleteProjectDateWheelListener implements OnWheelScrollListener {
  final CompleteProjectActivity activity;

  CompleteProjectDateWheelListener(CompleteProjectActivity completeProjectActivity) {
    this.activity = completeProjectActivity;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // Year wheel starts at 1950, month and day wheels at 1; the picked date is clamped to the current one
    activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
    activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
    activity.updateDays(activity.selectedYear, activity.selectedMonth);
    activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
    // Checks run year, then month, then day, so each later check sees the already clamped earlier
    // field; e.g. in the current year with selectedMonth 12 and currentMonth 5, the month wheel
    // moves to index 4.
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
    // Days are refreshed again because clamping may have changed the year or month, and the day is
    // then read back from the wheel.
    activity.updateDays(activity.selectedYear, activity.selectedMonth);
    activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
    activity.pickerDateText.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
  }
}
