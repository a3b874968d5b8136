/*
 * Holds two TextViews, null until assigned, and the HisAdjustAgreeListAdapter fixed when the
 * holder is created.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class HisAdjustAgreeViewHolder {
    TextView nameText;
    TextView timeText;

    final HisAdjustAgreeListAdapter adapter;

    HisAdjustAgreeViewHolder(HisAdjustAgreeListAdapter hisAdjustAgreeListAdapter) {
        adapter = hisAdjustAgreeListAdapter;
    }
}
