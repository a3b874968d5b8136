/*
 * Gson type token for List<AdviseRecord>, used by MyOpinionRequestCallback to parse the data array
 * of a page.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AdviseRecord;

import java.util.List;

class OpinionListTypeToken extends com.google.gson.reflect.TypeToken<List<AdviseRecord>> {
    final MyOpinionRequestCallback callback;

    OpinionListTypeToken(MyOpinionRequestCallback callback) {
        super();
        this.callback = callback;
    }
}
