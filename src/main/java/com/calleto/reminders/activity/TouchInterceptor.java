/*
 * Contract for receiving a forwarded touch MotionEvent.
 */
package com.calleto.reminders.activity;

import android.view.MotionEvent;

public interface TouchInterceptor {
    void onTouchEvent(MotionEvent ev);
}
