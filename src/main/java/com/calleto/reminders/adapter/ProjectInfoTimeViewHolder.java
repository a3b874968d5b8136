/*
 * Holds four TextViews for one row, each null until assigned, with the ProjectInfoTimeListAdapter
 * set once at construction.
 */
package com.calleto.reminders.adapter;

import android.widget.TextView;

class ProjectInfoTimeViewHolder {
    TextView dateText;
    TextView timeText;
    TextView stateText;
    TextView remarkText;

    final ProjectInfoTimeListAdapter adapter;

    ProjectInfoTimeViewHolder(ProjectInfoTimeListAdapter projectInfoTimeListAdapter) {
        adapter = projectInfoTimeListAdapter;
    }

}
