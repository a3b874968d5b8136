/*
 * Handles a tap in a person picker list. It shows the chosen name in the given TextView, records
 * it in one of the fragment's two name lists, then closes the picker dialog. The type string picks
 * the list: "ProjectManager" feeds projectManagers, "CollectPerson" feeds urgeResponsibles, and
 * any other type only updates the text.
 */
package com.calleto.reminders.activity.reports;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calleto.reminders.constant.AppConstants;

class PersonSelectListener implements AdapterView.OnItemClickListener {

    final String   type;
    final TextView textView;
    final Dialog   dialog;
    final ProjectDetailFragment fragment;

    PersonSelectListener(ProjectDetailFragment fragment, TextView textView, String type, Dialog dialog) {
        this.fragment = fragment;
        this.textView = textView;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        // The clicked position indexes AppConstants.contractItems directly, so the
        // shown list must follow that order.
        String name = AppConstants.contractItems.get(position).getName();
        textView.setText(name);
        if ("ProjectManager".equals(type)) {
            // A name already in the list is not added again, so repeated taps on one person leave
            // a single entry.
            if (!fragment.projectManagers.contains(name)) {
                fragment.projectManagers.add(name);
            }
        } else if ("CollectPerson".equals(type)) {
            if (!fragment.urgeResponsibles.contains(name)) {
                fragment.urgeResponsibles.add(name);
            }
        }
        dialog.dismiss();
    }
}
