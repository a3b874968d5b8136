/*
 * Gson type token for a list of AdjustItem, used to parse the contract agreement clauses; the
 * callback it holds plays no part in the captured type.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.AdjustItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ContractAgreeListToken extends TypeToken<List<AdjustItem>> {
  public final ContractManagementCallback owner;

  ContractAgreeListToken(ContractManagementCallback contractManagementActivity) {
    this.owner = contractManagementActivity;
  }
}
