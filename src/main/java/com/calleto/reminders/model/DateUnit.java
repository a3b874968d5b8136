package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * A unit for a payment term's delay: "年" or "天".
 */
public class DateUnit implements Serializable {

    public String name;//单位名称

    public DateUnit(String name) {
        this.name = name;
    }
}
