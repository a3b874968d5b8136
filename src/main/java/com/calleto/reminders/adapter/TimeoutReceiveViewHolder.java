/*
 * Holds two TextViews and a plain View, each null until assigned, plus the
 * TimeoutReceiveListAdapter set once in the constructor.
 */
package com.calleto.reminders.adapter;

import android.view.View;
import android.widget.TextView;

class TimeoutReceiveViewHolder {
    TextView titleText;
    TextView contentText;
    View divider;

    final TimeoutReceiveListAdapter adapter;

    TimeoutReceiveViewHolder(TimeoutReceiveListAdapter timeoutReceiveListAdapter) {
        adapter = timeoutReceiveListAdapter;
    }

}
