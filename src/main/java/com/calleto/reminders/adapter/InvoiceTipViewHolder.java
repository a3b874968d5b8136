/*
 * Holds four TextViews for one row, null until assigned, with the InvoiceTipListAdapter fixed at
 * construction.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class InvoiceTipViewHolder {
    TextView nameText;
    TextView timeText;
    TextView amountText;
    TextView stateText;
    final InvoiceTipListAdapter adapter;

    InvoiceTipViewHolder(InvoiceTipListAdapter invoiceTipListAdapter) {
        adapter = invoiceTipListAdapter;
    }

}
