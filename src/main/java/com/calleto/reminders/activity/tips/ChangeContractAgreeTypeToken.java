/*
 * Names the List<PayPeriodSummary> type for Gson, which reads the generic argument from this
 * subclass so that tipsList deserializes into a typed list.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.PayPeriodSummary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChangeContractAgreeTypeToken extends TypeToken<List<PayPeriodSummary>> {
    final ChangeContractAgreeTipCallback callback;

    ChangeContractAgreeTypeToken(ChangeContractAgreeTipCallback callback) {
        this.callback = callback;
    }
}
