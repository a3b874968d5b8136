/*
 * Holds one row's views, two LinearLayouts, an ImageView and three TextViews besides nameText,
 * each null until assigned, plus the ContractManagementClauseListAdapter whose selectedPosition
 * ContractClauseClickListener toggles.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

 class ContractClauseViewHolder {
    LinearLayout rootLayout;
    TextView nameText;
    ImageView arrowImage;
    LinearLayout clauseLayout;
     TextView dateText;
     TextView typeText;
     TextView amountText;

    final ContractManagementClauseListAdapter adapter;

    ContractClauseViewHolder(ContractManagementClauseListAdapter contractManagementClauseListAdapter) {
        adapter = contractManagementClauseListAdapter;
    }

}
