/*
 * Keeps TrialActivity's picked date in step with its year, month and day wheels whenever a wheel
 * stops, without letting it pass the current date held in year_now, month_now and day_now. The
 * result is written to textView as year-month-day.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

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
        // Wheel items map to values by offset: year item 0 is 1950, and month and day items are
        // zero-based.
        activity.intYear = activity.year.getCurrentItem() + 1950;
        activity.intMonth = activity.month.getCurrentItem() + 1;
        activity.initDay(activity.intYear, activity.intMonth);
        activity.intDay = activity.day.getCurrentItem() + 1;

        // Keep the picked date from going past the current date
        if (activity.intYear > activity.year_now) {
            activity.year.setCurrentItem(activity.year_now - 1950);
            activity.intYear = activity.year_now;
        }
        // Example: with today 2024-5-10, picking 2024-7-3 moves the month wheel to item 4 and sets
        // month 5. Day 3 is not past 10, so it stays.
        if (activity.intYear == activity.year_now && activity.intMonth > activity.month_now) {
            activity.month.setCurrentItem(activity.month_now - 1);
            activity.intMonth = activity.month_now;
        }
        if (activity.intYear == activity.year_now && activity.intMonth == activity.month_now && activity.intDay > activity.day_now) {
            activity.day.setCurrentItem(activity.day_now - 1);
            activity.intDay = activity.day_now;
        }


        // The day wheel is rebuilt again after clamping because the year or month may have
        // changed, and the day is re-read from that wheel.
        activity.initDay(activity.intYear, activity.intMonth);
        activity.intDay = activity.day.getCurrentItem() + 1;
        activity.textView.setText(activity.intYear + "-" + activity.intMonth + "-" + activity.intDay);
    }
}
