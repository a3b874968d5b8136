/*
 * Contract for handing a MotionEvent on to another object for handling.
 */
package com.calleto.reminders.activity;

import android.view.MotionEvent;

public interface TouchEventListener {
    public void handleTouchEvent(MotionEvent event);
}
