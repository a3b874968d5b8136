/*
 * Turns the year wheel's settled position into a year for ActualAndAdvanceTipActivity, storing it
 * in selectedYear and showing it in pickerYearText.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class YearWheelScrollListener implements OnWheelScrollListener {

    final ActualAndAdvanceTipActivity activity;

    YearWheelScrollListener(ActualAndAdvanceTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Index is offset from 1950: item 0 gives 1950 and item 74 gives 2024; this runs only once
        // scrolling stops.
        this.activity.selectedYear = (1950+this.activity.yearWheel.getCurrentItem());
        this.activity.pickerYearText.setText(this.activity.selectedYear + "年");
    }
}
