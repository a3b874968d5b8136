/*
 * Gives Gson the generic type List of ExpectedPaymentRecord for the overdue data array. The type
 * is read from the superclass argument, not from the callback field.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TimeoutTotalAmountListTypeToken extends TypeToken<List<ExpectedPaymentRecord>> {
    final TimeoutTotalAmountTipCallback callback;

    TimeoutTotalAmountListTypeToken(TimeoutTotalAmountTipCallback callback) {
        this.callback = callback;
    }
}
