/*
 * Dismisses the fragment's shared popup window on click. popup is used without a null check, so it
 * must exist before this runs.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

    final ProjectDetailFragment fragment;

    PopupCloseClickListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popup.dismiss();
    }
}
