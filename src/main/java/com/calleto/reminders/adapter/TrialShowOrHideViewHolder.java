/*
 * Holds three TextViews for one row, each null until assigned, with the TrialShowOrHideListAdapter
 * fixed in the constructor.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class TrialShowOrHideViewHolder {
    TextView nameText;
    TextView timeText;
    TextView stateText;

    final TrialShowOrHideListAdapter adapter;

    TrialShowOrHideViewHolder(TrialShowOrHideListAdapter trialShowOrHideListAdapter) {
        adapter = trialShowOrHideListAdapter;
    }

}
