package com.calleto.reminders.widget.wheelview.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers from minValue to maxValue, each shown through an optional
 * String.format pattern and followed by a label (e.g. "年").
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    protected Context context;
    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Text shown after each number.
     */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            String text = format != null ? String.format(format, value) : Integer.toString(value);
            return text + label;
        }
        return null;
    }
}
