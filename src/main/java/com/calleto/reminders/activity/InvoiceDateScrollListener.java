/*
 * After a date wheel stops, reads the picked year, month and day from the wheels and pulls any
 * future date back to the current date. It then writes the date to pickerDateText as
 * year-month-day, without zero padding.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class InvoiceDateScrollListener implements OnWheelScrollListener {

    final CollectionInvoiceActivity activity;

    InvoiceDateScrollListener(CollectionInvoiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Year index 0 is 1950, and the month and day indexes are zero-based. For example, year
        // index 10 and month index 2 give 1960 and 3.
        activity.pickedYear = activity.yearWheel.getCurrentItem()+1950;
        activity.pickedMonth = activity.monthWheel.getCurrentItem()+1;
        // The day wheel is refreshed for the new year and month before its index is read.
        activity.updateDayWheel(activity.pickedYear, activity.pickedMonth);
        activity.pickedDay = activity.dayWheel.getCurrentItem()+1;
        // Future dates are clamped one field at a time: first the year, then the month within the
        // current year, then the day within the current month. Both the wheels and the picked
        // fields are updated.
        if(activity.pickedYear > activity.currentYear){
            activity.yearWheel.setCurrentItem(activity.currentYear - 1950);
            activity.pickedYear = activity.currentYear;
        }
        if(activity.pickedYear == activity.currentYear){
            if(activity.pickedMonth > activity.currentMonth){
                activity.monthWheel.setCurrentItem(activity.currentMonth - 1);
                activity.pickedMonth = activity.currentMonth;
            }
        }
        if(activity.pickedYear == activity.currentYear){
            if(activity.pickedMonth == activity.currentMonth){
                if(activity.pickedDay > activity.currentDay){
                    activity.dayWheel.setCurrentItem(activity.currentDay - 1);
                    activity.pickedDay = activity.currentDay;
                }
            }

        }
        // The day wheel is refreshed again because the year or month may have just been clamped,
        // and the day is then read back from it.
        activity.updateDayWheel(activity.pickedYear, activity.pickedMonth);
        activity.pickedDay = activity.dayWheel.getCurrentItem()+1;
        activity.pickerDateText.setText(activity.pickedYear + "-" + activity.pickedMonth + "-" + activity.pickedDay);
    }
}
