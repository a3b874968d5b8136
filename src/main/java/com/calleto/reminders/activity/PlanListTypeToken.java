/*
 * Gson TypeToken subclass whose getType() yields List<PaymentForecast>, used by
 * CollectionPanObserver to parse planModels.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.PaymentForecast;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PlanListTypeToken extends TypeToken<List<PaymentForecast>> {

    final CollectionPanObserver parent;

    PlanListTypeToken(CollectionPanObserver parent){
        this.parent = parent;
    }

}
