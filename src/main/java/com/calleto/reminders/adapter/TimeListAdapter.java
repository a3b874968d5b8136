/*
 * Binds PaymentRecord milestones to rows whose look depends on the typeName literal: "开工时间" shows
 * the date in a clickable remark field, while "完工时间" and "竣工时间" show it in the time field with
 * different title colors. After that branch, the photo check decides the arrow's visibility and
 * loads the first photo into it.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;

import java.util.List;

public class TimeListAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentRecord> items;

    public TimeListAdapter(Context context, List<PaymentRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new TimeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_time_item, null);
            // Holder names differ from view ids: nameText sits on time, timeText on state,
            // stateText on flag; timeText and remarkText both receive item.date and the type
            // branch decides which one is visible.
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.state);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.flag);
            viewHolder.remarkText = (TextView) convertView.findViewById(R.id.remark);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeViewHolder) convertView.getTag();
        }

        PaymentRecord item = items.get(position);
        if(item != null){
            // typeName must be non-null, since it is compared with equals below.
            viewHolder.nameText.setText(item.typeName);
            viewHolder.timeText.setText(item.date);
            viewHolder.remarkText.setText(item.date);
            viewHolder.stateText.setText(item.lastUpdateUser);

            // A typeName matching none of the three literals leaves visibility, color and
            // listeners as the recycled row last had them.
            if(item.typeName.equals("开工时间")) {
                // 不显示箭头
                viewHolder.arrowImage.setVisibility(View.INVISIBLE);
                // 显示备注UI, 隐藏时间UI
                viewHolder.remarkText.setVisibility(View.VISIBLE);
                viewHolder.timeText.setVisibility(View.INVISIBLE);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.brown));

                // Each bind of such a row attaches a new TimeClickListener holding this adapter.
                viewHolder.remarkText.setOnClickListener(new TimeClickListener(this));
                viewHolder.remarkText.setClickable(true);
            } else {
                if(item.typeName.equals("完工时间")){
                    // 显示箭头
                    viewHolder.arrowImage.setVisibility(View.VISIBLE);
                    // 隐藏备注UI, 显示时间UI
                    viewHolder.remarkText.setVisibility(View.INVISIBLE);
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.green));
                } else if(item.typeName.equals("竣工时间")){
                    viewHolder.arrowImage.setVisibility(View.VISIBLE);
                    viewHolder.remarkText.setVisibility(View.INVISIBLE);
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.title_bar_1));
                }
            }

            // This check runs after the type branch and overrides its arrow choice: a "完工时间" row
            // with no photos ends INVISIBLE, and a "开工时间" row with photos ends VISIBLE showing the
            // first one. photoFilelist must be non-null.
            if(item.photoFilelist.size() == 0)
                viewHolder.arrowImage.setVisibility(View.INVISIBLE);
            else {
                // 加载图片
                ImageLoader.getInstance().displayImage(AppConstants.baseUrl + item.photoFilelist.get(0).filePath, viewHolder.arrowImage);
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
