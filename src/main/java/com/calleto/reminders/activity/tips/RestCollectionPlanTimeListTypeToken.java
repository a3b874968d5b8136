/*
 * Gives Gson the generic type List of PaymentRecord for the data array. The type is taken from the
 * superclass argument, not from the callback field.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.PaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RestCollectionPlanTimeListTypeToken extends TypeToken<List<PaymentRecord>> {
    final RestCollectionPlanTimeTipCallback callback;

    RestCollectionPlanTimeListTypeToken(RestCollectionPlanTimeTipCallback callback) {
        this.callback = callback;
    }
}
