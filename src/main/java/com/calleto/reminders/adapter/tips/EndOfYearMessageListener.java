/*
 * A callback with one method that receives the view involved in a tap.
 */
package com.calleto.reminders.adapter.tips;

import android.view.View;

public interface EndOfYearMessageListener
{
    void messageClick(View v);
}
