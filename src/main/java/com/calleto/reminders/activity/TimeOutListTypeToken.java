/*
 * Gson type token that carries List<OverAmountRecord>. ProjectInfoCallback uses it to decode
 * timeOutList into the activity's timeoutItems.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.OverAmountRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TimeOutListTypeToken extends TypeToken<List<OverAmountRecord>> {
    final ProjectInfoCallback parent;

    TimeOutListTypeToken(ProjectInfoCallback projectInfoCallback) {
        parent = projectInfoCallback;
    }
}
