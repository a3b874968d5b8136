package com.calleto.reminders.widget.wheelview;

/**
 * Told when the user starts and stops scrolling a WheelView.
 */
public interface OnWheelScrollListener {
    /**
     * Called when the user starts dragging the wheel.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called when the wheel has come to rest on an item after a drag or fling.
     */
    void onScrollingFinished(WheelView wheel);
}
