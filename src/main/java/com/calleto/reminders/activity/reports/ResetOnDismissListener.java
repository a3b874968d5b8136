/*
 * Calls applySort(-1) on the fragment each time the popup window it listens to is dismissed.
 */
package com.calleto.reminders.activity.reports;

import android.widget.PopupWindow;

class ResetOnDismissListener implements PopupWindow.OnDismissListener {

    final ProjectDetailFragment fragment;

    ResetOnDismissListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.applySort(-1);
    }
}
