/*
 * Gson type token capturing List<AmountHistoryItem>, so fromJson can build typed elements. It
 * holds the callback that creates it.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AmountHistoryItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AmountHistoryTypeToken extends TypeToken<List<AmountHistoryItem>> {
    final SettlementAmountCallback outer;

    AmountHistoryTypeToken(SettlementAmountCallback outer) {
        this.outer = outer;
    }
}
