/*
 * Lists Member entries by name, one person_management_list_item row each. A row is inflated only
 * when no recycled view is offered; otherwise the PersonManagementViewHolder is reused from its
 * tag.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Member;

import java.util.List;

public class PersonManagementListAdapter extends BaseAdapter {
    private Context context;
    private List<Member> persons;
    /**
     * Keeps the caller's list itself, so additions show only after notifyDataSetChanged.
     */
    public PersonManagementListAdapter(Context context, List<Member> list) {
        this.context = context;
        this.persons = list;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonManagementViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PersonManagementViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.person_management_list_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PersonManagementViewHolder) convertView.getTag();
        }
        Member person = persons.get(position);
        // Only the member's name is bound; a null member is skipped.
        if (person!=null) {
            viewHolder.nameText.setText(person.name);
        }
        return convertView;
    }
}
