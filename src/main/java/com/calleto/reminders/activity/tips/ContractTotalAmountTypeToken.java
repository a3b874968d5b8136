package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the List<ExpectedPaymentRecord> type, read from this subclass's generic argument, so
 * the data array deserializes into typed records.
 */
class ContractTotalAmountTypeToken extends TypeToken<List<ExpectedPaymentRecord>> {
    final ContractTotalAmountCallback callback;

    ContractTotalAmountTypeToken(ContractTotalAmountCallback callback) {
        this.callback = callback;
    }
}
