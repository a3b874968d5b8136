/*
 * Carries three settlement figures as text: a difference, a paid total and a settlement amount,
 * all set by the only constructor.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class SettlementSummary implements Serializable {

	public String difference;
	public String payTotalAmount;
	public String settlementAmount;

	/**
	 * difference is stored exactly as given. Nothing here derives it from the other two figures or
	 * checks that they agree, so a settlement of 100 with 80 paid can carry any difference string.
	 */
	public SettlementSummary(String difference, String payTotalAmount, String settlementAmount) {

		this.difference = difference;
		this.payTotalAmount = payTotalAmount;
		this.settlementAmount = settlementAmount;
	}

	public String getDifference() {
		return difference;
	}

	public void setDifference(String difference) {
		this.difference = difference;
	}

	public String getPayTotalAmount() {
		return payTotalAmount;
	}

	public void setPayTotalAmount(String payTotalAmount) {
		this.payTotalAmount = payTotalAmount;
	}

	public String getSettlementAmount() {
		return settlementAmount;
	}

	public void setSettlementAmount(String settlementAmount) {
		this.settlementAmount = settlementAmount;
	}

}
