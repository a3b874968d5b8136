/*
 * Caches one income row's views; ThisMonthIncomeTipAdapter fills them in getView and stores the
 * holder as the row view's tag for reuse.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ImageView;
import android.widget.TextView;

class IncomeViewHolder
{
    final ThisMonthIncomeTipAdapter adapter;

    TextView nameView;
    TextView preAmountView;
    TextView hadAmountView;
    TextView nextAmountView;
    TextView eveAmountView;
    ImageView chatIcon;

    IncomeViewHolder(ThisMonthIncomeTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
