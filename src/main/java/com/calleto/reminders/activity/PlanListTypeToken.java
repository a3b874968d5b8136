package com.calleto.reminders.activity;

import com.calleto.reminders.model.PaymentForecast;
import com.google.gson.c.a_2;

import java.util.List;

/**
 * The List<PaymentForecast> type argument sets the element type of the parsed planModels. parent
 * is stored but never read.
 */
class PlanListTypeToken extends a_2<List<PaymentForecast>> {

    final CollectionPanObserver parent;

    PlanListTypeToken(CollectionPanObserver parent){
        this.parent = parent;
    }

}
