package com.calleto.reminders.adapter.tips;

import android.view.View;

public interface TimeoutMessageListener
{
    /**
     * Receives the tapped chat icon, tagged with its row position.
     */
    void messageClick(View v);
}
