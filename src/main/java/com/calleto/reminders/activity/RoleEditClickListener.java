/*
 * Opens the role picker for a row added by AddMemberClickListener, under the same participantType
 * 4 gate as loaded rows; otherwise a long toast is shown. The record and the role button go to
 * showPicker with the key "role".
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class RoleEditClickListener implements View.OnClickListener {
    final AddMemberClickListener parent;
    final MemberRecord memberRecord;
    final Button button;

    RoleEditClickListener(AddMemberClickListener parent, MemberRecord memberRecord, Button button) {
        this.parent = parent;
        this.memberRecord = memberRecord;
        this.button = button;
    }

    @Override
    public void onClick(View clicked) {
        if (parent.outer.activity.participantType != 4) {
            Toast.makeText(parent.outer.activity, "您不能修改该信息", Toast.LENGTH_LONG).show();
        } else {
            parent.outer.activity.showPicker(memberRecord, button, "role");
        }
    }
}
