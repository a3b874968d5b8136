/*
 * Gson type token for List<ProjectStage> that keeps a reference to the AddContractCallback
 * creating it.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.ProjectStage;

import java.util.List;

class ReportListTypeToken extends com.google.gson.reflect.TypeToken<List<ProjectStage>> {
    final  AddContractCallback owner;

    ReportListTypeToken(AddContractCallback owner) {
        super();
        this.owner = owner;
    }
}
