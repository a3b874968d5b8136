/*
 * Pairs an amount with a plan date, both as text. The only constructor takes both, and the public
 * fields and setters can change either one later.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class OverAmountRecord implements Serializable {

	public String overAmount;
	public String planDate;
	public OverAmountRecord(String overAmount,String planDate){
		this.overAmount=overAmount;
		this.planDate=planDate;
		
	}
	public String getOverAmount() {
		return overAmount;
	}
	public void setOverAmount(String overAmount) {
		this.overAmount = overAmount;
	}
	public String getPlanDate() {
		return planDate;
	}
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
	
}
