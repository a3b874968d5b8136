/*
 * Gson type token for List<Member>, used by LoginResultCallback to parse the demo login's userlist
 * array.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.Member;

import java.util.List;

class DemoUserListTypeToken extends com.google.gson.reflect.TypeToken<List<Member>> {
    final LoginResultCallback callback;

    DemoUserListTypeToken(LoginResultCallback callback) {
        super();
        this.callback = callback;
    }
}
