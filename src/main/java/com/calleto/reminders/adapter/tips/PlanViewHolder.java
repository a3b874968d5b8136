/*
 * Caches one plan row's views; ThisMonthPlanTipAdapter fills them in getView and keeps the holder
 * in the row view's tag for reuse.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ImageView;
import android.widget.TextView;

class PlanViewHolder
{
    final ThisMonthPlanTipAdapter adapter;

    TextView nameView;
    TextView preAmountView;
    TextView hadAmountView;
    TextView nextAmountView;
    TextView eveAmountView;
    ImageView chatIcon;

    PlanViewHolder(ThisMonthPlanTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
