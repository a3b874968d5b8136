/*
 * Lists the contact-person history as rows of three text fields taken from each ContactPerson.
 * Rows reuse a ContactPersonHisViewHolder kept in the view tag.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.ContactPerson;

import java.util.List;

public class ContactPersonHisAdapter extends BaseAdapter {
    private Context context;
    private List<ContactPerson> contacts ;

    public ContactPersonHisAdapter(Context context, List<ContactPerson> contactPersons) {
        this.context = context;
        this.contacts = contactPersons;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
       // The position serves as the id, so ids do not stay with an entry when the list changes.
       return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactPersonHisViewHolder holder ;
        // A new holder is made only for a freshly inflated row; recycled rows bring theirs in the
        // tag.
        if (convertView == null) {
            holder = new ContactPersonHisViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.list_item_person_history, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.contact_name_text);
            holder.phoneText = (TextView)convertView.findViewById(R.id.phone_text);
            holder.roleText = (TextView)convertView.findViewById(R.id.role_text);
            convertView.setTag(holder);
        } else {
            holder = (ContactPersonHisViewHolder) convertView.getTag();
        }
        ContactPerson person = contacts.get(position);
        // The three views are filled, in order, from partyRelatroner, duty and relationTelephone.
        // A null entry leaves the recycled row's previous text.
        if (person != null) {
            holder.nameText.setText(person.partyRelatroner);
            holder.phoneText.setText(person.duty);
            holder.roleText.setText(person.relationTelephone);
        }
        return convertView;
    }
}
