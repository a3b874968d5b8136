/*
 * Forwards a click to the adapter's listener as messageClick, passing the holder's messageImage
 * rather than the clicked view; it changes no state itself.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class HisProjectMessageClickListener implements View.OnClickListener {
    final HisProjectListAdapter adapter;
    final HisProjectViewHolder holder;

    HisProjectMessageClickListener(HisProjectListAdapter hisProjectListAdapter, HisProjectViewHolder holder) {
        adapter = hisProjectListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.messageClick(holder.messageImage);
    }
}
