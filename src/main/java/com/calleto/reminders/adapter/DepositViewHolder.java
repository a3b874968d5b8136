package com.calleto.reminders.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Eleven view fields, including two divider Views, start null. Only the adapter is final.
 */
class DepositViewHolder {
    TextView nameText;
    TextView timeText;

    TextView remarkText;
    LinearLayout detailLayout;
    TextView amountText;
    TextView dateText;
    TextView stateText;
    TextView typeText;
    TextView typeLabelText;
    View topDivider;
    View bottomDivider;

    final DepositListAdapter adapter;

    DepositViewHolder(DepositListAdapter depositListAdapter) {
        adapter = depositListAdapter;
    }

}
