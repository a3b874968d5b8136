package com.calleto.reminders.adapter;

import android.view.View;

/**
 * Single-method callback that receives the View involved in a photo click.
 */
public interface PhotoClickListener {
    void photoClick(View view);
}
