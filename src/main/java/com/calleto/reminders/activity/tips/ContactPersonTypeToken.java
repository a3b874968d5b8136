package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.ContactPerson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Supplies Gson the List<ContactPerson> type, so nameHistoryModelList deserializes into
 * ContactPerson objects.
 */
class ContactPersonTypeToken extends TypeToken<List<ContactPerson>> {
    final ContactPersonCallback callback;

    ContactPersonTypeToken(ContactPersonCallback callback) {
        this.callback = callback;
    }
}
