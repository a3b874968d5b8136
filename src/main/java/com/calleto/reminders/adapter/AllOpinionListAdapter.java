/*
 * Shows feedback records as list rows with author, date, text, like count and reply, and lets the
 * host react to the like icon. Rows reuse a ViewHolder kept in the view tag. Each bind attaches a
 * new OpinionPraiseClickListener, which calls the host's Callback with the like icon and the
 * record. The list can be swapped through setOpinions and may be null, which counts as zero rows.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.AdviseRecord;

import java.util.List;

public class AllOpinionListAdapter extends BaseAdapter {
    private Context context;
    private List<AdviseRecord> opinions;
    public Callback callback;
    public AllOpinionListAdapter(Context context, List<AdviseRecord> opinions, Callback callback) {
        this.context = context;
        this.opinions = opinions;
        this.callback = callback;
    }

    /**
     * Only the reference is replaced; nothing here redraws the list, so the host has to notify the
     * adapter afterwards.
     */
    public void setOpinions(List<AdviseRecord> infos) {
        this.opinions = infos;
    }

    @Override
    public int getCount() {
        return opinions == null ? 0 : opinions.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.all_opinion_list_item, null);
            holder.adviserNameView = (TextView) convertView.findViewById(R.id.adviser_name_text);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_text);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_text);
            holder.supportCountView = (TextView) convertView.findViewById(R.id.support_count_text);   //支持赞
            holder.praiseView = (ImageView)convertView.findViewById(R.id.praise_image);
            holder.replyButton = (TextView) convertView.findViewById(R.id.reply_button);   //显示"回复"
            holder.replyTextView = (TextView)convertView.findViewById(R.id.reply_ext_view1);  //显示回复的内容
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdviseRecord item = opinions.get(position);
        holder.adviserNameView.setText(item.adviserName == null ? "" : item.adviserName);
        holder.contentView.setText(item.adviseContent == null ? "" : item.adviseContent);
        // Keeps the text before the first space, so a value "d t" shows as "d"; adviseDate must
        // not be null.
        holder.dateView.setText(item.adviseDate.split(" ")[0]);
        holder.supportCountView.setText(item.supportCount == null ? "" : item.supportCount); //显示赞的人数
        holder.replyButton.setText("回复");   //显示"回复"这两字
        // The "".equals check comes first and is null-safe. An empty or null reply shows a fixed
        // thank-you line instead.
        if ("".equals(item.getAdviseReplay()) || item.getAdviseReplay() == null) {
            holder.replyTextView.setText("感谢您的意见！");
        } else {
            holder.replyTextView.setText(item.adviseReplay == null ? "" : item.adviseReplay);
        }
        // isSupport "0" leaves the like icon unselected and any other value selects it; isSupport
        // must not be null.
        if (item.isSupport.equals("0")) {
            holder.praiseView.setSelected(false);
        } else {
            holder.praiseView.setSelected(true);
        }
        // A new listener on each bind captures the row's current holder and record, so a recycled
        // view reports the record it now shows.
        holder.praiseView.setOnClickListener(new OpinionPraiseClickListener(this, holder, item));
        return convertView;
    }



    public interface Callback {
        /**
         * 点赞事件回调
         */
        void praiseClick(View imageView, AdviseRecord info);

    }

    public static class ViewHolder {
        TextView adviserNameView;
        TextView dateView;
        TextView contentView;
        TextView supportCountView;   //支持赞的人数
        ImageView praiseView;        //支持赞
        TextView replyButton;        //显示“回复”
        TextView replyTextView;      //显示“回复”的内容
    }
}
