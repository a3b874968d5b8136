/*
 * On click, closes the fragment's popup first and then resets the sort state with applySort(-1).
 */
package com.calleto.reminders.activity.reports;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final ProjectDetailFragment fragment;

    ResetClickListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popup.dismiss();
        fragment.applySort(-1);
    }
}
