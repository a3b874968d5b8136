/*
 * Feeds a list of Member objects to a ListView for PersonManagementActivity's pickers, putting
 * each member's name in one text view of the row and its id in a second.
 */
package com.calleto.reminders.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Member;

import java.util.List;

class MemberAdapter extends BaseAdapter{
final PersonManagementActivity activity;
		private List<Member> members;
		
		public MemberAdapter(final PersonManagementActivity activity, List<Member> members){
			this.activity =activity;
			this.members=members;
		}
		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, so an id matches a member only while the list
			// keeps its order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				// A row is inflated only when the list supplies no recycled view; a recycled row
				// keeps its views and just gets new text below.
				convertView = LayoutInflater.from(activity).inflate(R.layout.name_list_item, null);
			}
			Member member = members.get(position);
			((TextView)convertView.findViewById(R.id.itemText)).setText(member.getName());
			((TextView)convertView.findViewById(R.id.hiddenIdText)).setText(member.getId());
			return convertView;
		}
	}
