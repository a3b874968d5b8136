/*
 * Holds one row's views, including a nested ListView, each null until assigned;
 * SettlementPhotoClickListener reports arrowImage through the adapter's callback and
 * SettlementToggleClickListener drives expandedPosition on the same adapter.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SettlementViewHolder {
    RelativeLayout rootLayout;
    LinearLayout itemLayout;
    ImageView arrowImage;
    TextView nameText;
    TextView priceText;
    TextView dateText;
    ListView photoList;

    final SettlementListAdapter adapter;

    SettlementViewHolder(SettlementListAdapter settlementListAdapter) {
        adapter = settlementListAdapter;
    }

}
