package com.calleto.reminders.widget.wheelview.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelViewAdapter {
    /**
     * The number of items.
     */
    int getItemsCount();

    /**
     * The text of the item at index, or null when index is out of range.
     */
    CharSequence getItemText(int index);
}
