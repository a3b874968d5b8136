/*
 * Holds two TextViews, null until assigned, and the WarningAdapter fixed at construction.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class WarningViewHolder {
    TextView titleText;
    TextView contentText;

    final WarningAdapter adapter;

    WarningViewHolder(WarningAdapter warningAdapter) {
        adapter = warningAdapter;
    }

}
