/*
 * Forwards a tap on an income row's chat icon, whose tag holds the row position, to the adapter's
 * messageListener, then sets the background that getView uses when projectChat is "0".
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

class IncomeMessageClickListener implements View.OnClickListener
{
    final ThisMonthIncomeTipAdapter adapter;
    final IncomeViewHolder holder;

    IncomeMessageClickListener(ThisMonthIncomeTipAdapter adapter, IncomeViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // 消除小图标
        adapter.messageListener.messageClick(holder.chatIcon);
        // This is set after the callback returns, so the icon ends with this background whatever
        // the callback did.
        holder.chatIcon.setBackgroundResource(2130903105);
    }
}
