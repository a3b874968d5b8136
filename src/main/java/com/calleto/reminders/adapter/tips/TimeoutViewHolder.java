/*
 * Caches one overdue row's views; TimeoutTotalAmountTipAdapter fills them in getView and keeps the
 * holder in the row view's tag.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ImageView;
import android.widget.TextView;

class TimeoutViewHolder
{
    final TimeoutTotalAmountTipAdapter adapter;

    TextView nameView;
    TextView contractPriceView;
    TextView payTotalView;
    TextView expectedView;
    TextView payDateView;
    ImageView chatIcon;

    TimeoutViewHolder(TimeoutTotalAmountTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
