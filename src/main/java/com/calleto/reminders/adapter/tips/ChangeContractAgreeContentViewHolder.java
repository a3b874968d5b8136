/*
 * Holds the ChangeContratAgreeContentTipAdapter passed in, plus the title, content and date text
 * views of one row.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.TextView;

class ChangeContractAgreeContentViewHolder
{
    final ChangeContratAgreeContentTipAdapter adapter;

    TextView titleView;
    TextView contentView;
    TextView dateView;

    ChangeContractAgreeContentViewHolder(ChangeContratAgreeContentTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
