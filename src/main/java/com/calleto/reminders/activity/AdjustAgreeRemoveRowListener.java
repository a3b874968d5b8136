package com.calleto.reminders.activity;

import android.view.View;

/**
 * Drops the row's view and the last amount and date entries, keeping both lists sized to rowCount.
 */
class AdjustAgreeRemoveRowListener implements View.OnClickListener {
    final View row;
    final AdjustAgreeActivity activity;

    AdjustAgreeRemoveRowListener(AdjustAgreeActivity activity, View row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public void onClick(View v) {

        activity.itemContainer.removeView(row);
        // An int argument selects List.remove by index.
        activity.amountEdits.remove(activity.rowCount - 1);
        activity.dateViews.remove(activity.rowCount - 1);
        activity.rowCount--;

    }
}
