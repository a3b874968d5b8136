/*
 * Pairs a user id with a role id for one participant row; the activity's participants list holds
 * these pairs. Equality and hash cover both ids with null-safe checks, so contains and remove on
 * that list match by the pair, not by the object.
 */
package com.calleto.reminders.activity;

import java.io.Serializable;

/** 项目成员记录 */
class MemberRecord implements Serializable {
    /**
     * Not part of the serialized state.
     */
    final transient PersonManagementActivity activity;
    private String userId;
    private String roleId;

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            // Any break out of this block falls through to result = false; both ids matching
            // returns true early.
            mismatch:
            {
                if (other != null && this.getClass() == other.getClass()) {
                    MemberRecord record = (MemberRecord) other;
                    // Two null user ids count as equal, as do two null role ids.
                    if (this.userId != null) {
                        if (!this.userId.equals(record.userId)) {
                            break mismatch;
                        }
                    } else if (record.userId != null) {
                        break mismatch;
                    }

                    if (this.roleId != null) {
                        if (this.roleId.equals(record.roleId)) {
                            return true;
                        }
                    } else if (record.roleId == null) {
                        return true;
                    }
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int userHash = this.userId != null ? this.userId.hashCode() : 0;
        // Folds both ids with the factor 31, using 0 for null, so equal pairs hash alike; for
        // example, both ids null gives 0 * 31 + 0 = 0.
        return userHash * 31 + (this.roleId != null ? this.roleId.hashCode() : 0);
    }

    public MemberRecord(PersonManagementActivity activity) {
        this.activity = activity;
    }

    public MemberRecord(PersonManagementActivity activity, String userId, String roleId) {
        this.activity = activity;
        this.userId = userId;
        this.roleId = roleId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Changing an id while the record sits in participants changes which entries contains and
     * remove will match.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
