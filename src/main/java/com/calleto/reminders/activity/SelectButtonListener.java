/*
 * Click handler for one stage button in AddContractActivity. It passes the button at its fixed
 * index in the shared array to toggleStageLayout.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Button;

class SelectButtonListener implements View.OnClickListener {

    final Button[] buttons;
    final AddContractActivity activity;
    final int index;

    SelectButtonListener(AddContractActivity activity, Button[] buttons, int index){
        this.activity = activity;
        this.buttons = buttons;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // buttons[index] is read at click time, so replacing that array slot later changes which
        // button is passed.
        activity.toggleStageLayout(buttons[index]);
    }
}
