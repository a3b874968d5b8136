package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * The deposit (保证金) of a project. It is passed to the add and return screens as an extra, so it
 * is Serializable. marginType is "1" for 保证金, "0" for 保函 and "" for none.
 */
public class Deposit implements Serializable {

    public String id;//合同id
    public String contractNumber;//合同编号
    public String projectName;//工程名称
    public String lastUpdateUser;//最近修改人
    public String margin;//保证金额（万）
    public String refundDate;//退款日期
    public String returnDate;//实际退还日期
    public String returnMoney;//退还金额（万）
    public String marginType;//保证金方式

    public void setId(String id) {
        this.id = id;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setMarginType(String marginType) {
        this.marginType = marginType;
    }
}
