/*
 * Gson TypeToken whose getType yields List<AdviseRecord>, for parsing an opinion JSON array; outer
 * is only stored.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AdviseRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 意见列表类型Token
 */
class OpinionListToken extends TypeToken<List<AdviseRecord>> {
    final HotOpinionRequestCallback outer;

    /**
     * 意见列表类型Token构造
     *
     * @param outer 外部意见列表回调对象
     */
    OpinionListToken(final HotOpinionRequestCallback outer) {
        this.outer = outer;
    }
}
