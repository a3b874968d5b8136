/*
 * Gives Gson the generic type List of PaymentRecord for the collection list. The type comes from
 * the superclass argument, not from the stored callback.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.PaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActualReceiveListTypeToken extends TypeToken<List<PaymentRecord>> {
    final ActualReceiveTipCallback callback;

    ActualReceiveListTypeToken(ActualReceiveTipCallback callback) {
        this.callback = callback;
    }
}
