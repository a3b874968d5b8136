/*
 * Holds two TextViews, null until assigned, and the MyOpinionListAdapter fixed when the holder is
 * built.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class MyOpinionViewHolder {
    TextView titleText;
    TextView contentText;

    final MyOpinionListAdapter adapter;

    MyOpinionViewHolder(MyOpinionListAdapter myOpinionListAdapter) {
        adapter = myOpinionListAdapter;
    }

}
