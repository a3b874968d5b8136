/*
 * Popup dismiss listener that calls applySort with -1 on its ProjectDetailFragment each time the
 * popup closes.
 */
package com.calleto.reminders.activity.reports;

import android.widget.PopupWindow;

class DetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final ProjectDetailFragment fragment;

    DetailPopupDismissListener(ProjectDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onDismiss() {
        this.fragment.applySort(-1);
    }
}
