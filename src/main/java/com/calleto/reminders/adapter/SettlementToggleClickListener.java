/*
 * Position-bound handler that toggles the adapter's expandedPosition: clicking the expanded row
 * resets it to -1, any other row takes over, so from 3 a click on row 1 gives 1, and then the
 * whole list refreshes.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class SettlementToggleClickListener implements View.OnClickListener {
    final SettlementListAdapter adapter;
    final int position;

    SettlementToggleClickListener(SettlementListAdapter settlementListAdapter, int i) {
        adapter = settlementListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (adapter.expandedPosition == position) {
            adapter.expandedPosition = -1;
        } else {
            adapter.expandedPosition = position;
        }
        adapter.notifyDataSetChanged();
    }
}
