/*
 * Supplies the cells of a grid of function entries. Each FunctionItem becomes a
 * layout_my_project_more_item cell whose label is the item's name and whose icon is chosen by
 * matching that name against six fixed titles. Cells are inflated once, and their views are cached
 * in a DialogGridHolder held in the view's tag.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.FunctionItem;

import java.util.List;

public class MyProjectDialogGridAdapter extends BaseAdapter {
    private Context context;
    private List<FunctionItem> functionItems;

    public MyProjectDialogGridAdapter(Context context, List<FunctionItem> functionItems) {
        this.context = context;
        this.functionItems = functionItems;
    }

    @Override
    public int getCount() {
        return functionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return functionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogGridHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new DialogGridHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_project_more_item, null);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.select_more_layout);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.select_text);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.select_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DialogGridHolder) convertView.getTag();
        }

        FunctionItem functionItem = functionItems.get(position);

        // getName is compared with equals, so a non-null item must have a non-null name.
        if (functionItem!=null) {
            String title = functionItem.getName();
            // Each title maps to one icon by exact match in independent ifs. A name equals at most
            // one literal, so at most one icon is set, and a name outside the six leaves the
            // image's background as it was.
            if(title.equals("甲方联络人")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.add_person);
            }
            if(title.equals("送审/审定")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.apply_send);
            }
            if(title.equals("时间管理")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.time_manage);
            }
            if(title.equals("保证金")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.deposit_collect);
            }
            if(title.equals("项目成员")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.project_member);
            }
            if(title.equals("调整付款约定")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.change_pay_apply);
            }
            // The label is the name exactly as given, even when no icon matched.
            viewHolder.nameText.setText(functionItem.getName());
        }
        return convertView;
    }
}
