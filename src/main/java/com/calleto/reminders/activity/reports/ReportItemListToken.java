/*
 * Gson TypeToken that captures List<ProjectDetailItem>; it keeps the ReportActivity it was made
 * with but never reads it.
 */
package com.calleto.reminders.activity.reports;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReportItemListToken extends TypeToken<List<ProjectDetailItem>> {
    final ReportActivity activity;

    ReportItemListToken(ReportActivity activity) {
        super();
        this.activity = activity;
    }
}
