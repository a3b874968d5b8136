/*
 * Describes one agreed payment stage as eight public String fields: name, stage, interval and
 * unit, amount, percentage, and expected interval and unit. Its fields overlap those of
 * AdjustItem, but here the unit fields are named unit and expectedUnit, so the names do not match
 * one to one.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class PayStage implements Serializable {

    public String payName ;//支付名称


    public String projectStage ;//较项目阶段


    /**
     * The interval stays text beside its unit. Nothing here turns the pair into a date or checks
     * that the interval is numeric.
     */
    public String dvalue ;//间隔


    public String unit;//单位


    public String payAmount ;//支付金额


    public String payPercent ;//支付比例 


    public String expectedDvalue ;//预计支付日期相差间隔


    public String expectedUnit ;//预计支付日期单位 

/**
 * The only constructor, so every field has to be supplied, in declaration order. All parameters
 * are String, so a swapped pair compiles unnoticed.
 */
public PayStage(String payName,String projectStage,String dvalue,String unit,String payAmount,String payPercent,String expectedDvalue,String expectedUnit){
    this.payName=payName;    
    this.projectStage=projectStage;   
    this.dvalue=dvalue; 
    this.unit =unit; 
    this.payAmount=payAmount; 
    this.payPercent=payPercent; 
    this.expectedDvalue=expectedDvalue; 
    this.expectedUnit=expectedUnit; 
}



	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getProjectStage() {
		return projectStage;
	}

	public void setProjectStage(String projectStage) {
		this.projectStage = projectStage;
	}

	public String getDvalue() {
		return dvalue;
	}

	public void setDvalue(String dvalue) {
		this.dvalue = dvalue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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

	public String getExpectedUnit() {
		return expectedUnit;
	}

	public void setExpectedUnit(String expectedUnit) {
		this.expectedUnit = expectedUnit;
	}


 

}
