/*
 * Captures the generic type List<AdjustItem> so Gson can build the typed history list from the
 * reply's list array.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AdjustItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdjustAgreeListTypeToken extends TypeToken<List<AdjustItem>> {
    final AdjustAgreeRequestCallback parentCallback;

    AdjustAgreeListTypeToken(AdjustAgreeRequestCallback parentCallback) {
        this.parentCallback = parentCallback;
    }
}
