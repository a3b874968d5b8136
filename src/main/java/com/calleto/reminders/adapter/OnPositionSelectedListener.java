/*
 * Single-method callback that receives a count of selected items after a selection change.
 */
package com.calleto.reminders.adapter;

public interface OnPositionSelectedListener {
    void onPositionSelected(int selectedCount);
}
