/*
 * Popup dismiss listener for ProjectAnalysisFragment; onDismiss is empty, so closing that popup
 * triggers no further work.
 */
package com.calleto.reminders.activity.reports;

import android.widget.PopupWindow;

class AnalysisPopupDismissListener implements PopupWindow.OnDismissListener {
    final ProjectAnalysisFragment fragment;

    AnalysisPopupDismissListener(ProjectAnalysisFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onDismiss() {
    }
}
