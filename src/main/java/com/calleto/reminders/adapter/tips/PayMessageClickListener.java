/*
 * Handles a tap on a payment row's chat icon by giving the icon to the adapter's clickCallback and
 * then setting its background to resource 2130903105.
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

class PayMessageClickListener implements View.OnClickListener
{
    final PayTotalAmountTipAdapter adapter;
    final PayViewHolder holder;

    PayMessageClickListener(PayTotalAmountTipAdapter adapter, PayViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // 消除小图标
        adapter.clickCallback.messageClick(holder.chatIcon);
        // Coming after the callback, this replaces any background set inside it.
        holder.chatIcon.setBackgroundResource(2130903105);
    }
}
