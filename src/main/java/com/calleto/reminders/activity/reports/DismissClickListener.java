/*
 * Click listener that closes the income fragment's summaryPopup, reading the field at click time,
 * so whichever popup is stored then is dismissed.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ProjectTotalIncomeFragment fragment;

    DismissClickListener(ProjectTotalIncomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.summaryPopup.dismiss();
    }
}
