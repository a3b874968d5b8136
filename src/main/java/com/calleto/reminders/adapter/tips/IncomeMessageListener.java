/*
 * Receives the chat icon view that IncomeMessageClickListener forwards when an icon is tapped.
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

public interface IncomeMessageListener
{
    void messageClick(View v);
}
