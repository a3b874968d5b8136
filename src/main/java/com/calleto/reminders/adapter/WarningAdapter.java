/*
 * Builds each notice row's title from colored spans: the quoted project name in red, then the
 * quoted belongTo value followed by the message in green, joined by fixed Chinese words. A second
 * view is shown only when the notice's isOpened is "0".
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.ProjectNotice;

import java.util.List;

/**
 * 推送列表Adapter
 */
public class WarningAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectNotice> notices;

    public WarningAdapter(Context context, List<ProjectNotice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WarningViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new WarningViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_warning_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.remarks);
            viewHolder.contentText = (TextView) convertView.findViewById(2131493560);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WarningViewHolder) convertView.getTag();
        }

        // 填充数据
        ProjectNotice item = notices.get(position);
        if(item != null){
            // 1.项目名与消息分别着色
            SpannableStringBuilder str1;
            SpannableStringBuilder str2;

            // Both pieces are wrapped in curly quotes, e.g. project A, belongTo B and message x
            // give the title 项目“A”的“B”x, with “A” red and “B”x green.
            String _projectStr = "\u201C" + item.projectName + "\u201D";
            String _noticeStr   = "\u201C" + item.belongTo + "\u201D" + item.message;
            Log.i("aa", _projectStr + _noticeStr);

            str1 = new SpannableStringBuilder(_projectStr);
            // Each span covers its whole string, quotes included; SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text added at either edge from taking the color.
            str1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.actionsheet_red_normal)), 0, _projectStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2 = new SpannableStringBuilder(_noticeStr);
            str2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), 0, _noticeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setText first replaces whatever a recycled row showed, then the appends build the
            // title in order; appending without it would stack titles.
            viewHolder.titleText.setText("项目");
            viewHolder.titleText.append(str1);
            viewHolder.titleText.append("的");
            viewHolder.titleText.append(str2);

            //2.未读显示，已读不显示
            if(item.isOpened.equals("0")){//未读
                viewHolder.contentText.setVisibility(View.VISIBLE);
            }
            else{
                // Any isOpened value other than "0" removes the view with GONE, freeing its space;
                // isOpened must be non-null.
                viewHolder.contentText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
