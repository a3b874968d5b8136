/*
 * Opens the role picker for a loaded member row when participantType is 4; any other value shows a
 * long toast instead. The picker receives the row's record and its role button, with the key
 * "role".
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class MemberRoleClickListener implements View.OnClickListener {
    final PersonDetailCallback outer;
    final MemberRecord memberRecord;
    final Button button;

    MemberRoleClickListener(PersonDetailCallback outer, MemberRecord memberRecord, Button button) {
        this.outer = outer;
        this.memberRecord = memberRecord;
        this.button = button;
    }

    @Override
    public void onClick(View clicked) {
        if (outer.activity.participantType != 4) {
            Toast.makeText(outer.activity, "您不能修改该信息", Toast.LENGTH_LONG).show();
        } else {
            outer.activity.showPicker(memberRecord, button, "role");
        }
    }
}
