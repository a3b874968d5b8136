package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

/**
 * Re-reads all three wheels whenever one stops and keeps the result at or before the current date.
 */
class TrialDateWheelListener implements OnWheelScrollListener {
    final TrialActivity activity;

    TrialDateWheelListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Index 0 of the year wheel is 1950, and of the month and day wheels 1; year index 74
        // gives 2024.
        activity.pickedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.pickedMonth = activity.monthWheel.getCurrentItem() + 1;
        // Rebuilds the day wheel for the new month before its index is read.
        activity.updateDayWheel(activity.pickedYear, activity.pickedMonth);
        activity.pickedDay = activity.dayWheel.getCurrentItem() + 1;

        // Keep the picked date from going past the current date
        if (activity.pickedYear > activity.currentYear) {
            activity.yearWheel.setCurrentItem(activity.currentYear - 1950);
            activity.pickedYear = activity.currentYear;
        }
        if (activity.pickedYear == activity.currentYear && activity.pickedMonth > activity.currentMonth) {
            activity.monthWheel.setCurrentItem(activity.currentMonth - 1);
            activity.pickedMonth = activity.currentMonth;
        }
        if (activity.pickedYear == activity.currentYear && activity.pickedMonth == activity.currentMonth && activity.pickedDay > activity.currentDay) {
            activity.dayWheel.setCurrentItem(activity.currentDay - 1);
            activity.pickedDay = activity.currentDay;
        }


        activity.dateDisplay.setText(activity.pickedYear + "-" + activity.pickedMonth + "-" + activity.pickedDay);
    }
}
