/*
 * Same shape as LeftAdminMenuViewHolder, one ImageView and one TextView, but tied to a
 * LeftMenuListAdapter.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LeftMenuViewHolder {
    ImageView iconImage;
    TextView titleText;

    final LeftMenuListAdapter adapter;

    LeftMenuViewHolder(LeftMenuListAdapter leftMenuListAdapter) {
        adapter = leftMenuListAdapter;
    }

}
