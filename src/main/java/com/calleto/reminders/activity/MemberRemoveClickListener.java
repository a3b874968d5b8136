/*
 * Deletes a member row built from loaded data. Only when participantType is 4 does it drop the
 * record from participants and the row from the layout, showing the empty view once no rows
 * remain; otherwise it only shows a long toast.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Toast;

class MemberRemoveClickListener implements View.OnClickListener {
    final PersonDetailCallback outer;
    final MemberRecord memberRecord;
    final View itemView;

    MemberRemoveClickListener(PersonDetailCallback outer, MemberRecord memberRecord, View itemView) {
        this.outer = outer;
        this.memberRecord = memberRecord;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View clicked) {
        if (outer.activity.participantType != 4) {
            Toast.makeText(outer.activity, "您不能修改该信息", Toast.LENGTH_LONG).show();
        } else {
            // Matches by user id and role id, so it removes the first equal record even if another
            // row shares that pair.
            outer.activity.participants.remove(memberRecord);
            outer.activity.participantLayout.removeView(itemView);
            if (outer.activity.participantLayout.getChildCount() == 0) {
                outer.activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
