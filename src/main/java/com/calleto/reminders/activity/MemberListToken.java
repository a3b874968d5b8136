/*
 * Captures the generic type List<MemberItem> so Gson can parse the projectMemberlist array into
 * it.
 */
package com.calleto.reminders.activity;

import java.util.List;

class MemberListToken extends com.google.gson.reflect.TypeToken<List<MemberItem>> {
    final PersonDetailCallback outer;

    MemberListToken(PersonDetailCallback outer) {
        this.outer = outer;
    }
}
