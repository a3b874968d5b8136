/*
 * Adds a new member row to the participant list when the add button is clicked. Each click takes
 * the entry after lastPosition in AppConstants.contractItems as the user and the entry after
 * pendingCount in the activity's roles as the role, so repeated clicks step through both lists and
 * wrap around. The pair goes into a new MemberRecord, which joins participants unless an equal
 * pair is already there. The inflated row gets user, role and delete listeners bound to that
 * record.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Member;

class AddMemberClickListener implements View.OnClickListener {
    /**
     * Owning callback; every read or write of the activity goes through its activity field.
     */
    final PersonDetailCallback outer;

    AddMemberClickListener(PersonDetailCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View clicked) {
        // A fresh row is inflated from member_detail_view on each click and is attached to the
        // layout only at the end.
        View itemView = outer.activity.inflater.inflate(R.layout.member_detail_view, null);
        Button button = (Button) itemView.findViewById(R.id.member_user);
        int currentContractIdx = outer.activity.lastPosition;
        // The shared index is stepped before it is read, so the first click after loading 3
        // members with 5 contract items picks index (3 + 1) % 5 = 4. An empty contractItems makes
        // the modulo throw ArithmeticException.
        outer.activity.lastPosition = (currentContractIdx + 1) % AppConstants.contractItems.size();
        Member member = AppConstants.contractItems.get(outer.activity.lastPosition);
        String name = member.getName();
        // Only the text before the first "(" is shown, so "Ann(Sales)" becomes "Ann"; a name
        // without "(" is shown whole.
        int cutIndex = name.indexOf("(");
        if (cutIndex >= 0) {
            name = name.substring(0, cutIndex);
        }
        button.setText(name);
        MemberRecord memberRecord = new MemberRecord(outer.activity);
        memberRecord.setUserId(member.getId());
        button.setOnClickListener(new UserEditClickListener(this, memberRecord, button));
        button = (Button) itemView.findViewById(R.id.member_role);
        int currentRoleIdx = outer.activity.pendingCount;
        // Roles cycle the same way, so roles must be non-empty. The role id is taken directly
        // from the item rather than looked up by name.
        outer.activity.pendingCount = (currentRoleIdx + 1) % outer.activity.roles.size();
        RoleItem roleItem = (RoleItem) outer.activity.roles.get(outer.activity.pendingCount);
        button.setText(roleItem.getName());
        memberRecord.setRoleId(roleItem.getId());
        // Equality covers both user id and role id, so a repeated pair still gets a row but no
        // second record.
        if (!outer.activity.participants.contains(memberRecord)) {
            outer.activity.participants.add(memberRecord);
        }

        button.setOnClickListener(new RoleEditClickListener(this, memberRecord, button));
        ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.member_delete);
        imageButton.setOnClickListener(new RemoveMemberClickListener(this, itemView, memberRecord));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 5;
        params.topMargin = 5;
        // Rows stack in click order with 5 pixel margins above and below. Hiding emptyView here
        // pairs with the delete listener, which shows it again at zero children.
        outer.activity.participantLayout.addView(itemView, params);
        outer.activity.emptyView.setVisibility(View.GONE);
    }
}
