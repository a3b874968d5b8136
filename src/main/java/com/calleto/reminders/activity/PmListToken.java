/*
 * Gson TypeToken whose getType yields List<ProjectOverview>, for parsing pmList search results;
 * outer is only stored.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ProjectOverview;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 搜索项目列表类型Token
 */
class PmListToken extends TypeToken<List<ProjectOverview>> {
    final ProjectQueryCallback outer;

    /**
     * 搜索项目列表类型Token构造
     *
     * @param outer 外部项目查询回调对象
     */
    PmListToken(final ProjectQueryCallback outer) {
        this.outer = outer;
    }
}
