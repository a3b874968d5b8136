package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * The party's contact person of a project. History lists are parsed by Gson (keys
 * partyRelatroner, duty, relationTelephone); the current contact is filled field by field.
 */
public class ContactPerson implements Serializable {

    public String partyRelatroner;//甲方联络人
    public String relationTelephone;//联系电话
    public String duty;//职务
    public String lastUpdateUser;//最近修改人
    public String contractNumber;//合同编号
}
