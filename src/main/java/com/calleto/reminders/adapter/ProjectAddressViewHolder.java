/*
 * Holds two TextViews, null until assigned, and the ProjectAddressAdapter fixed when the holder is
 * built.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class ProjectAddressViewHolder {
    TextView addressText;
    TextView nameText;

    final ProjectAddressAdapter adapter;

    ProjectAddressViewHolder(ProjectAddressAdapter projectAddressAdapter) {
        adapter = projectAddressAdapter;
    }

}
