/*
 * Gives Gson the generic type List of Member for userModelList. The stored callback plays no part
 * in getType.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.Member;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProjectAddressListTypeToken extends TypeToken<List<Member>> {
    final ProjectAddressTipCallback callback;

    ProjectAddressListTypeToken(ProjectAddressTipCallback callback) {
        this.callback = callback;
    }
}
