/*
 * Callback pair for a row's collect and message actions, each given the View concerned.
 */
package com.calleto.reminders.adapter;

import android.view.View;

public interface HisProjectActionListener {
    void collectClick(View view);

    void messageClick(View view);
}
