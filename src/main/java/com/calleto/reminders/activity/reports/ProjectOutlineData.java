/*
 * Holds one summary section's amounts as strings and returns each one through valueOrNoData, which
 * turns null or empty into 无数据. Callers can therefore append 万 and show the value directly.
 * OutlineLoadCallback fills up to three of these per response with Gson, then parses the next
 * expected amounts back into numbers for its total.
 */
package com.calleto.reminders.activity.reports;

import java.io.Serializable;

public class ProjectOutlineData implements Serializable {
    /**
     * Holds the fragment given at construction. No getter uses it, and Gson skips it (transient).
     */
    final transient ProjectTotalOutlineFragment fragment;

    /**
     * Amounts stay strings, so the text received is shown unchanged.
     */
    private String eveAmount;

    private String invoiceAmount;

    private String nextExpectedAmount;

    private String noPayAmount;

    private String overdueAmount;

    private String payTotalAmount;

    private String projectPrice;

    /**
     * Stage id and name also pass through valueOrNoData, so their getters never return null.
     */
    private String projectStageId;

    private String projectStageName;

    /**
     * Starts empty, which the getter reports as 无数据, like any absent value.
     */
    private String noschedAmount="";

    /**
     * Leaves every amount null, so each getter returns 无数据 until a setter runs.
     */
    public ProjectOutlineData(ProjectTotalOutlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The ten strings follow field order, with noschedAmount last.
     */
    public ProjectOutlineData(ProjectTotalOutlineFragment fragment, String eveAmount,
                              String invoiceAmount,
                              String nextExpectedAmount,
                              String noPayAmount,
                              String overdueAmount,
                              String payTotalAmount,
                              String projectPrice,
                              String projectStageId,
                              String projectStageName,
                              String noschedAmount) {
        super();
        this.fragment = fragment;
        this.eveAmount = eveAmount;
        this.invoiceAmount = invoiceAmount;
        this.nextExpectedAmount = nextExpectedAmount;
        this.noPayAmount = noPayAmount;
        this.overdueAmount = overdueAmount;
        this.payTotalAmount = payTotalAmount;
        this.projectPrice = projectPrice;
        this.projectStageId = projectStageId;
        this.projectStageName = projectStageName;
        this.noschedAmount = noschedAmount;
    }

    /**
     * Used by every getter: null and "" both become 无数据, while any other text, including "0" or a
     * space, is returned as is.
     */
    private String valueOrNoData(String value) {
        return value == null || "".equals(value) ? "无数据" : value;
    }

    public String getNoschedAmount() {
        return valueOrNoData(noschedAmount);
    }

    /**
     * Setters store the raw value; the 无数据 substitution happens only when a value is read.
     */
    public void setNoschedAmount(String noschedAmount) {
        this.noschedAmount = noschedAmount;
    }

    public String getEveAmount() {
        return valueOrNoData(eveAmount);
    }

    public void setEveAmount(String eveAmount) {
        this.eveAmount = eveAmount;
    }

    public String getInvoiceAmount() {
        return valueOrNoData(invoiceAmount);
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getNextExpectedAmount() {
        return valueOrNoData(nextExpectedAmount);
    }

    public void setNextExpectedAmount(String nextExpectedAmount) {
        this.nextExpectedAmount = nextExpectedAmount;
    }

    public String getNoPayAmount() {
        return valueOrNoData(noPayAmount);
    }

    public void setNoPayAmount(String noPayAmount) {
        this.noPayAmount = noPayAmount;
    }

    public String getOverdueAmount() {
        return valueOrNoData(overdueAmount);
    }

    public void setOverdueAmount(String overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public String getPayTotalAmount() {
        return valueOrNoData(payTotalAmount);
    }

    public void setPayTotalAmount(String payTotalAmount) {
        this.payTotalAmount = payTotalAmount;
    }

    public String getProjectPrice() {
        return valueOrNoData(projectPrice);
    }

    public void setProjectPrice(String projectPrice) {
        this.projectPrice = projectPrice;
    }

    public String getProjectStageId() {
        return valueOrNoData(projectStageId);
    }

    public void setProjectStageId(String projectStageId) {
        this.projectStageId = projectStageId;
    }

    public String getProjectStageName() {
        return valueOrNoData(projectStageName);
    }

    public void setProjectStageName(String projectStageName) {
        this.projectStageName = projectStageName;
    }
}
