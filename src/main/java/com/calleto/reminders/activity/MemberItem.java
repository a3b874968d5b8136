/*
 * Serializable holder for one project member as read from the projectMemberlist JSON, with a user
 * name, a role name and a user id. Equality and hash use only the id, so two items for the same
 * person with different roles compare equal.
 */
package com.calleto.reminders.activity;

import java.io.Serializable;

/** 项目成员 */
class MemberItem implements Serializable {
    /**
     * Marked transient, so Java serialization skips it, and Gson also skips transient fields by
     * default.
     */
    final transient PersonManagementActivity activity;
    private String user;
    private String role;
    private String id;

    public MemberItem(PersonManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (this == other) {
            equal = true;
        } else if (other != null && this.getClass() == other.getClass()) {
            MemberItem item = (MemberItem) other;
            // Only id is compared; user and role are ignored.
            equal = this.id.equals(item.id);
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * Leaves id null, so equals and hashCode must not run on an item built this way until setId
     * has set an id.
     */
    public MemberItem(PersonManagementActivity activity, String user, String role) {
        this.activity = activity;
        this.user = user;
        this.role = role;
    }

    public MemberItem(PersonManagementActivity activity, String id, String role, String user) {
        this.activity = activity;
        this.id = id;
        this.role = role;
        this.user = user;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
