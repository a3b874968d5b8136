/*
 * Displays AdviseRecord entries as rows of my_opinion_list_item. A row is inflated only when no
 * recycled view is given; otherwise the MyOpinionViewHolder kept in its tag is reused.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.AdviseRecord;

import java.util.List;

public class MyOpinionListAdapter extends BaseAdapter {
    private Context context;
    private List<AdviseRecord> opinions;

    @Override
    public int getCount() {
        return opinions.size();
    }

    @Override
    public Object getItem(int position) {
        return opinions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyOpinionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MyOpinionViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_opinion_list_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.amount_text);
            viewHolder.contentText   = (TextView) convertView.findViewById(R.id.opinion_content_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyOpinionViewHolder) convertView.getTag();
        }
        // Only the content comes from the record; the title view gets the same fixed string on
        // every bind, so every row shows that title. The record must be non-null because
        // adviseContent is read directly.
        AdviseRecord opinion = opinions.get(position);
        viewHolder.titleText.setText("2015-12-29");
        viewHolder.contentText.setText(opinion.adviseContent);
        return convertView;
    }
}
