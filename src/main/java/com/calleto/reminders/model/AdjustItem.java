/*
 * Carries one payment-schedule entry as sixteen public String fields, with an empty constructor,
 * an all-fields constructor and get/set pairs. Every value, including amounts, percentages, dates
 * and intervals, is kept as text. No parsing, range check or unit conversion happens here, so null
 * or malformed values pass through unchanged.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives the stream version from the
 * class shape. Adding, removing or retyping a field makes instances serialized earlier fail to
 * deserialize.
 */
public class AdjustItem implements Serializable {

    /**
     * The fields are public and also have setters, so direct assignment and the setter write the
     * same storage, and neither path validates.
     */
    public String agreeTerms ;//协议条款


    public String createUser ;//创建人


    public String payDate;//支付日期


    public String projectStatus ;//项目状态


    public String id ;


    public String projectStage ;//项目阶段


    public String expectedDate ;//预计日期
    public String payName ;//支付名称
    public String stageDescription ;//阶段描述


    /**
     * Kept as text beside its unit field. Nothing in this class combines the two into an actual
     * date, so any date arithmetic happens elsewhere.
     */
    public String dvalue ;//间隔


    public String payDateUnit ;//支付日期单位
    public String payAmount ;//支付金额


    public String payPercent ;//支付比例


    /**
     * Pairs with expectDateUnit in the same way that dvalue pairs with payDateUnit. The unit field
     * is spelled expectDateUnit, not expectedDateUnit.
     */
    public String expectedDvalue ;//预计日期相差间隔
    public String expectDateUnit ;//预计日期单位
    public String lastUpdateUser ;//最近修改人

    /**
     * Leaves every field null until it is set through the setters or the public fields.
     */
    public AdjustItem(){
        super();
    }

    /**
     * Copies each argument into the field of the same name. All sixteen parameters are String, so
     * the compiler cannot catch two swapped arguments. For example, passing payAmount and
     * payPercent in reverse order compiles and silently stores the percentage as the amount.
     */
    public AdjustItem(String agreeTerms,String createUser,String payDate,String projectStatus,String id,String projectStage,String expectedDate,
                      String payName,
                      String stageDescription,
                      String dvalue,
                      String payDateUnit,
                      String payAmount,
                      String payPercent,
                      String expectedDvalue,
                      String expectDateUnit,
                      String lastUpdateUser){
        this.agreeTerms=agreeTerms;
        this.createUser=createUser;
        this.payDate=payDate;
        this.projectStatus=projectStatus;
        this.id=id;
        this.projectStage=projectStage;

        this.expectedDate=expectedDate;
        this.payName=payName;
        this.stageDescription=stageDescription;
        this.dvalue=dvalue;
        this.payDateUnit=payDateUnit;
        this.payAmount=payAmount;
        this.payPercent=payPercent;
        this.expectedDvalue=expectedDvalue;
        this.expectDateUnit=expectDateUnit;
        this.lastUpdateUser=lastUpdateUser;


    }


    public String getAgreeTerms() {
        return agreeTerms;
    }

    public void setAgreeTerms(String agreeTerms) {
        this.agreeTerms = agreeTerms;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectStage() {
        return projectStage;
    }

    public void setProjectStage(String projectStage) {
        this.projectStage = projectStage;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getStageDescription() {
        return stageDescription;
    }

    public void setStageDescription(String stageDescription) {
        this.stageDescription = stageDescription;
    }

    public String getDvalue() {
        return dvalue;
    }

    public void setDvalue(String dvalue) {
        this.dvalue = dvalue;
    }

    public String getPayDateUnit() {
        return payDateUnit;
    }

    public void setPayDateUnit(String payDateUnit) {
        this.payDateUnit = payDateUnit;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayPercent() {
        return payPercent;
    }

    public void setPayPercent(String payPercent) {
        this.payPercent = payPercent;
    }

    public String getExpectedDvalue() {
        return expectedDvalue;
    }

    public void setExpectedDvalue(String expectedDvalue) {
        this.expectedDvalue = expectedDvalue;
    }


}
