package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.AdjustItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the List<AdjustItem> type, so contractAgreeModelList deserializes into typed
 * agreement items.
 */
class ContractAgreeTypeToken extends TypeToken<List<AdjustItem>> {
    final ContractAgreeCallback callback;

    ContractAgreeTypeToken(ContractAgreeCallback callback) {
        this.callback = callback;
    }
}
