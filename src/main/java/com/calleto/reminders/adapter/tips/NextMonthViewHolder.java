/*
 * Caches a next-month row's name, three amounts, date and chat icon; NextMonthMessageClickListener
 * reads chatIcon from it on each tap.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ImageView;
import android.widget.TextView;

class NextMonthViewHolder
{
    final NextMonthPlanTipAdapter adapter;

    TextView nameView;
    TextView firstAmountView;
    TextView secondAmountView;
    TextView thirdAmountView;
    TextView dateView;
    ImageView chatIcon;

    NextMonthViewHolder(NextMonthPlanTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
