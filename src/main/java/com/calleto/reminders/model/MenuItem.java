package com.calleto.reminders.model;

/**
 * One entry of the sliding menu: its icon and its label.
 */
public class MenuItem {

    public int drawableId;//图标
    public String functionName;//功能名称

    public MenuItem(int drawableId, String functionName) {
        this.drawableId = drawableId;
        this.functionName = functionName;
    }
}
