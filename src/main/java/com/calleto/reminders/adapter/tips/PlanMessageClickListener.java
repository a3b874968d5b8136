/*
 * Passes a tapped plan row's chat icon, tagged with its row position, to the adapter's
 * messageListener, then sets the background getView shows when projectChat is "0".
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

class PlanMessageClickListener implements View.OnClickListener
{
    final ThisMonthPlanTipAdapter adapter;
    final PlanViewHolder holder;

    PlanMessageClickListener(ThisMonthPlanTipAdapter adapter, PlanViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // 消除小图标
        adapter.messageListener.messageClick(holder.chatIcon);
        // This runs after the callback, so the icon always ends on this background.
        holder.chatIcon.setBackgroundResource(2130903105);
    }
}
