/*
 * Lists ContactPerson entries, each row showing partyRelatroner as the title and relationTelephone
 * as the content. It uses the standard recycle pattern: the row layout is inflated and its two
 * TextViews cached in a holder tag only when no reusable row is supplied, and both texts are
 * rebound on every call.
 */
package com.calleto.reminders.adapter.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.ContactPerson;

import java.util.List;

public class PersonHistoryTipListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by reference on every call; nothing here modifies it.
     */
    private List<ContactPerson> persons;

    public PersonHistoryTipListAdapter(Context context, List<ContactPerson> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int i) {
        return persons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is the row id.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * only mutes the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonHistoryViewHolder holder;
        if (convertView == null) {
            holder = new PersonHistoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.person_history_tip_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_view);
            convertView.setTag(holder);
        } else {
            holder = (PersonHistoryViewHolder) convertView.getTag();
        }
        // Both texts are overwritten on every bind; the person at this position must be non-null.
        ContactPerson person = persons.get(position);
        holder.titleView.setText(person.partyRelatroner);
        holder.contentView.setText(person.relationTelephone);

        return convertView;
    }
}
