/*
 * Groups forecast figures for one project: BigDecimal amounts for coming periods, string labels
 * for the next two periods, and the project id. The twelve-argument constructor sets every field,
 * and each field is also public with a plain getter and setter. Values pass through untouched and
 * no totals are derived here.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentForecast implements Serializable {


   /**
    * BigDecimal keeps decimal amounts exact, so sums built from these fields avoid binary
    * floating-point rounding; because BigDecimal is immutable, one value can be shared between
    * forecasts without either one changing the other.
    */
   public BigDecimal nextGrand;
  public BigDecimal nextnextGrand;
   public BigDecimal  nextReceivables;
   /**
    * Comparing these amounts with equals also compares scale, so 1.0 and 1.00 are unequal, while
    * compareTo returns 0 for that pair.
    */
   public BigDecimal nextnextGrandTotal;
   public BigDecimal  nextnextReceivables;
   public BigDecimal nextnextnextGrandTotal;
   public BigDecimal payTotalAmount;
   
   /**
    * The accessors for the two expected-amount fields appear before those fields are declared
    * further down, which Java permits for fields referenced from methods.
    */
   public BigDecimal getNextExpectedAmount() {
	return nextExpectedAmount;
}
public void setNextExpectedAmount(BigDecimal nextExpectedAmount) {
	this.nextExpectedAmount = nextExpectedAmount;
}

public BigDecimal getNextnextExpectedAmount() {
	return nextnextExpectedAmount;
}
public void setNextnextExpectedAmount(BigDecimal nextnextExpectedAmount) {
	this.nextnextExpectedAmount = nextnextExpectedAmount;
}
public String projectid;
   /**
    * Periods are stored as strings while amounts are BigDecimal, so nothing here ties a period
    * label to an amount; the constructor pairs them only by argument position.
    */
   public String nextPeriod;
	public String nextnextPeriod;
	public BigDecimal nextExpectedAmount;
	public BigDecimal nextnextExpectedAmount;
	
   
   
   
   /**
    * Nine of the twelve arguments are BigDecimal and three are String, so swapping two of the same
    * type, such as nextReceivables and nextnextReceivables, compiles without complaint.
    */
   public PaymentForecast(BigDecimal nextGrand, BigDecimal nextnextGrand, BigDecimal nextReceivables,
		BigDecimal nextnextGrandTotal, BigDecimal nextnextReceivables, BigDecimal nextnextnextGrandTotal,
		BigDecimal payTotalAmount, String projectid, String nextPeriod, String nextnextPeriod,
		BigDecimal nextExpectedAmount, BigDecimal nextnextExpectedAmount) {
	super();
	this.nextGrand = nextGrand;
	this.nextnextGrand = nextnextGrand;
	this.nextReceivables = nextReceivables;
	this.nextnextGrandTotal = nextnextGrandTotal;
	this.nextnextReceivables = nextnextReceivables;
	this.nextnextnextGrandTotal = nextnextnextGrandTotal;
	this.payTotalAmount = payTotalAmount;
	this.projectid = projectid;
	this.nextPeriod = nextPeriod;
	this.nextnextPeriod = nextnextPeriod;
	this.nextExpectedAmount = nextExpectedAmount;
	this.nextnextExpectedAmount = nextnextExpectedAmount;
}
public String getNextnextPeriod() {
	return nextnextPeriod;
}
public void setNextnextPeriod(String nextnextPeriod) {
	this.nextnextPeriod = nextnextPeriod;
}
   public String getNextPeriod() {
	return nextPeriod;
}
public void setNextPeriod(String nextPeriod) {
	this.nextPeriod = nextPeriod;
}
public BigDecimal getNextnextGrand() {
	return nextnextGrand;
}
public void setNextnextGrand(BigDecimal nextnextGrand) {
	this.nextnextGrand = nextnextGrand;
}
public BigDecimal getNextGrand() {
	return nextGrand;
}
public void setNextGrand(BigDecimal nextGrand) {
	this.nextGrand = nextGrand;
}
public BigDecimal getNextReceivables() {
	return nextReceivables;
}
public void setNextReceivables(BigDecimal nextReceivables) {
	this.nextReceivables = nextReceivables;
}
public BigDecimal getNextnextGrandTotal() {
	return nextnextGrandTotal;
}
public void setNextnextGrandTotal(BigDecimal nextnextGrandTotal) {
	this.nextnextGrandTotal = nextnextGrandTotal;
}
public BigDecimal getNextnextReceivables() {
	return nextnextReceivables;
}
public void setNextnextReceivables(BigDecimal nextnextReceivables) {
	this.nextnextReceivables = nextnextReceivables;
}
public BigDecimal getNextnextnextGrandTotal() {
	return nextnextnextGrandTotal;
}
public void setNextnextnextGrandTotal(BigDecimal nextnextnextGrandTotal) {
	this.nextnextnextGrandTotal = nextnextnextGrandTotal;
}
public BigDecimal getPayTotalAmount() {
	return payTotalAmount;
}
public void setPayTotalAmount(BigDecimal payTotalAmount) {
	this.payTotalAmount = payTotalAmount;
}
public String getProjectid() {
	return projectid;
}
public void setProjectid(String projectid) {
	this.projectid = projectid;
}
   
}
