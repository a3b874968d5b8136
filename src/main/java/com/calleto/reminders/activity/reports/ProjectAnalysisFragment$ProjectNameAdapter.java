package com.calleto.reminders.activity.reports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;

import java.util.List;

/**
 * List adapter for the project popup: one row per name, and each row id equals its position.
 */
class ProjectAnalysisFragment$ProjectNameAdapter extends BaseAdapter {

	final ProjectAnalysisFragment fragment;
	private List<String> projectNames;

	public ProjectAnalysisFragment$ProjectNameAdapter(ProjectAnalysisFragment fragment, List<String> projectNames) {
		super();
		this.fragment = fragment;
		this.projectNames = projectNames;
	}

	public List<String> getProjectNames() {
		return projectNames;
	}

	public void setProjectNames(List<String> projectNames) {
		this.projectNames = projectNames;
	}

	@Override
	public int getCount() {
		// projectNames must not be null. The fragment passes an empty list instead of null.
		return projectNames.size();
	}

	@Override
	public Object getItem(int position) {
		return projectNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in.
			convertView = LayoutInflater.from(fragment.activity).inflate(2130968716, null);
		}
		final String projectName = projectNames.get(position);
		TextView projectNameText = (TextView) convertView.findViewById(R.id.txt_project_name);
		TextView stateNameText = (TextView) convertView.findViewById(R.id.txt_state_name);
		projectNameText.setText(projectName);
		// Cleared on every bind so a recycled row never keeps old text.
		stateNameText.setText("");
		return convertView;
	}
}
