/*
 * Holds one notice: a project name, message text, an owner value and an opened flag, all as text
 * and all set together by the only constructor.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class ProjectNotice implements Serializable {

	public String projectName;
	public String message;
	public String belongTo;
	/**
	 * Text rather than a boolean, so comparisons have to use the exact spelling the producer
	 * wrote. It can be null through either the constructor or the setter.
	 */
	public String isOpened;


    public ProjectNotice(String projectName, String message, String belongTo, String isOpened) {
        this.projectName = projectName;
        this.message = message;
        this.belongTo = belongTo;
        this.isOpened = isOpened;
    }

    public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public String getIsOpened() {
		return isOpened;
	}

	public void setIsOpened(String isOpened) {
		this.isOpened = isOpened;
	}

}
