package com.calleto.reminders.activity.reports;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the List<ProjectIncomeItem> type so Gson can deserialize a generic list.
 */
class ProjectItemListToken extends TypeToken<List<ProjectIncomeItem>> {
    final ProjectTotalIncomeFragment fragment;

    ProjectItemListToken(ProjectTotalIncomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
