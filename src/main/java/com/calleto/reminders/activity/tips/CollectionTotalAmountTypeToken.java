/*
 * Gives Gson the List<ExpectedPaymentRecord> type, captured from this subclass's generic argument,
 * so the data array deserializes into typed records.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CollectionTotalAmountTypeToken extends TypeToken<List<ExpectedPaymentRecord>> {
    final CollectionTotalAmountCallback callback;

    CollectionTotalAmountTypeToken(CollectionTotalAmountCallback callback) {
        this.callback = callback;
    }
}
