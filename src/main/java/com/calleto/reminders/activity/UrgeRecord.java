/*
 * Serializable holder for one project's urge settings and its member role list, filled by the
 * constructor and read or changed through plain getters and setters. It also keeps a
 * PersonManagementActivity reference, which is left out of serialization.
 */
package com.calleto.reminders.activity;

import java.io.Serializable;
import java.util.List;

/** Serializable urge settings of a project with its member roles */
class UrgeRecord implements Serializable {
    /**
     * Because the field is transient, Java serialization skips it. Deserialization does not run
     * the constructor, so a restored record holds null here.
     */
    final transient PersonManagementActivity activity;

    private String projectManagerId;
    private String urgeResponsibler;
    private String projectId;
    private int bz4;
    private int bz3;
    private int bz2;
    /**
     * Serializing the record works only if this list and every element in it are serializable.
     */
    private List<MemberRecord> userRoleModellist;

    public int getBz2() {
        return this.bz2;
    }

    public void setBz2(int value) {
        this.bz2 = value;
    }

    public int getBz3() {
        return this.bz3;
    }

    public void setBz3(int value) {
        this.bz3 = value;
    }

    public int getBz4() {
        return this.bz4;
    }

    public void setBz4(int value) {
        this.bz4 = value;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String value) {
        this.projectId = value;
    }

    public String getUrgeResponsibler() {
        return this.urgeResponsibler;
    }

    public void setUrgeResponsibler(String value) {
        this.urgeResponsibler = value;
    }

    public String getProjectManagerId() {
        return this.projectManagerId;
    }

    public void setProjectManagerId(String value) {
        this.projectManagerId = value;
    }

    public List<MemberRecord> getUserRoleModellist() {
        return this.userRoleModellist;
    }

    public void setUserRoleModellist(List<MemberRecord> value) {
        this.userRoleModellist = value;
    }

    /**
     * The raw List argument is stored as is, so element types are not checked here; a wrong
     * element would only show up when it is read as a MemberRecord.
     */
    public UrgeRecord(PersonManagementActivity activity,int bz2, int bz3, int bz4, String projectId, String urgeResponsibler, String projectManagerId, List userRoleModellist) {
        this.activity = activity;
        this.bz2 = bz2;
        this.bz3 = bz3;
        this.bz4 = bz4;
        this.projectId = projectId;
        this.urgeResponsibler = urgeResponsibler;
        this.projectManagerId = projectManagerId;
        this.userRoleModellist = userRoleModellist;
    }
}
