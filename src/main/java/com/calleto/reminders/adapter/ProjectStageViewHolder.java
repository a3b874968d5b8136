/*
 * Holds a single TextView, null until assigned, and the ProjectStageListAdapter fixed at
 * construction.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class ProjectStageViewHolder {
    TextView stageText;

    final ProjectStageListAdapter adapter;

    ProjectStageViewHolder(ProjectStageListAdapter projectStageListAdapter) {
        adapter = projectStageListAdapter;
    }

}
