/*
 * Receives the chosen project together with the whole list it came from.
 */
package com.calleto.reminders.activity.reports;

import java.util.List;

/**
 * 指定项目后的回调接口
 *
 */
public interface ProjectSelectCallback {
	public void onProjectSelected(ProjectDetailItem selectedProject, List<ProjectDetailItem> allProjects);
}
