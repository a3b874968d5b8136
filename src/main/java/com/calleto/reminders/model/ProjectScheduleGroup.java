/*
 * Ties a project id to a list of PlanItem entries.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.util.List;

public class ProjectScheduleGroup implements Serializable {

	public String projectId;
	public List<PlanItem> schedLists;

	/**
	 * The id parameter fills projectId. The list is assigned without copying, so later changes the
	 * caller makes to it show up here.
	 */
	public ProjectScheduleGroup(String id,List<PlanItem> list){
		this.projectId=id;
		schedLists=list;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public List<PlanItem> getSchedLists() {
		return schedLists;
	}

	public void setSchedLists(List<PlanItem> schedLists) {
		this.schedLists = schedLists;
	}

}
