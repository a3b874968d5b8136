/*
 * Holds one role from the rolelist reply, with an id and a display name. Equality and hash use
 * only the name, so two roles that share a name but not an id compare equal, and two null names
 * are equal.
 */
package com.calleto.reminders.activity;

import java.io.Serializable;

/** 角色项 */
class RoleItem implements Serializable {
    /**
     * Excluded from serialization.
     */
    final transient PersonManagementActivity activity;
    private String id;
    private String name;

    public RoleItem(PersonManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference skips every check and returns true.
        if (this != other) {
            if (other == null || this.getClass() != other.getClass()) {
                return false;
            }

            RoleItem item = (RoleItem) other;
            if (this.name != null) {
                if (!this.name.equals(item.name)) {
                    return false;
                }
            } else if (item.name != null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, matching equals, with 0 for a null name.
        return this.name != null ? this.name.hashCode() : 0;
    }

    public RoleItem(PersonManagementActivity activity, String id, String name) {
        this.activity = activity;
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
