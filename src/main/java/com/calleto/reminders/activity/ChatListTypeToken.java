/*
 * Gson type token that carries the generic type List<Member>. ProjectChatCallback creates one so
 * Gson can decode the chatList array.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.Member;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatListTypeToken extends TypeToken<List<Member>> {
    final ProjectChatCallback parent;

    ChatListTypeToken(ProjectChatCallback projectChatCallback) {
        parent = projectChatCallback;
    }
}
