/*
 * Caches a contract row's name, three amount views, date view and chat icon;
 * ContractMessageClickListener reads chatIcon from it to forward taps.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ImageView;
import android.widget.TextView;

class ContractViewHolder
{
    final ContractTotalAmountTipAdapter adapter;

    TextView nameView;
    TextView firstAmountView;
    TextView secondAmountView;
    TextView thirdAmountView;
    TextView dateView;
    ImageView chatIcon;

    ContractViewHolder(ContractTotalAmountTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
