/*
 * Gson type token capturing List<PaymentRecord>, which SettlementAmountCallback passes to fromJson
 * to parse the reList array.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.PaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProjectListTypeToken extends TypeToken<List<PaymentRecord>> {
    final SettlementAmountCallback outer;

    ProjectListTypeToken(SettlementAmountCallback outer) {
        this.outer = outer;
    }
}
