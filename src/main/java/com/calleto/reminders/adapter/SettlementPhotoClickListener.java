/*
 * Forwards a click to the adapter's callback as photoClick, passing the holder's arrowImage
 * instead of the clicked view; adapter.callback must be set before any click.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class SettlementPhotoClickListener implements View.OnClickListener {
    final SettlementListAdapter adapter;
    final SettlementViewHolder holder;

    SettlementPhotoClickListener(SettlementListAdapter settlementListAdapter, SettlementViewHolder holder) {
        adapter = settlementListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.photoClick(holder.arrowImage);
    }
}
