package com.calleto.reminders.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Member;

/**
 * Same flow as the person picker, but keyed to the managerButton: labels the anchor
 * with the picked row and dismisses the dialog.
 */
class RoleSelectListener implements AdapterView.OnItemClickListener {
    final PersonManagementActivity activity;
    final View anchorView;
    final Dialog dialog;

    RoleSelectListener(PersonManagementActivity activity, View anchorView, Dialog dialog) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        TextView idView = (TextView) itemView.findViewById(R.id.hiddenIdText);
        TextView nameView = (TextView) itemView.findViewById(R.id.itemText);

        // Only managerButton holds a Member tag; its id and name are overwritten from the
        // picked row before the label is set.
        if (anchorView.getId() == R.id.managerButton) {
            Member member = (Member) anchorView.getTag();
            member.setId(idView.getText().toString());
            member.setName(nameView.getText().toString());
            anchorView.setTag(member);
            String name = member.getName();
            if (name.indexOf("(") < 0) {
                ((Button) anchorView).setText(name);
            } else {
                ((Button) anchorView).setText(name.substring(0, name.indexOf("(")));
            }
        } else {
            // Other anchors get just the name, cut before the first "(" as above.
            String name = nameView.getText().toString();
            if (name.indexOf("(") < 0) {
                ((Button) anchorView).setText(name);
            } else {
                ((Button) anchorView).setText(name.substring(0, name.indexOf("(")));
            }
        }

        dialog.dismiss();
    }
}
