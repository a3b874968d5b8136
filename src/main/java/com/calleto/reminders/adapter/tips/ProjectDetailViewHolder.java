/*
 * Holds the ProjectDetailTipAdapter passed in, plus one row's name, three amount and date text
 * views, with no chat icon.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.TextView;

class ProjectDetailViewHolder
{
    final ProjectDetailTipAdapter adapter;

    TextView nameView;
    TextView firstAmountView;
    TextView secondAmountView;
    TextView thirdAmountView;
    TextView dateView;

    ProjectDetailViewHolder(ProjectDetailTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
