/*
 * When the analysis fragment's year wheel stops, stores the chosen year and shows it with a 年
 * suffix.
 */
package com.calleto.reminders.activity.reports;

import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;

class YearWheelScrollListener implements OnWheelScrollListener {
    final ProjectAnalysisFragment fragment;

    YearWheelScrollListener(ProjectAnalysisFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onScrollingFinished(WheelView wheel) {
        // The item index is an offset from 1950, so index 0 gives 1950 and index 30 gives 1980.
        this.fragment.selectedYear = this.fragment.yearWheel.getCurrentItem() + 1950;
        this.fragment.yearLabelText.setText(this.fragment.selectedYear + "年");
    }

    public void onScrollingStarted(WheelView wheel) {
    }
}
