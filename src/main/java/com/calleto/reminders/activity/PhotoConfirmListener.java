/*
 * Adapter selection listener that writes the number it receives into PhotoActivity's confirm
 * button label, inside parentheses after the fixed prefix.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.adapter.OnPositionSelectedListener;

class PhotoConfirmListener implements OnPositionSelectedListener {
    final PhotoActivity activity;

    PhotoConfirmListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int i) {
        activity.confirmButton.setText("确定(" + i + ")");
    }
}
