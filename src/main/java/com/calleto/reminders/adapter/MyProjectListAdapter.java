/*
 * Builds the rows of a project list in which a row can be expanded. getView binds a
 * ProjectOverview into a cached MyProjectViewHolder and shows the row's contentLayout only when
 * its position equals selectedPosition. The expanded area holds a HorizontalListView of function
 * entries, backed by a MyProjectShowOrHideListAdapter that each newly inflated row creates over
 * the shared functionItems list. Clicks go to listener objects built on every bind from this
 * adapter plus either the row's position or its holder.
 */
package com.calleto.reminders.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.widget.HorizontalListView;

import java.util.List;

public class MyProjectListAdapter extends BaseAdapter {

    Context context;

    private List<ProjectOverview> projects;
    private List<FunctionItem> functionItems;
    OnItemActionListener listener;
    TextView totalView;
    /**
     * -1 matches no position, so every row starts collapsed; being one value, it lets at most one
     * row be expanded at a time.
     */
    int selectedPosition = -1;

    /**
     * Both lists are held by reference, not copied.
     */
    public MyProjectListAdapter(Context context, List<ProjectOverview> list, List<FunctionItem> functionItems,OnItemActionListener listener,TextView totalView) {
        this.context = context;
        this.projects = list;
        this.functionItems = functionItems;
        this.listener = listener;
        this.totalView = totalView;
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

    /**
     * View.setBackground(Drawable) exists only from API 16, which is why this method carries the
     * TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyProjectViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MyProjectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_project_list_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.project_name);
            viewHolder.timeText   = (TextView) convertView.findViewById(R.id.manager_name);
            viewHolder.statusText   = (TextView) convertView.findViewById(R.id.collect_progress);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.milestone_time);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.project_state);
            viewHolder.priceText= (TextView) convertView.findViewById(R.id.project_stage);
            viewHolder.dateText= (TextView) convertView.findViewById(R.id.project_remark);
            viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.arrow_down_image);
            viewHolder.contentLayout= (RelativeLayout) convertView.findViewById(R.id.goback_collect_content_id);
            viewHolder.rootLayout= (RelativeLayout) convertView.findViewById(R.id.project_root_layout);
            viewHolder.checkImage= (ImageView) convertView.findViewById(R.id.collect_check_image);
            viewHolder.stateImage= (ImageView) convertView.findViewById(R.id.collect_message_image);
            viewHolder.horizontalList = (HorizontalListView) convertView.findViewById(R.id.grid_more_list);
            // Created once per inflated row, so a recycled row keeps its inner adapter; all inner
            // adapters share one functionItems list, so every row offers the same functions.
            final MyProjectShowOrHideListAdapter myProjectShowOrHideListAdapter  = new MyProjectShowOrHideListAdapter(context,functionItems);
            viewHolder.horizontalList.setAdapter(myProjectShowOrHideListAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyProjectViewHolder) convertView.getTag();
        }
        ProjectOverview projectOverview = projects.get(position);
        // Tags are rewritten on every bind because a recycled row may now hold another project.
        viewHolder.horizontalList.setTag(position);
        viewHolder.checkImage.setTag(position);
        viewHolder.stateImage.setTag(position);
        // The chat, attention, state and stage getters are compared with equals on their own
        // result, so each must be non-null for a non-null project.
        if (projectOverview!=null) {
            viewHolder.titleText.setText(projectOverview.getProjectName());
            viewHolder.timeText.setText(projectOverview.getUrgeResponsibler());
            // Progress is shown as given with a percent sign. Expected and collected amounts go
            // through AmountFormatter with 万 appended; e.g. if format returns 30, the view shows
            // 30万.
            viewHolder.statusText.setText(projectOverview.getCollectionProgree()+"%");
            viewHolder.addressText.setText(AmountFormatter.format(projectOverview.getExpectedAmount())+"万");
            viewHolder.countText.setText(AmountFormatter.format(projectOverview.getCollectionAmount()) + "万");
            viewHolder.priceText.setText(projectOverview.getProjectStageName());
            // A chat value of "0" picks chat_list_image and anything else picks
            // chat_list_image_new; likewise, an attention value of "0" clears the check image's
            // selected state.
            if(projectOverview.getProjectChat().equals("0")){
                viewHolder.stateImage.setBackgroundResource(R.mipmap.chat_list_image);
            }else{
                viewHolder.stateImage.setBackgroundResource(R.mipmap.chat_list_image_new);
            }
            if(projectOverview.getProjectAttention().equals("0")){
                viewHolder.checkImage.setSelected(false);
            }else{
                viewHolder.checkImage.setSelected(true);
            }
            // The state name 正常 is shown with an ideographic space between its characters, and
            // other state names are shown unchanged.
            if (projectOverview.getProjectStateName().equals("正常")) {
                viewHolder.dateText.setText("正　常");
            }else{
                viewHolder.dateText.setText(projectOverview.getProjectStateName());
            }
            // Backgrounds are picked by exact name match in independent ifs; a stage or state name
            // other than the three listed for it leaves that background unchanged.
            if (projectOverview.getProjectStageName().equals("未竣工")) {
                viewHolder.priceText.setBackground(context.getResources().getDrawable(R.drawable.project_stage_green_bg));
            }
            if (projectOverview.getProjectStageName().equals("在审计")) {
                viewHolder.priceText.setBackground(context.getResources().getDrawable(R.drawable.project_stage_derry_bg));
            }
            if (projectOverview.getProjectStageName().equals("纯收款")) {
                viewHolder.priceText.setBackgroundResource(R.drawable.project_stage_blue_bg);
            }
            if (projectOverview.getProjectStateName().equals("正常")) {
                viewHolder.dateText.setBackground(context.getResources().getDrawable(R.drawable.collect_list_green));
            }
            if (projectOverview.getProjectStateName().equals("暂停中")) {
                viewHolder.dateText.setBackground(context.getResources().getDrawable(R.drawable.collect_list_grey));
            }
            if (projectOverview.getProjectStateName().equals("已清款")) {
                viewHolder.dateText.setBackground(context.getResources().getDrawable(R.drawable.collect_list_blue));
            }
            // Expansion is decided on every bind instead of being left in the view, so a recycled
            // row never carries the open panel to another position; e.g. with selectedPosition 3,
            // only the row bound to position 3 shows it.
            if (selectedPosition == position) {
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentLayout.setVisibility(View.GONE);
            }
            // These two listeners get the position captured at bind time; the other three get the
            // holder, whose tags carry the position.
            viewHolder.avatarImage.setOnClickListener(new ToggleSelectListener(this, position));
            viewHolder.rootLayout.setOnClickListener(new ResizeClickListener(this,position));
            viewHolder.horizontalList.setOnItemClickListener(new ItemClickListener(this, viewHolder));
            viewHolder.checkImage.setOnClickListener(new MyProjectCheckListener(this, viewHolder));
            viewHolder.stateImage.setOnClickListener(new MyProjectMarkClickListener(this, viewHolder));
        }
        return convertView;
    }
}
