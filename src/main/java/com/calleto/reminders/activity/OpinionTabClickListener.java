/*
 * Each instance stores one index into a shared button array. On click, it passes the button at
 * that index to selectBtn, whichever view was actually clicked.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Button;

class OpinionTabClickListener implements View.OnClickListener {
    final MyOpinionActivity activity;
    final Button[] tabButtons;
    final int tabIndex;

    OpinionTabClickListener(MyOpinionActivity activity, Button[] tabButtons, int tabIndex) {
        this.activity = activity;
        this.tabButtons = tabButtons;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        // The array is read at click time, so the index must still be valid and a button replaced
        // in the array is used.
        activity.selectBtn(tabButtons[tabIndex]);
    }
}
