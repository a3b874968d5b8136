/*
 * Gson type token for a list of PhotoFile, used to parse the contract's photoFilesLists; the
 * stored callback does not change the captured type.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.PhotoFile;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhotoFileListToken extends TypeToken<List<PhotoFile>> {
  public final ContractManagementCallback owner;

  PhotoFileListToken(ContractManagementCallback contractManagementActivity) {
    this.owner = contractManagementActivity;
  }
}
