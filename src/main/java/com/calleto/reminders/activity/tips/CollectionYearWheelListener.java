/*
 * Updates the selected year when the year wheel stops scrolling and shows it in the picker label.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class CollectionYearWheelListener implements OnWheelScrollListener {
    final CollectionTipActivity activity;

    CollectionYearWheelListener(CollectionTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Wheel positions are offset from 1950, so index 0 gives 1950 and index 50 gives 2000. The
        // label then appends a year suffix to that number.
        activity.selectedYear = activity.yearWheel.getCurrentItem() + 1950;
        activity.pickerYearText.setText(activity.selectedYear + "年");
    }
}
