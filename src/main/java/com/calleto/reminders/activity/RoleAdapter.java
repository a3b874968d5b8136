/*
 * Lists RoleItem names for PersonManagementActivity's role picker, using the same row layout and
 * text views as MemberAdapter, with each role's id written into the row's second text view.
 */
package com.calleto.reminders.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;

import java.util.List;

class RoleAdapter extends BaseAdapter{
	final PersonManagementActivity activity;
	private List<RoleItem> roles;
	
	public RoleAdapter(final PersonManagementActivity activity, List<RoleItem> roles){
		this.activity =activity;
		this.roles=roles;
	}
	@Override
	public int getCount() {
		return roles.size();
	}

	@Override
	public Object getItem(int position) {
		return roles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id, matching a role only while the list's order holds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// A row is inflated only when no recycled view is given; recycled rows just get new
			// text.
			convertView = LayoutInflater.from(activity).inflate(R.layout.name_list_item, null);
		}
		RoleItem role =roles.get(position);
		((TextView)convertView.findViewById(R.id.itemText)).setText(role.getName());
		((TextView)convertView.findViewById(R.id.hiddenIdText)).setText(role.getId());
		return convertView;
	}
}
