package com.calleto.reminders.activity.reports;

/**
 * One project of the report center detail list, filled by Gson from the "data" array of the
 * project detail report reply; the field names are the reply's keys. Every value stays the string
 * received. Amounts are in 万, and the sort comparators and the totals popup parse them with
 * Float.parseFloat, so they must be numeric.
 */
public class ProjectDetailItem {
    private String projectId;

    private String projectName;//项目名称

    private String contractNumber;//项目编号

    private String partyName;//合同方名称

    private String projectCompanyName;//项目单位

    private String projectManager;//项目经理

    private String urgeResponsibler;//催款责任人

    private String contractPrice;//合同总价

    private String reviewAmount;

    private String settlementAmount;//结算金额

    private String expectedPeriod;//预计期数

    private String nextExpectedAmount;

    private String schedEndPayDate;

    private String noschedAmount;

    private String payTotalAmount;//收款合计

    private String noPayAmount;

    private String eveAmount;

    private String overdueAmount;

    private String projectStageName;//阶段名称

    private String margin;

    private String refundDate;

    private String returnMoney;

    private String returnDate;

    private String invoiceAmount;//开票金额

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getProjectCompanyName() {
        return projectCompanyName;
    }

    public String getProjectManager() {
        return projectManager;
    }

    public String getUrgeResponsibler() {
        return urgeResponsibler;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public String getReviewAmount() {
        return reviewAmount;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public String getExpectedPeriod() {
        return expectedPeriod;
    }

    public String getNextExpectedAmount() {
        return nextExpectedAmount;
    }

    public String getSchedEndPayDate() {
        return schedEndPayDate;
    }

    public String getNoschedAmount() {
        return noschedAmount;
    }

    public String getPayTotalAmount() {
        return payTotalAmount;
    }

    public String getNoPayAmount() {
        return noPayAmount;
    }

    public String getEveAmount() {
        return eveAmount;
    }

    public String getOverdueAmount() {
        return overdueAmount;
    }

    public String getProjectStageName() {
        return projectStageName;
    }

    public String getMargin() {
        return margin;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }
}
