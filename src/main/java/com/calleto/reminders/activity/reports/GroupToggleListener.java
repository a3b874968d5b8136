/*
 * Toggles one group of the report list: a click collapses the group at the stored position if the
 * fragment's expandable list shows it expanded, and otherwise expands it.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;

class GroupToggleListener implements View.OnClickListener{
        final ProjectExpandableAdapter adapter;
        final int groupPosition;

        GroupToggleListener(ProjectExpandableAdapter adapter, int groupPosition) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            if (adapter.detailFragment.listView.isGroupExpanded(groupPosition)) {
                adapter.detailFragment.listView.collapseGroup(groupPosition);
            } else {
                adapter.detailFragment.listView.expandGroup(groupPosition);
            }
        }
	}
