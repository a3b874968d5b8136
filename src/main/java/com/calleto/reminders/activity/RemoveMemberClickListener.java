/*
 * Deletes a member row that AddMemberClickListener created. When participantType is 4, it removes
 * the row view, removes the equal record from participants, calls removeMemberById with the
 * record's user id, and shows the empty view if no rows are left. Otherwise it only shows a long
 * toast.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Toast;

class RemoveMemberClickListener implements View.OnClickListener {
    final AddMemberClickListener parent;
    final View itemView;
    final MemberRecord memberRecord;

    RemoveMemberClickListener(AddMemberClickListener parent, View itemView, MemberRecord memberRecord) {
        this.parent = parent;
        this.itemView = itemView;
        this.memberRecord = memberRecord;
    }

    @Override
    public void onClick(View clicked) {
        if (parent.outer.activity.participantType != 4) {
            Toast.makeText(parent.outer.activity, "您不能修改该信息", Toast.LENGTH_LONG).show();
        } else {
            parent.outer.activity.participantLayout.removeView(itemView);
            parent.outer.activity.participants.remove(memberRecord);
            // Unlike the delete on loaded rows, this also passes the user id to removeMemberById.
            parent.outer.activity.removeMemberById(memberRecord.getUserId());
            // Checked after the view is removed, so deleting the last row shows the empty view.
            if (parent.outer.activity.participantLayout.getChildCount() == 0) {
                parent.outer.activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
