/*
 * Summarizes one payment period as a text amount and a period label, plus an optional list of
 * AdjustItem entries.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.util.List;

public class PayPeriodSummary implements Serializable {

	public String currentPayAmount;
	public String period;
	/**
	 * Stored and returned as the same list reference, so changes a caller makes to the list are
	 * seen through this object.
	 */
	public List <AdjustItem> ajustModel;
	
	public List <AdjustItem> getAjustModel() {
		return ajustModel;
	}

	public void setAjustModel(List <AdjustItem> ajustModel) {
		this.ajustModel = ajustModel;
	}

	public PayPeriodSummary(String currentPayAmount, String period,List <AdjustItem> ajustModel) {
		this.currentPayAmount = currentPayAmount;
		this.period = period;
		this.ajustModel=ajustModel;
	}

	/**
	 * Leaves ajustModel null, so check getAjustModel for null on summaries built this way.
	 */
	public PayPeriodSummary(String currentPayAmount, String period) {
		this.currentPayAmount = currentPayAmount;
		this.period = period;

	}
	
	public String getCurrentPayAmount() {
		return currentPayAmount;
	}

	public void setCurrentPayAmount(String currentPayAmount) {
		this.currentPayAmount = currentPayAmount;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

}
