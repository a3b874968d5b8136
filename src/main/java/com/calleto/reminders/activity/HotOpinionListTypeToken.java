/*
 * Gson type token for List<AdviseRecord>, used by HotOpinionRequestCallback when it parses request
 * type 0.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AdviseRecord;

import java.util.List;

class HotOpinionListTypeToken extends com.google.gson.reflect.TypeToken<List<AdviseRecord>> {
    final HotOpinionRequestCallback callback;

    HotOpinionListTypeToken(HotOpinionRequestCallback callback) {
        super();
        this.callback = callback;
    }
}
