/*
 * Gson type token for List<PaymentRecord> that TimeManagementCallback uses to parse the "list"
 * array. It keeps a reference to that callback.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.PaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TimeManagementTypeToken extends TypeToken<List<PaymentRecord>> {
    final TimeManagementCallback outer;

    TimeManagementTypeToken(TimeManagementCallback outer) {
        this.outer = outer;
    }
}
