/*
 * Gson TypeToken giving List<PhotoFile>, used by DepositCallback's query branch to parse
 * photoFilesLists into typed photo entries.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.PhotoFile;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Type token for PhotoFile list deserialization */
class PhotoListTypeToken extends TypeToken<List<PhotoFile>> {
    final DepositCallback callback;

    PhotoListTypeToken(DepositCallback callback) {
        this.callback = callback;
    }
}
