package com.calleto.reminders.activity.reports;

import android.widget.PopupWindow;

class ClearOnDismissListener implements PopupWindow.OnDismissListener {

    final ProjectDetailFragment fragment;

    ClearOnDismissListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Besides applySort(-1), this drops the chosen person views and both name lists, so the next
     * selection starts empty. The person rows exist only once the filter panel has been opened.
     */
    @Override
    public void onDismiss() {
        fragment.applySort(-1);
        if (fragment.personContainer != null) fragment.personContainer.removeAllViews();
        fragment.projectManagers.clear();
        fragment.urgeResponsibles.clear();
    }
}
