/*
 * Gson type token for a list of ContactPerson, used to parse a contact's change history; the
 * stored callback plays no part in the captured type.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ContactPerson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ContactHistoryToken extends TypeToken<List<ContactPerson>> {
  public final ContactPersonCallback owner;

  ContactHistoryToken(ContactPersonCallback contactPersonActivity) {
    this.owner = contactPersonActivity;
  }
}
