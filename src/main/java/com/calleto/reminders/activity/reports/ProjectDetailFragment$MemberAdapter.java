package com.calleto.reminders.activity.reports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Member;

import java.util.List;

/**
 * The list must be non-null and hold Member objects, since getView reads each entry as a Member.
 */
class ProjectDetailFragment$MemberAdapter extends BaseAdapter {
    final ProjectDetailFragment fragment;
    private List<Member> members;

    public ProjectDetailFragment$MemberAdapter(ProjectDetailFragment fragment, List members) {
        super();
        this.fragment = fragment;
        this.members = members;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused through convertView; only the two texts change per
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.report_member_selection_item, null);
        }
        Member member = members.get(position);
        ((TextView) convertView.findViewById(R.id.member_name)).setText(member.getName());
        ((TextView) convertView.findViewById(R.id.member_id)).setText(member.getId());

        return convertView;
    }
}
