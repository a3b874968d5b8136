package com.calleto.reminders.adapter.tips;

import android.view.View;

class TimeoutMessageClickListener implements View.OnClickListener
{
    final TimeoutTotalAmountTipAdapter adapter;
    final TimeoutViewHolder holder;

    TimeoutMessageClickListener(TimeoutTotalAmountTipAdapter adapter, TimeoutViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Calls the listener first, then resets the icon to the background a "0" chat value gets.
     */
    @Override
    public void onClick(View view)
    {
        // 消除小图标
        adapter.messageListener.messageClick(holder.chatIcon);
        holder.chatIcon.setBackgroundResource(2130903105);
    }
}
