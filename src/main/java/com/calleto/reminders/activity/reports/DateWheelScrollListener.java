/*
 * When a date wheel stops scrolling, reads the year, month and day wheel positions into the income
 * fragment's selected fields and shows the date as text.
 */
package com.calleto.reminders.activity.reports;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class DateWheelScrollListener implements OnWheelScrollListener {
    final ProjectTotalIncomeFragment fragment;

    DateWheelScrollListener(ProjectTotalIncomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onScrollingFinished(WheelView wheel) {
        // Wheel positions are zero-based offsets, so year item 10 gives 1960 and month item 0
        // gives month 1.
        this.fragment.selectedYear = this.fragment.yearWheel.getCurrentItem() + 1950;
        this.fragment.selectedMonth = this.fragment.monthWheel.getCurrentItem() + 1;
        // updateDayWheel runs before the day position is read, so any change it makes to the day
        // wheel is already in place when selectedDay is taken.
        this.fragment.updateDayWheel(this.fragment.selectedYear, this.fragment.selectedMonth);
        this.fragment.selectedDay = this.fragment.dayWheel.getCurrentItem() + 1;
        // No zero padding is added, so year 1960, month 3 and day 7 show as 1960-3-7.
        this.fragment.selectedDateText.setText(this.fragment.selectedYear + "-" + this.fragment.selectedMonth + "-" + this.fragment.selectedDay);
    }

    public void onScrollingStarted(WheelView wheel) {
    }
}
