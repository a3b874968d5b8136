/*
 * Gson TypeToken whose getType() gives List<ProjectOverview>, used by HistoryProjectCallback's
 * list load to parse the data array into typed elements.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ProjectOverview;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Type token for ProjectOverview list deserialization */
class HistoryListTypeToken extends TypeToken<List<ProjectOverview>> {
    final HistoryProjectCallback callback;

    HistoryListTypeToken(HistoryProjectCallback callback) {
        this.callback = callback;
    }
}
