/*
 * When the year or month wheel stops, stores the picked year and month in the plan activity and
 * shows them as year-month, with the month passed through activity.padTwoDigits.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class PanDateScrollListener implements OnWheelScrollListener {

    final CollectionPanActivity activity;

    PanDateScrollListener(CollectionPanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Year index 0 is 1950 and month index 0 is month 1. This picker has no day wheel and no
        // clamp for future dates.
        activity.selectedYear = activity.yearWheel.getCurrentItem()+1950;
        activity.selectedMonth = activity.monthWheel.getCurrentItem()+1;

        activity.pickerDateText.setText(activity.selectedYear + "-" + activity.padTwoDigits(activity.selectedMonth));
    }
}
