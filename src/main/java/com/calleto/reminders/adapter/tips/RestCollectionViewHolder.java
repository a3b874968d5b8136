/*
 * Holds the RestCollectionPlanTimeTipListAdapter passed in, plus one row's title and date text
 * views.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.TextView;

class RestCollectionViewHolder
{
    final RestCollectionPlanTimeTipListAdapter adapter;

    TextView titleView;
    TextView dateView;

    RestCollectionViewHolder(RestCollectionPlanTimeTipListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
