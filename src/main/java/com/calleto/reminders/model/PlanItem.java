package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * One month of a collection plan, sent in ProjectScheduleGroup.schedLists. Gson writes the field
 * names as JSON keys. expectedAmount is the month's plan amount (it comes back as the query's
 * next/nextnextExpectedAmount); recommendAmount is the amount the screen computed for that month
 * (the first-month amount, or the difference for the second month).
 */
public class PlanItem implements Serializable {

    public String id;
    public String period;//期间
    public String expectedAmount;//计划金额
    public String recommendAmount;//首月金额/差异额
    public String createUser;//创建人
    public String lastUpdateUser;//最近修改人

    public PlanItem(String id, String period, String expectedAmount, String recommendAmount,
            String createUser, String lastUpdateUser) {
        this.id = id;
        this.period = period;
        this.expectedAmount = expectedAmount;
        this.recommendAmount = recommendAmount;
        this.createUser = createUser;
        this.lastUpdateUser = lastUpdateUser;
    }
}
