/*
 * Ties a project id to its list of AdjustItem entries. The constructor requires both, and the list
 * is stored and returned by reference, so a caller that changes the list also changes this object.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.util.List;

public class ProjectAdjustList  implements Serializable{

    public String projectId;

   public List<AdjustItem> adjustList;

    public ProjectAdjustList(String projectId,List<AdjustItem> adjustList){
        this.projectId=projectId;
        this.adjustList=adjustList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<AdjustItem> getAdjustList() {
        return adjustList;
    }

    public void setAdjustList(List<AdjustItem> adjustList) {
        this.adjustList = adjustList;
    }
}
