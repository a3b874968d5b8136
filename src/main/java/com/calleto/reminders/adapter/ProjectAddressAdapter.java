/*
 * Shows each Member of a list as a row with the member's name and role, reusing rows through a
 * holder cached in the view's tag.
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

/**
 * 项目详细信息通讯录列表的Adapter
 */
public class ProjectAddressAdapter extends BaseAdapter {
    private Context context;
    private List<Member> addresses;

    public ProjectAddressAdapter(Context context, List<Member> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectAddressViewHolder viewHolder;
        // A new row is inflated only when the list offers no recycled view; the two TextViews are
        // looked up once and then kept in the holder.
        if(convertView == null){
            viewHolder = new ProjectAddressViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_address_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            // The view with id address carries the role, not an address.
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectAddressViewHolder) convertView.getTag();
        }

        Member item = addresses.get(position);
        // Null entries are skipped, so a recycled row keeps the name and role it last showed.
        if(item != null){
            // 1.0名字
            viewHolder.nameText.setText(item.name);
            // 角色
            viewHolder.addressText.setText(item.role);
        }
        return convertView;
    }
}
