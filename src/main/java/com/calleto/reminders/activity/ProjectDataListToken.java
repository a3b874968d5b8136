/*
 * Gson TypeToken whose getType yields List<ProjectOverview>, for parsing the data array of the
 * project query; outer is only stored.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ProjectOverview;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 项目列表类型Token
 */
class ProjectDataListToken extends TypeToken<List<ProjectOverview>> {
    final ProjectQueryCallback outer;

    /**
     * 项目列表类型Token构造
     *
     * @param outer 外部项目查询回调对象
     */
    ProjectDataListToken(final ProjectQueryCallback outer) {
        this.outer = outer;
    }
}
