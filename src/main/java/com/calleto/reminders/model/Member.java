package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * A user of the firm. The login reply's userlist, the chat member list and the project address
 * book are parsed into it by Gson, so the field names are the JSON keys. phone and role are only
 * sent by the address book.
 */
public class Member implements Serializable {

    public String id;//用户id
    public String name;//用户名称
    public String phone;//电话
    public String role;//角色

    public Member(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
