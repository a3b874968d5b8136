/*
 * Caches an end-of-year row's name, three amounts, date and chat icon;
 * EndOfYearMessageClickListener reads chatIcon when it forwards a tap.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ImageView;
import android.widget.TextView;

class EndOfYearViewHolder
{
    final EndOfYearPlanTipAdapter adapter;

    TextView nameView;
    TextView firstAmountView;
    TextView secondAmountView;
    TextView thirdAmountView;
    TextView dateView;
    ImageView chatIcon;

    EndOfYearViewHolder(EndOfYearPlanTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
