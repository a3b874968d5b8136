/*
 * Holds three TextViews for one row, each null until assigned within the package, and the
 * ContactPersonHisAdapter fixed at construction.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class ContactPersonHisViewHolder {
    TextView nameText;
    TextView roleText;
    TextView phoneText;

    final ContactPersonHisAdapter adapter;

    ContactPersonHisViewHolder(ContactPersonHisAdapter contactPersonHisAdapter) {
        adapter = contactPersonHisAdapter;
    }

}
