/*
 * Called by PlanMessageClickListener with the tapped row's chat icon view.
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

public interface PlanMessageListener
{
    void messageClick(View v);
}
