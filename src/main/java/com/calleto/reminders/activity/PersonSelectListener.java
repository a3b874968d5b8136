package com.calleto.reminders.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Member;

/**
 * 人员选择弹窗监听器
 */
class PersonSelectListener implements AdapterView.OnItemClickListener {
    /**
     * Applies the tapped row, id from R.id.hiddenIdText and name from R.id.itemText, to the button that opened
     * the dialog and, if given, to person.
     */
    final PersonManagementActivity activity;
    final View view;
    final MemberRecord person;
    final String personType;
    final Dialog dialog;

    /**
     * 人员选择监听器构造
     *
     * @param activity   人员管理Activity
     * @param view        触发View
     * @param person      参与人员数据
     * @param personType   人员类型
     * @param dialog       对话框
     */
    PersonSelectListener(PersonManagementActivity activity, View view, MemberRecord person, String personType, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.person = person;
        this.personType = personType;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        TextView itemId = (TextView) v.findViewById(R.id.hiddenIdText);
        TextView itemName = (TextView) v.findViewById(R.id.itemText);
        if (view.getId() == R.id.payeeButton || view.getId() == R.id.managerButton) {
            // The payee and manager buttons must carry a Member tag; it is updated and set back.
            Member roleMember = (Member) view.getTag();
            roleMember.setId(itemId.getText().toString());
            roleMember.setName(itemName.getText().toString());
            view.setTag(roleMember);
            String button_text = roleMember.getName();
            // Button text stops before the first "(", so "Lead(ops)" becomes "Lead". Text without
            // "(" is shown whole.
            if (button_text.indexOf("(") < 0) {
                ((Button) view).setText(button_text);
            } else {
                ((Button) view).setText(button_text.substring(0, button_text.indexOf("(")));
            }
        } else {
            String button_text = itemName.getText().toString();
            if (button_text.indexOf("(") < 0) {
                ((Button) view).setText(button_text);
            } else {
                ((Button) view).setText(button_text.substring(0, button_text.indexOf("(")));
            }
        }
        // With personType "user" the id becomes userId, and with "role" it becomes roleId. person
        // is added only if contains() does not find it; other types change nothing.
        if (person != null) {
            if ("user".equals(personType)) {
                person.setUserId(itemId.getText().toString());
                if (!activity.participants.contains(person)) {
                    activity.participants.add(person);
                }
            } else if ("role".equals(personType)) {
                person.setRoleId(itemId.getText().toString());
                if (!activity.participants.contains(person)) {
                    activity.participants.add(person);
                }
            }
        }
        // The dialog closes after every selection.
        dialog.dismiss();
    }
}
