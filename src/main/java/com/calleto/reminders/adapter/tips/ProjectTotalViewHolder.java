/*
 * Holds the ProjectTotalAmountTipAdapter passed in, plus one row's name view and three amount text
 * views.
 */
package com.calleto.reminders.adapter.tips;

import android.widget.TextView;

class ProjectTotalViewHolder
{
    final ProjectTotalAmountTipAdapter adapter;

    TextView nameView;
    TextView firstAmountView;
    TextView secondAmountView;
    TextView thirdAmountView;

    ProjectTotalViewHolder(ProjectTotalAmountTipAdapter adapter)
    {
        this.adapter = adapter;
    }
}
