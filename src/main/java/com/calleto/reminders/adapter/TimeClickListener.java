/*
 * Implements View.OnClickListener for a TimeListAdapter, which it keeps as a final field set in
 * the constructor.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class TimeClickListener implements View.OnClickListener {
    final TimeListAdapter adapter;

    TimeClickListener(TimeListAdapter timeListAdapter) {
        adapter = timeListAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
