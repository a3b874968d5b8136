/*
 * Holds the ChangeContratAgreeTipAdapter passed in, plus one row's title and content text views
 * and a nested list view.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.ListView;
import android.widget.TextView;

class ChangeContractAgreeViewHolder
{
    final ChangeContratAgreeTipAdapter adapter;

    TextView titleView;
    TextView contentView;
    ListView itemList;

    ChangeContractAgreeViewHolder(ChangeContratAgreeTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
