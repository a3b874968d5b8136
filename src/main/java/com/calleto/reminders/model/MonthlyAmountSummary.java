/*
 * Carries one project's monthly amount figures as eight strings, set all at once by the
 * constructor and exposed through public fields plus getters and setters that store values
 * unchanged.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class MonthlyAmountSummary implements Serializable {


    public String eveAmount;
    /**
     * These accessors sit above the projectChat declaration; Java lets methods refer to fields
     * declared later in the class, so their position changes nothing.
     */
    public String getProjectChat() {
		return projectChat;
	}

	public void setProjectChat(String projectChat) {
		this.projectChat = projectChat;
	}

	public String id;
    public String monHadAmount;
    public String monNextAmount;
    public String monPreAmount;
    /**
     * Kept separate from id; the constructor takes both and links neither to the other.
     */
    public String newId;
    public String projectName;
	public String projectChat;
    
    
    
    

    
    
    
    /**
     * The argument order is eveAmount, id, the three mon* amounts, newId, projectName,
     * projectChat; all are String, so a misordered call still compiles.
     */
    public MonthlyAmountSummary(String eveAmount, String id, String monHadAmount, String monNextAmount,
			String monPreAmount, String newId, String projectName ,String projectChat ) {
		super();
		this.eveAmount = eveAmount;
		this.id = id;
		this.monHadAmount = monHadAmount;
		this.monNextAmount = monNextAmount;
		this.monPreAmount = monPreAmount;
		this.newId = newId;
		this.projectName = projectName;
		this.projectChat = projectChat;
	}
	public String getEveAmount() {
		return eveAmount;
	}
	public void setEveAmount(String eveAmount) {
		this.eveAmount = eveAmount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getMonPreAmount() {
		return monPreAmount;
	}
	public void setMonPreAmount(String monPreAmount) {
		this.monPreAmount = monPreAmount;
	}
	public String getNewId() {
		return newId;
	}
	public void setNewId(String newId) {
		this.newId = newId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
    
    
}
