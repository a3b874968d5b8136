/*
 * Carries one project's details as private strings, each reached through a plain getter and setter
 * pair. No accessor converts, trims or checks its value, so dates and amounts come back in exactly
 * the text form they were given. A field that was never set reads as null.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * The projectModel of the project info reply, filled field by field. projectState is "0", "1" or
 * "2" and selects the state tab; closing "0" shows 否. The amounts are in 万.
 */
public class ProjectInfo implements Serializable {

    /**
     * id has a setter but no getter, so the value can be stored through this class but not read
     * back through it.
     */
    private String id;
    private String name;//工程名称
    private String number;//工程编号
    private String partyName;//甲方名称
    private String contractPrice;//合同价（万）
    private String signedDate;//签订日期
    private String startDate;//开工日期
    /**
     * completedDate and completionDate are separate fields with separate accessors. Setting one
     * never changes the other.
     */
    private String completedDate;//完工日期
    private String completionDate;//竣工日期
    private String reviewDate;//送审日期
    private String settlementDate;//审定日期
    /**
     * Any string is accepted. Nothing limits projectState to the three values named in the class
     * comment.
     */
    private String projectState;//状态
    private String projectStage;//阶段
    private String closing;//"0"为否，其他为是
    /**
     * The monthly and year-end amounts are stored as text, so any arithmetic on them needs a parse
     * by the caller.
     */
    private String monPreAmount;//本月计划（万）
    private String monHadAmount;//本月已收（万）
    private String monNextAmount;//下月计划（万）
    private String eveAmount;//至除夕计划（万）

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    public String getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(String signedDate) {
        this.signedDate = signedDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getProjectState() {
        return projectState;
    }

    /**
     * Stored as given. Values outside "0", "1" and "2" are not rejected here.
     */
    public void setProjectState(String projectState) {
        this.projectState = projectState;
    }

    public String getProjectStage() {
        return projectStage;
    }

    public void setProjectStage(String projectStage) {
        this.projectStage = projectStage;
    }

    public String getClosing() {
        return closing;
    }

    /**
     * No normalising happens. A value such as " 0", with a space, is kept as it is and is not
     * equal to "0".
     */
    public void setClosing(String closing) {
        this.closing = closing;
    }

    public String getMonPreAmount() {
        return monPreAmount;
    }

    public void setMonPreAmount(String monPreAmount) {
        this.monPreAmount = monPreAmount;
    }

    public String getMonHadAmount() {
        return monHadAmount;
    }

    public void setMonHadAmount(String monHadAmount) {
        this.monHadAmount = monHadAmount;
    }

    public String getMonNextAmount() {
        return monNextAmount;
    }

    public void setMonNextAmount(String monNextAmount) {
        this.monNextAmount = monNextAmount;
    }

    public String getEveAmount() {
        return eveAmount;
    }

    public void setEveAmount(String eveAmount) {
        this.eveAmount = eveAmount;
    }
}
