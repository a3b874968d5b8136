/*
 * Captures List<RoleItem> so Gson can parse the rolelist array into roles.
 */
package com.calleto.reminders.activity;

import java.util.List;

class RoleListToken extends com.google.gson.reflect.TypeToken<List<RoleItem>> {
    final PersonDetailCallback outer;

    RoleListToken(PersonDetailCallback outer) {
        this.outer = outer;
    }
}
