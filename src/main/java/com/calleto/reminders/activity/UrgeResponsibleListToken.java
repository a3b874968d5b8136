/*
 * Captures List<Member> so Gson can parse the urgeResponsiblerlist array into the activity's
 * payees.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.Member;

import java.util.List;

class UrgeResponsibleListToken extends com.google.gson.reflect.TypeToken<List<Member>> {
    final PersonDetailCallback outer;

    UrgeResponsibleListToken(PersonDetailCallback outer) {
        this.outer = outer;
    }
}
