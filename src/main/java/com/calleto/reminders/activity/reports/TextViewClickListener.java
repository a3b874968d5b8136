/*
 * Forwards a click to the fragment's toggleFilter with the TextView at the fixed index of a shared
 * array. The clicked view v itself is not passed on, only views[index].
 */
package com.calleto.reminders.activity.reports;

import android.view.View;
import android.widget.TextView;

class TextViewClickListener implements View.OnClickListener {

    final int             index;
    final TextView[]      views;
    final ProjectDetailFragment fragment;

    TextViewClickListener(ProjectDetailFragment fragment, TextView[] views, int index) {
        this.fragment = fragment;
        this.views = views;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFilter(views[index]);
    }
}
