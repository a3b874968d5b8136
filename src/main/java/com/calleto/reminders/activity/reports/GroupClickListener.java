/*
 * Handles a tap on a project group in the detail list by posting the selection work to the UI
 * thread.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ProjectDetailFragment fragment;

    GroupClickListener(ProjectDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.fragment.activity.runOnUiThread(new GroupClickRunnable(this, groupPosition));
        // Returning false leaves the list's default expand and collapse handling in place.
        return false;
    }
}
