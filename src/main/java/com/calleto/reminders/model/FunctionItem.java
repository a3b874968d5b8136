package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * One action a user may take on a project, from the project list reply's perList (Gson key
 * "name"). The name is the title that MyProjectFragment dispatches on, e.g. "合同管理".
 */
public class FunctionItem implements Serializable {

    public String name;//功能名称

    public FunctionItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
