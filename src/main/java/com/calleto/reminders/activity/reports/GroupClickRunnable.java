/*
 * Runnable that passes the tapped project and the whole project list from the detail adapter to
 * the fragment's host through onProjectSelected.
 */
package com.calleto.reminders.activity.reports;

class GroupClickRunnable implements Runnable {
    final GroupClickListener parent;
    final int groupPosition;

    GroupClickRunnable(GroupClickListener parent, int groupPosition) {
        super();
        this.parent = parent;
        this.groupPosition = groupPosition;
    }

    public void run() {
        ProjectDetailItem selected = (ProjectDetailItem) parent.fragment.adapter.getProjects()
                .get(this.groupPosition);
        // The project is looked up by position when the runnable runs, so the adapter's list at
        // that moment decides which item is passed.
        parent.fragment.host
                .onProjectSelected((ProjectDetailItem) parent.fragment.adapter.getProjects().get(this.groupPosition), parent.fragment.adapter.getProjects());
    }
}
