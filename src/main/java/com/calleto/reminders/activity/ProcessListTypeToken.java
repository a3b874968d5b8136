/*
 * Gson type token that carries List<AdjustItem>. ProjectInfoCallback uses it to decode proList
 * into the activity's timeItems.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AdjustItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProcessListTypeToken extends TypeToken<List<AdjustItem>> {
    final ProjectInfoCallback parent;

    ProcessListTypeToken(ProjectInfoCallback projectInfoCallback) {
        parent = projectInfoCallback;
    }
}
