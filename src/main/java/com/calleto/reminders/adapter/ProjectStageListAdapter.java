/*
 * Lists ProjectStage names one per row, inflating layout_stage_in_filter_item and caching its
 * single TextView in a holder kept in the row's tag.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.ProjectStage;

import java.util.List;

public class ProjectStageListAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectStage> stages;

    public ProjectStageListAdapter(Context context, List<ProjectStage> stages) {
        this.context = context;
        this.stages = stages;
    }

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when stages are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectStageViewHolder viewHolder;
        // Inflation and the view lookup happen only for a fresh row; recycled rows reuse the
        // holder from their tag.
        if(convertView == null){
            viewHolder = new ProjectStageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_stage_in_filter_item, null);
            viewHolder.stageText = (TextView) convertView.findViewById(R.id.stage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectStageViewHolder) convertView.getTag();
        }

        ProjectStage item = stages.get(position);
        // A null stage leaves the recycled row's earlier text in place.
        if(item != null){
            // 阶段名称
            viewHolder.stageText.setText(item.name);
        }
        return convertView;
    }
}
