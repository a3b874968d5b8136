/*
 * Holds one TextView, null until assigned, and the PersonManagementListAdapter fixed when the
 * holder is created.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class PersonManagementViewHolder {
    TextView nameText;
    final PersonManagementListAdapter adapter;

    PersonManagementViewHolder(PersonManagementListAdapter personManagementListAdapter) {
        adapter = personManagementListAdapter;
    }

}
