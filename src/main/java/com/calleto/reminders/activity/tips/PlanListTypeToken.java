/*
 * Subclassing TypeToken keeps the generic List<MonthlyAmountSummary> type at runtime, so Gson
 * builds typed list elements.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.MonthlyAmountSummary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PlanListTypeToken extends TypeToken<List<MonthlyAmountSummary>>{

    final EndOfYearPlanCallback callback;

    PlanListTypeToken(EndOfYearPlanCallback cal){
        callback=cal;
    }
}
