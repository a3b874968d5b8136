package com.calleto.reminders.activity;

import android.view.View;

/**
 * Drops the row's view and its amount and date entries, keeping both lists sized to rowCount.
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

        // The row's place among the input rows is its index in both lists.
        int index = activity.itemContainer.indexOfChild(row);
        activity.itemContainer.removeView(row);
        // An int argument selects List.remove by index.
        activity.amountEdits.remove(index);
        activity.dateViews.remove(index);
        activity.rowCount--;

    }
}
