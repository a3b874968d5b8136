/*
 * Click listener that opens the detail fragment's member dialog for the "CollectPerson" role,
 * passing the filter TextView it was built with along to showMemberDialog.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;
import android.widget.TextView;

class CollectPersonFilterClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;
    final TextView filterView;

    CollectPersonFilterClickListener(ProjectDetailFragment fragment, TextView filterView) {
        super();
        this.fragment = fragment;
        this.filterView = filterView;
    }

    public void onClick(View v) {
        fragment.showMemberDialog(this.filterView, "CollectPerson");
    }
}
