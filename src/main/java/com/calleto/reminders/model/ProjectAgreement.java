/*
 * Ties a project id to a list of PayStage entries. Both come from the only constructor, and the
 * list is kept by reference, so edits made through the getter's result affect this object.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.util.List;

public class ProjectAgreement implements Serializable {

	public String projectId;
	public List<PayStage> agreeModellist;

	public ProjectAgreement(String projectId, List<PayStage> agreeModellist) {

		this.projectId = projectId;
		this.agreeModellist = agreeModellist;

	}

	public List<PayStage> getAgreeModellist() {
		return agreeModellist;
	}

	public void setAgreeModellist(List<PayStage> agreeModellist) {
		this.agreeModellist = agreeModellist;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

}
