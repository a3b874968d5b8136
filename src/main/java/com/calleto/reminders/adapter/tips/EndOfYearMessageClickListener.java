/*
 * Handles a tap on an end-of-year row's chat icon by handing the icon to the adapter's
 * clickCallback and then setting its background to resource 2130903105.
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

class EndOfYearMessageClickListener implements View.OnClickListener
{
    final EndOfYearPlanTipAdapter adapter;
    final EndOfYearViewHolder holder;

    EndOfYearMessageClickListener(EndOfYearPlanTipAdapter adapter, EndOfYearViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // 消除小图标
        adapter.clickCallback.messageClick(holder.chatIcon);
        // This comes after the callback, so any background set during the callback is overwritten.
        holder.chatIcon.setBackgroundResource(2130903105);
    }
}
