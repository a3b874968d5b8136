package com.calleto.reminders.activity;

import java.util.List;

/**
 * Supplies the Type used to parse the rolelist array into List<RoleItem>.
 */
class RoleListToken extends com.google.gson.c.a_2<List<RoleItem>> {
    final PersonDetailCallback outer;

    RoleListToken(PersonDetailCallback outer) {
        this.outer = outer;
    }
}
