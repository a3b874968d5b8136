/*
 * Gson TypeToken whose getType yields List<FunctionItem>, for parsing perList into actionItems;
 * outer is only stored.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.FunctionItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 功能列表类型Token
 */
class PerListToken extends TypeToken<List<FunctionItem>> {
    final ProjectQueryCallback outer;

    /**
     * 功能列表类型Token构造
     *
     * @param outer 外部项目查询回调对象
     */
    PerListToken(final ProjectQueryCallback outer) {
        this.outer = outer;
    }
}
