package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * A stage a payment term can be tied to, from the stagelist and stagelist1 replies (Gson keys id
 * and name).
 */
public class ProjectStage implements Serializable {

    public String id;
    public String name;//阶段名称
}
