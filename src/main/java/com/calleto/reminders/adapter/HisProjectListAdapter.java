/*
 * Fills each row of a project list from one ProjectOverview. getView inflates
 * layout_his_project_item only when the ListView offers no recycled view, caches the widgets in a
 * HisProjectViewHolder stored as the view's tag, and on every bind writes the project's texts,
 * icons and backgrounds into them. The two images carry the row's position as a tag. Each bind
 * also gives them fresh HisProjectCollectClickListener and HisProjectMessageClickListener objects
 * built from this adapter and the holder.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class HisProjectListAdapter  extends BaseAdapter {
    private Context context;
    private List<ProjectOverview> projects;
    HisProjectActionListener listener;
    private int selectedPosition = -1;
    /**
     * Keeps the caller's list itself rather than a copy, so after the caller changes it,
     * notifyDataSetChanged must be called before the list redraws.
     */
    public HisProjectListAdapter(Context context, List<ProjectOverview> list, HisProjectActionListener listener) {
        this.context = context;
        this.projects = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HisProjectViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and
        // findViewById runs once; later binds take the holder from the tag instead.
        if (convertView == null) {
            viewHolder = new HisProjectViewHolder(this);
            // Inflating with a null parent means the XML root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_his_project_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.project_name);
            viewHolder.addressText   = (TextView) convertView.findViewById(R.id.manager_name);
            viewHolder.timeText   = (TextView) convertView.findViewById(R.id.milestone_time);
            viewHolder.stateText   = (TextView) convertView.findViewById(R.id.project_state);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.project_stage);
            viewHolder.remarkText= (TextView) convertView.findViewById(R.id.project_remark);
            viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.arrow_down_image);
            viewHolder.selectLayout= (RelativeLayout) convertView.findViewById(R.id.goback_collect_content_id);
            viewHolder.rootLayout= (RelativeLayout) convertView.findViewById(R.id.project_root_layout);
            viewHolder.checkImage= (ImageView) convertView.findViewById(R.id.collect_check_image);
            viewHolder.messageImage= (ImageView) convertView.findViewById(R.id.collect_message_image);
            // The selection panel is hidden once, at inflation, and nothing in this adapter shows
            // it again, so recycled rows keep it hidden too.
            viewHolder.selectLayout.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HisProjectViewHolder) convertView.getTag();
        }

        ProjectOverview projectOverview = projects.get(position);
        // The position tags are rewritten on every bind, not only at inflation, because a recycled
        // row may now stand for a different project.
        viewHolder.checkImage.setTag(position);
        viewHolder.messageImage.setTag(position);

        // The chat, attention, state and stage getters are each compared with equals on their own
        // result, so for a non-null project all four must be non-null here.
        if (projectOverview!=null) {
            viewHolder.nameText.setText(projectOverview.getProjectName());
            viewHolder.addressText.setText(projectOverview.getUrgeResponsibler());
            // Contract price and settlement amount go through AmountFormatter and get the unit
            // character 万 appended; e.g. if format returns 12.5, the view shows 12.5万.
            viewHolder.timeText.setText(AmountFormatter.format(projectOverview.getContractPrice())+"万");
            viewHolder.stateText.setText(AmountFormatter.format(projectOverview.getSettlementAmount())+"万");
            viewHolder.amountText.setText(projectOverview.getProjectStageName());
            // A chat value of "0" picks chat_list_image; any other value picks
            // chat_list_image_new.
            if(projectOverview.getProjectChat().equals("0")){
                viewHolder.messageImage.setBackgroundResource(R.mipmap.chat_list_image);
            }else{
                viewHolder.messageImage.setBackgroundResource(R.mipmap.chat_list_image_new);
            }
            // The image's selected state mirrors the attention flag: "0" clears it and any other
            // value sets it.
            if(projectOverview.getProjectAttention().equals("0")){
                viewHolder.checkImage.setSelected(false);
            }else{
                viewHolder.checkImage.setSelected(true);
            }
            // The state name 正常 is shown with an ideographic space between its two characters, and
            // every other state name is shown unchanged.
            if (projectOverview.getProjectStateName().equals("正常")) {
                viewHolder.remarkText.setText("正　常");
            }else{
                viewHolder.remarkText.setText(projectOverview.getProjectStateName());
            }
            // Backgrounds are chosen by exact name match in independent ifs; a name can equal only
            // one literal, so at most one background is set per view, and a name outside these
            // leaves it unchanged.
            if (projectOverview.getProjectStageName().equals("未竣工")) {
                viewHolder.amountText.setBackgroundResource(R.drawable.project_stage_green_bg);
            }
            if (projectOverview.getProjectStageName().equals("在审计")) {
                viewHolder.amountText.setBackgroundResource(R.drawable.project_stage_derry_bg);
            }
            if (projectOverview.getProjectStageName().equals("纯收款")) {
                viewHolder.amountText.setBackgroundResource(R.drawable.project_stage_green_bg);
            }
            if (projectOverview.getProjectStateName().equals("正常")) {
                viewHolder.remarkText.setBackgroundResource(R.drawable.collect_list_green);
            }
            if (projectOverview.getProjectStateName().equals("暂停中")) {
                viewHolder.remarkText.setBackground(context.getResources().getDrawable(R.drawable.collect_list_grey));
            }
            if (projectOverview.getProjectStateName().equals("已清款")) {
                viewHolder.remarkText.setBackgroundResource(R.drawable.collect_list_blue);
            }
            // Listeners are rebuilt on each bind so they hold the current holder, whose image tags
            // carry the current position.
            viewHolder.checkImage.setOnClickListener(new HisProjectCollectClickListener(this, viewHolder));
            viewHolder.messageImage.setOnClickListener(new HisProjectMessageClickListener(this, viewHolder));
        }
        return convertView;
    }
}
