/*
 * Resets the fragment's sorting with applySort(-1) each time the popup this listener is attached
 * to is dismissed.
 */
package com.calleto.reminders.activity.reports;

import android.widget.PopupWindow;

class FilterResetOnDismissListener implements PopupWindow.OnDismissListener {

    final ProjectDetailFragment fragment;

    FilterResetOnDismissListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.applySort(-1);
    }
}
