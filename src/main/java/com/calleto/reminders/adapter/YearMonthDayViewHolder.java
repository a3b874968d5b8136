/*
 * Holds one TextView, null until assigned, and the YearMonthDayListAdapter set once in the
 * constructor.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class YearMonthDayViewHolder {
    TextView dateText;

    final YearMonthDayListAdapter adapter;

    YearMonthDayViewHolder(YearMonthDayListAdapter yearMonthDayListAdapter) {
        adapter = yearMonthDayListAdapter;
    }

}
