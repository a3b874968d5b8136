/*
 * Click listener that opens the detail fragment's member dialog for the "ProjectManager" role,
 * passing along the filter TextView it was built with.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;
import android.widget.TextView;

class ManagerFilterClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;
    final TextView filterView;

    ManagerFilterClickListener(ProjectDetailFragment fragment, TextView filterView) {
        super();
        this.fragment = fragment;
        this.filterView = filterView;
    }

    public void onClick(View v) {
        fragment.showMemberDialog(this.filterView, "ProjectManager");
    }
}
