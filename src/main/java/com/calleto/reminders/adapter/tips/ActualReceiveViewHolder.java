/*
 * Groups a row's title view and three further text views with the ActualReceiveTipListAdapter
 * passed to its constructor.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.TextView;

class ActualReceiveViewHolder
{
    final ActualReceiveTipListAdapter adapter;

    TextView titleView;
    TextView firstView;
    TextView secondView;
    TextView thirdView;

    ActualReceiveViewHolder(ActualReceiveTipListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
