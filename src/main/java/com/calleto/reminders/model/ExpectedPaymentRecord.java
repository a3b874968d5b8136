/*
 * Holds one project's payment figures as ten text values, set all at once by the constructor and
 * then read or replaced one field at a time through the getters and setters. Every amount,
 * percentage and the date stay as strings, so nothing here parses, checks or computes them; a
 * caller that needs arithmetic must convert them itself.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so every instance must be built through the ten-argument
 * constructor below.
 */
public class ExpectedPaymentRecord implements Serializable {


    /**
     * The fields are public as well as exposed by accessors, so code can bypass the setters;
     * neither path validates its input or rejects null.
     */
    public String contractPercent;
    public String contractPrice;
    public String expectedAmount;
    public String expectedPercent;
    public String payPercent;
    public String payTotalAmount;
    public String projectName;
    public String exPayDate;
    public String id;
	public String projectChat;

    
    
    
       
    
    /**
     * All ten parameters are String, so arguments given in the wrong order still compile; for
     * example, swapping expectedAmount and expectedPercent stores each in the other's field with
     * no error.
     */
    public ExpectedPaymentRecord(String contractPercent, String contractPrice, String expectedAmount,
			String expectedPercent, String payPercent, String payTotalAmount, String projectName, String exPayDate,
			String id , String projectChat) {
		super();
		this.contractPercent = contractPercent;
		this.contractPrice = contractPrice;
		this.expectedAmount = expectedAmount;
		this.expectedPercent = expectedPercent;
		this.payPercent = payPercent;
		this.payTotalAmount = payTotalAmount;
		this.projectName = projectName;
		this.exPayDate = exPayDate;
		this.id = id;
		this.projectChat = projectChat;
	}

	public String getProjectChat() {
		return projectChat;
	}

	public void setProjectChat(String projectChat) {
		this.projectChat = projectChat;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExPayDate() {
		return exPayDate;
	}

	public void setExPayDate(String exPayDate) {
		this.exPayDate = exPayDate;
	}

	public String getContractPercent() {
		return contractPercent;
	}

	public void setContractPercent(String contractPercent) {
		this.contractPercent = contractPercent;
	}

	public String getContractPrice() {
		return contractPrice;
	}

	public void setContractPrice(String contractPrice) {
		this.contractPrice = contractPrice;
	}

	public String getExpectedAmount() {
		return expectedAmount;
	}

	public void setExpectedAmount(String expectedAmount) {
		this.expectedAmount = expectedAmount;
	}

	public String getExpectedPercent() {
		return expectedPercent;
	}

	public void setExpectedPercent(String expectedPercent) {
		this.expectedPercent = expectedPercent;
	}

	public String getPayPercent() {
		return payPercent;
	}

	public void setPayPercent(String payPercent) {
		this.payPercent = payPercent;
	}

	public String getPayTotalAmount() {
		return payTotalAmount;
	}

	public void setPayTotalAmount(String payTotalAmount) {
		this.payTotalAmount = payTotalAmount;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

    

   
}
