/*
 * Holds one ImageView and four TextViews per row, each null until assigned, with the
 * TimeListAdapter fixed at construction.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TimeViewHolder {
    ImageView arrowImage;
    TextView nameText;
    TextView timeText;
    TextView stateText;
    TextView remarkText;

    final TimeListAdapter adapter;

    TimeViewHolder(TimeListAdapter timeListAdapter) {
        adapter = timeListAdapter;
    }

}
