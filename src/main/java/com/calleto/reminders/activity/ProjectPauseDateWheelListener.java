/*
 * Runs each time a wheel of the pause date picker stops. It reads year, month and day from the
 * three wheels and pushes any part earlier than today's date back up to today's value. It then
 * writes the result into the picker text as year-month-day without zero padding.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class ProjectPauseDateWheelListener implements OnWheelScrollListener {
    final ProjectPauseDateActivity activity;

    ProjectPauseDateWheelListener(ProjectPauseDateActivity projectPauseDateActivity) {
        activity = projectPauseDateActivity;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Year index n means 1950 + n. Month and day indexes are zero-based, so index 0 is month 1
        // or day 1.
        activity.pickedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.pickedMonth = activity.monthWheel.getCurrentItem() + 1;
        // The day wheel is rebuilt for the picked year and month before its index is read. It is
        // rebuilt again below because clamping can change the year or month.
        activity.updateDayWheel(activity.pickedYear, activity.pickedMonth);
        activity.pickedDay = activity.dayWheel.getCurrentItem() + 1;
        // Clamping goes from coarse to fine. The month is only checked when the year equals
        // currentYear, and the day only when year and month both match. For example, picking an
        // earlier month in the current year resets it to currentMonth.
        if (activity.pickedYear < activity.currentYear) {
            activity.yearWheel.setCurrentItem(activity.currentYear - 1950);
            activity.pickedYear = activity.currentYear;
        }
        if (activity.pickedYear == activity.currentYear && activity.pickedMonth < activity.currentMonth) {
            activity.monthWheel.setCurrentItem(activity.currentMonth - 1);
            activity.pickedMonth = activity.currentMonth;
        }
        activity.updateDayWheel(activity.pickedYear, activity.pickedMonth);
        activity.pickedDay = activity.dayWheel.getCurrentItem() + 1;
        if (activity.pickedYear == activity.currentYear && activity.pickedMonth == activity.currentMonth && activity.pickedDay < activity.currentDay) {
            activity.dayWheel.setCurrentItem(activity.currentDay - 1);
            activity.pickedDay = activity.currentDay;
        }
        // Numbers are joined as plain ints, so month 3 prints as 3 rather than 03.
        activity.pickerDateText.setText("" + activity.pickedYear + "-" + activity.pickedMonth + "-" + activity.pickedDay);
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }
}
