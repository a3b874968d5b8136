/*
 * Gives Gson the generic type List of MonthlyAmountSummary for cplist. getType reads the
 * superclass argument, so the stored callback does not affect it.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.MonthlyAmountSummary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NextMonthPlanListTypeToken extends TypeToken<List<MonthlyAmountSummary>> {
    final NextMonthPlanTipCallback callback;

    NextMonthPlanListTypeToken(NextMonthPlanTipCallback callback) {
        this.callback = callback;
    }
}
