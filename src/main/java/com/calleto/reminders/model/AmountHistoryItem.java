package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * One earlier amount submitted for review, from the amountHistorylist reply (Gson keys
 * reviewAmount, lastUpdateUser, lastUpdateTime).
 */
public class AmountHistoryItem implements Serializable {

    public String reviewAmount;//送审金额（万）
    public String lastUpdateUser;//最近修改人
    public String lastUpdateTime;//最近修改时间
}
