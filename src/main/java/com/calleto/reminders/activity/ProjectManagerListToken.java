/*
 * Captures List<Member> so Gson can parse the projectManagerlist array into the activity's
 * managers.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.Member;

import java.util.List;

class ProjectManagerListToken extends com.google.gson.reflect.TypeToken<List<Member>> {
    final PersonDetailCallback outer;

    ProjectManagerListToken(PersonDetailCallback outer) {
        this.outer = outer;
    }
}
