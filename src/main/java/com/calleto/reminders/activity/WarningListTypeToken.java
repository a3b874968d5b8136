/*
 * Gson type token for List<ProjectNotice>, used by WarningResultCallback to parse the warning
 * array.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ProjectNotice;

import java.util.List;

class WarningListTypeToken extends com.google.gson.reflect.TypeToken<List<ProjectNotice>> {
    final WarningResultCallback callback;

    WarningListTypeToken(WarningResultCallback callback) {
        super();
        this.callback = callback;
    }
}
