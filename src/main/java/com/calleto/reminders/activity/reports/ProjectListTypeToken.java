package com.calleto.reminders.activity.reports;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic list type for Gson deserialization.
class ProjectListTypeToken extends TypeToken<List<ProjectDetailItem>> {

    final ProjectDetailFragment fragment;

    /**
     * Must be instantiated as a subclass, because a bare TypeToken cannot capture the list type.
     */
    ProjectListTypeToken(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }
}
