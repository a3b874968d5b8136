/*
 * Forwards a tap on an opinion row's like icon to the adapter's callback, along with that icon and
 * the row's record.
 */
package com.calleto.reminders.adapter;

import android.view.View;

import com.calleto.reminders.model.AdviseRecord;

class OpinionPraiseClickListener implements View.OnClickListener {
    final AllOpinionListAdapter adapter;
    final AllOpinionListAdapter.ViewHolder holder;
    final AdviseRecord opinion;

    OpinionPraiseClickListener(
            AllOpinionListAdapter adapter,
            AllOpinionListAdapter.ViewHolder holder,
            AdviseRecord opinion) {
        this.adapter = adapter;
        this.holder = holder;
        this.opinion = opinion;
    }

    @Override
    public void onClick(View view) {
        // adapter.callback is read at tap time, so replacing that public field affects listeners
        // already attached.
        adapter.callback.praiseClick(holder.praiseView, opinion);
    }
}
