/*
 * Feeds the horizontal strip of function entries inside an expanded project row. Each FunctionItem
 * becomes a layout_my_project_function_item cell labelled with its name, with an icon chosen by
 * exact match on that name. A newly inflated cell gets its width set once from
 * StatusCodes.statusFirst minus 20dp, divided among five cells. Recycled cells keep that width and
 * the MyProjectShowOrHideViewHolder kept in their tag.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.util.DensityUtil;

import java.util.List;

public class MyProjectShowOrHideListAdapter extends BaseAdapter {
    private Context context;
    private List<FunctionItem> functionItems;

    public MyProjectShowOrHideListAdapter(Context context, List<FunctionItem> functionItems) {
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
        MyProjectShowOrHideViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MyProjectShowOrHideViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_project_function_item, null);
            viewHolder.rootLayout = (LinearLayout)convertView.findViewById(R.id.select_more_layout);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.select_image);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.select_text);
            ViewGroup.LayoutParams lp = viewHolder.rootLayout.getLayoutParams();
            // Integer arithmetic (statusFirst minus dipToPx of 20) divided by 5; e.g. with
            // statusFirst 1080 and dipToPx returning 60, each cell is 204 wide, and five cells
            // cover 1020.
            lp.width = (StatusCodes.statusFirst-DensityUtil.dipToPx(context,20.0F))/5;
            viewHolder.rootLayout.setLayoutParams(lp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyProjectShowOrHideViewHolder) convertView.getTag();
        }

        FunctionItem functionItem = functionItems.get(position);

        if (functionItem!=null) {
            // getName is compared with equals, so a non-null item needs a non-null name.
            String title = functionItem.getName();
            // Logs one line per bound cell, so scrolling the strip emits a line for each rebind.
            Log.i("aa","viewHolder.functionIconIV="+title);
            // Eleven titles map to icons by exact match in independent ifs. A name equals at most
            // one literal, so at most one icon is set, and an unmatched name leaves the background
            // unchanged. The last six titles are those of MyProjectDialogGridAdapter, but here
            // they use the _icon variants of its images.
            if(title.equals("对账信息")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.statistics);
            }
            if(title.equals("合同管理")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.contract);
            }
            if(title.equals("收款计划")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.reminder);
            }
            if(title.equals("收款录入")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.receivedpayment);
            }
            if(title.equals("更多")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.project_more_image);
            }
            if(title.equals("甲方联络人")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.add_person_icon);
            }
            if(title.equals("送审/审定")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.apply_send_icon);
            }
            if(title.equals("时间管理")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.time_manage_icon);
            }
            if(title.equals("保证金")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.deposit_collect_icon);
            }
            if(title.equals("项目成员")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.project_member_icon);
            }
            if(title.equals("调整付款约定")){
                viewHolder.arrowImage.setBackgroundResource(R.mipmap.change_pay_apply_icon);
            }
            viewHolder.titleText.setText(functionItem.getName());
        }
        return convertView;
    }
}
