/*
 * Serializable data holder for one project's income row: nine strings with a no-arg constructor
 * and getters and setters. ProjectItemListToken describes a list of them for Gson, and
 * ProjectIncomeAdapter shows one per group.
 */
package com.calleto.reminders.activity.reports;

import java.io.Serializable;

public class ProjectIncomeItem implements Serializable {
    /**
     * Not read by ProjectIncomeAdapter, which takes group titles from its own list.
     */
    private String projectName;//项目名称

    private String contractNumber;//项目编号

    /**
     * Shown in ProjectCompanyNameView, or 无数据 when null or empty.
     */
    private String projectManager;//项目经理

    /**
     * Shown in the view with id ProjectManagerView.
     */
    private String urgeResponsibler;//催款责任人

    /**
     * Shown in the view with id UrgeResponsiblerView.
     */
    private String partyName;//合同方名称

    /**
     * Shown in PartyNameView, or 无数据 when null or empty.
     */
    private String projectCompanyName;//项目单位

    /**
     * Amounts are kept as text; the adapter appends 万 without parsing, so a null amount shows as
     * null万.
     */
    private String payTotalAmount;//收款合计

    private String invoiceAmount;//开票金额


    private String projectPrice;//项目金额;

    /**
     * Leaves every field null.
     */
    public ProjectIncomeItem() {
    }

    /**
     * Arguments follow the field order; all are strings, so a swapped pair compiles without any
     * warning.
     */
    public ProjectIncomeItem(String projectName,
                             String contractNumber,
                             String projectManager,
                             String urgeResponsibler,
                             String partyName,
                             String projectCompanyName,
                             String payTotalAmount,
                             String invoiceAmount,
                             String projectPrice) {
        this.projectName = projectName;
        this.contractNumber = contractNumber;
        this.projectManager = projectManager;
        this.urgeResponsibler = urgeResponsibler;
        this.partyName = partyName;
        this.projectCompanyName = projectCompanyName;
        this.payTotalAmount = payTotalAmount;
        this.invoiceAmount = invoiceAmount;
        this.projectPrice = projectPrice;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(String projectManager) {
        this.projectManager = projectManager;
    }

    public String getUrgeResponsibler() {
        return urgeResponsibler;
    }

    public void setUrgeResponsibler(String urgeResponsibler) {
        this.urgeResponsibler = urgeResponsibler;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProjectCompanyName() {
        return projectCompanyName;
    }

    public void setProjectCompanyName(String projectCompanyName) {
        this.projectCompanyName = projectCompanyName;
    }

    public String getPayTotalAmount() {
        return payTotalAmount;
    }

    public void setPayTotalAmount(String payTotalAmount) {
        this.payTotalAmount = payTotalAmount;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getProjectPrice() {
        return projectPrice;
    }

    public void setProjectPrice(String projectPrice) {
        this.projectPrice = projectPrice;
    }

}
