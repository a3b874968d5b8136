/*
 * Holds the PersonHistoryTipListAdapter passed in, plus one row's title and content text views.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.TextView;

class PersonHistoryViewHolder
{
    final PersonHistoryTipListAdapter adapter;

    TextView titleView;
    TextView contentView;

    PersonHistoryViewHolder(PersonHistoryTipListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
