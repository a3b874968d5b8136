/*
 * After a date wheel stops, reads the picked year, month and day from the wheels into the
 * receivable activity and moves the wheels back to today if the date lies in the future. It then
 * shows the wheel positions in dateDisplayText as year-month-day, without padding.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class ReceivableDateScrollListener implements OnWheelScrollListener {
    final CollectionReceivableActivity activity;

    ReceivableDateScrollListener(CollectionReceivableActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Year index 0 is 1950, and the month and day indexes are zero-based. For example, indexes
        // 10, 2 and 4 give 1960-3-5.
        activity.selectedYear = activity.yearWheel.getCurrentItem()+1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem()+1;
        // The day wheel is refreshed for the new year and month before the day index is read.
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem()+1;
        // The clamp runs in order: year first, then the month within the current year, then the
        // day within the current month.
        if(activity.selectedYear > activity.currentYear){
            activity.yearWheel.setCurrentItem(activity.currentYear - 1950);
            activity.selectedYear = activity.currentYear;
        }
        if(activity.selectedYear == activity.currentYear){
            if(activity.selectedMonth > activity.currentMonth){
                activity.monthWheel.setCurrentItem(activity.currentMonth - 1);
                activity.selectedMonth = activity.currentMonth;
            }
        }
        if(activity.selectedYear == activity.currentYear){
            if(activity.selectedMonth == activity.currentMonth){
                if(activity.selectedDay > activity.currentDay){
                    // Only the day wheel is moved here; selectedDay is read back from it below.
                    activity.dayWheel.setCurrentItem(activity.currentDay - 1);
                }
            }

        }
        // The day wheel is refreshed again after any clamp, and the day is re-read from it.
        activity.updateDayWheel(activity.selectedYear, activity.selectedMonth);
        activity.selectedDay = activity.dayWheel.getCurrentItem()+1;
        // The text is built from the wheel positions rather than the selected fields.
        activity.dateDisplayText.setText((activity.yearWheel.getCurrentItem()+1950) + "-" + (activity.monthWheel.getCurrentItem()+1) + "-" + (activity.dayWheel.getCurrentItem()+1));
    }
}
