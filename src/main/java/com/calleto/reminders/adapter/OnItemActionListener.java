/*
 * Row action callback: each method gets the affected View, and onCheckChanged also an int
 * checkType.
 */
package com.calleto.reminders.adapter;

import android.view.View;

public interface OnItemActionListener {
    void onCheckClick(View view);
    void onCheckChanged(View view, int checkType);
    void onStateClick(View view);
}
