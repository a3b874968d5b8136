/*
 * Gives Gson the generic type List of MonthlyAmountSummary for this month's cplist. getType comes
 * from the superclass, not from the callback field.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.MonthlyAmountSummary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ThisMonthIncomeListTypeToken extends TypeToken<List<MonthlyAmountSummary>> {
    final ThisMonthIncomeTipCallback callback;

    ThisMonthIncomeListTypeToken(ThisMonthIncomeTipCallback callback) {
        this.callback = callback;
    }
}
