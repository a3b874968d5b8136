/*
 * Flips the selected flag of the holder's checkImage, then reports that image to the adapter's
 * listener as collectClick, so the receiver reads the state after the flip.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class HisProjectCollectClickListener implements View.OnClickListener {
    final HisProjectListAdapter adapter;
    final HisProjectViewHolder holder;

    HisProjectCollectClickListener(HisProjectListAdapter hisProjectListAdapter, HisProjectViewHolder holder) {
        adapter = hisProjectListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkImage.isSelected()) {
            holder.checkImage.setSelected(false);
        } else {
            holder.checkImage.setSelected(true);
        }
        // adapter.listener must be set before any click reaches this line, since it is called
        // without a null check.
        adapter.listener.collectClick(holder.checkImage);
    }
}
