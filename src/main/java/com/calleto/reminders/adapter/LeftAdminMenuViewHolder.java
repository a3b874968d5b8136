/*
 * Pairs an icon ImageView and a title TextView, both null until assigned, with the
 * LeftAdminMenuListAdapter set in the constructor.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LeftAdminMenuViewHolder {
    ImageView iconImage;
    TextView titleText;

    final LeftAdminMenuListAdapter adapter;

    LeftAdminMenuViewHolder(LeftAdminMenuListAdapter leftAdminMenuListAdapter) {
        adapter = leftAdminMenuListAdapter;
    }

}
