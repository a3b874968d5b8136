/*
 * Handles a tap on a next-month row's chat icon by passing the icon to the adapter's clickCallback
 * and then setting its background to resource 2130903105.
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

class NextMonthMessageClickListener implements View.OnClickListener
{
    final NextMonthPlanTipAdapter adapter;
    final NextMonthViewHolder holder;

    NextMonthMessageClickListener(NextMonthPlanTipAdapter adapter, NextMonthViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // 消除小图标
        adapter.clickCallback.messageClick(holder.chatIcon);
        // This runs after the callback, so it overrides any background the callback chose.
        holder.chatIcon.setBackgroundResource(2130903105);
    }
}
