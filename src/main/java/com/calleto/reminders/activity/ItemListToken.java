/*
 * Gson TypeToken whose getType yields List<ProjectStage>, so a JSON array can be parsed into that
 * generic list; outer is only stored.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ProjectStage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 阶段列表类型Token
 */
class ItemListToken extends TypeToken<List<ProjectStage>> {
    final AddContractCallback outer;

    /**
     * 阶段列表类型Token构造
     *
     * @param outer 外部回调对象
     */
    ItemListToken(final AddContractCallback outer) {
        this.outer = outer;
    }
}
