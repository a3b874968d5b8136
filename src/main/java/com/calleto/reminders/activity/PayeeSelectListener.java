/*
 * Handles a pick in the person list dialog. It reads the chosen row's hidden id and visible name,
 * writes them onto the button that opened the dialog, then closes the dialog. For the payee
 * button, the Member stored as the button's tag is updated as well, so later code that reads the
 * tag sees the new choice; other anchors only get the new label.
 */
package com.calleto.reminders.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Member;

class PayeeSelectListener implements AdapterView.OnItemClickListener {
    final PersonManagementActivity activity;
    final View anchorView;
    final Dialog dialog;

    PayeeSelectListener(PersonManagementActivity activity, View anchorView, Dialog dialog) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        // hiddenIdText holds the id that is not displayed; itemText holds the displayed name.
        TextView idView = (TextView) itemView.findViewById(R.id.hiddenIdText);
        TextView nameView = (TextView) itemView.findViewById(R.id.itemText);

        // Only the payeeButton carries a Member tag; that Member is updated in place
        // with the picked row's id and name.
        if (anchorView.getId() == R.id.payeeButton) {
            // The tag is the Member set when the responsible person was loaded, and this code
            // changes it in place.
            Member member = (Member) anchorView.getTag();
            member.setId(idView.getText().toString());
            member.setName(nameView.getText().toString());
            anchorView.setTag(member);
            String name = member.getName();
            // The label is cut at the first "(", so "Wang(Finance)" shows as "Wang".
            if (name.indexOf("(") < 0) {
                ((Button) anchorView).setText(name);
            } else {
                ((Button) anchorView).setText(name.substring(0, name.indexOf("(")));
            }
        } else {
            String name = nameView.getText().toString();
            if (name.indexOf("(") < 0) {
                ((Button) anchorView).setText(name);
            } else {
                ((Button) anchorView).setText(name.substring(0, name.indexOf("(")));
            }
        }
        // The dialog is dismissed on either branch, after the label is set.
        dialog.dismiss();
    }
}
