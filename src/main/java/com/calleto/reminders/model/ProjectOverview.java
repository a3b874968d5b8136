/*
 * Describes one project for listing: identifiers, stage and state codes with their display names,
 * the responsible person, amounts and progress, all held as private strings. Values enter through
 * the seventeen-argument constructor and change only through the setters, which store whatever
 * they get, including null. Nothing here derives one field from another, so the caller must supply
 * values such as the progress or the stage name consistently.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class ProjectOverview implements Serializable {


	/**
	 * An explicit serialVersionUID keeps the stream identity fixed. Changing it makes objects
	 * serialized earlier fail to deserialize with InvalidClassException. Adding a field under the
	 * same value only leaves that field null when an older stream is read.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	
	private String projectNumber;// 工程编号
	private String projectName;//工程名称
	private String urgeResponsibler;// 催缴负责人
	/**
	 * Stage and state each have a code field and a name field; the constructor takes them
	 * separately, so the two can disagree if a caller passes mismatched values.
	 */
	private String projectStage; //阶段
	private String projectState;//状态
	private String projectStageName; //阶段名称
	private String projectStateName;//状态名称
	private String expectedPeriod;//预计期数
	private String contractPrice;//合同总价
	private String expectedAmount;//预计总回款金额
	/**
	 * Amount and progress values are strings, so no numeric check or rounding is applied; any
	 * text, numeric or not, is stored as given.
	 */
	private String collectionAmount;
	private String collectionProgree;//实际回款进度
	private String payTotalAmount;//累计收款
	private String projectAttention;
	private String projectChat;//群聊
	private String settlementAmount;//结算金额
	public String getProjectChat() {
		return projectChat;
	}

	public void setProjectChat(String projectChat) {
		this.projectChat = projectChat;
	}

	public String getPayTotalAmount() {
		return payTotalAmount;
	}

	public void setPayTotalAmount(String payTotalAmount) {
		this.payTotalAmount = payTotalAmount;
	}

	public String getProjectAttention() {
		return projectAttention;
	}

	public void setProjectAttention(String projectAttention) {
		this.projectAttention = projectAttention;
	}

	public String getSettlementAmount() {
		return settlementAmount;
	}

	public void setSettlementAmount(String settlementAmount) {
		this.settlementAmount = settlementAmount;
	}

	/**
	 * The argument order matches the field declaration order; all seventeen parameters are String,
	 * so a swap such as projectStage with projectStageName compiles and goes unnoticed.
	 */
	public ProjectOverview(String id, String projectNumber, String projectName, String urgeResponsibler,
			String projectStage, String projectState, String projectStageName, String projectStateName,
			String expectedPeriod, String contractPrice, String expectedAmount, String collectionAmount,
			String collectionProgree, String payTotalAmount, String projectAttention, String projectChat,
			String settlementAmount) {
		super();
		this.id = id;
		this.projectNumber = projectNumber;
		this.projectName = projectName;
		this.urgeResponsibler = urgeResponsibler;
		this.projectStage = projectStage;
		this.projectState = projectState;
		this.projectStageName = projectStageName;
		this.projectStateName = projectStateName;
		this.expectedPeriod = expectedPeriod;
		this.contractPrice = contractPrice;
		this.expectedAmount = expectedAmount;
		this.collectionAmount = collectionAmount;
		this.collectionProgree = collectionProgree;
		this.payTotalAmount = payTotalAmount;
		this.projectAttention = projectAttention;
		this.projectChat = projectChat;
		this.settlementAmount = settlementAmount;
	}

	/**
	 * A static accessor for the serialization constant; it only reads the field and has no effect
	 * on how serialization uses it.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getUrgeResponsibler() {
		return urgeResponsibler;
	}

	public void setUrgeResponsibler(String urgeResponsibler) {
		this.urgeResponsibler = urgeResponsibler;
	}

	public String getProjectStage() {
		return projectStage;
	}

	public void setProjectStage(String projectStage) {
		this.projectStage = projectStage;
	}

	public String getProjectState() {
		return projectState;
	}

	public void setProjectState(String projectState) {
		this.projectState = projectState;
	}

	public String getProjectStageName() {
		return projectStageName;
	}

	public void setProjectStageName(String projectStageName) {
		this.projectStageName = projectStageName;
	}

	public String getProjectStateName() {
		return projectStateName;
	}

	public void setProjectStateName(String projectStateName) {
		this.projectStateName = projectStateName;
	}

	public String getExpectedPeriod() {
		return expectedPeriod;
	}

	public void setExpectedPeriod(String expectedPeriod) {
		this.expectedPeriod = expectedPeriod;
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

	public String getCollectionAmount() {
		return collectionAmount;
	}

	public void setCollectionAmount(String collectionAmount) {
		this.collectionAmount = collectionAmount;
	}

	public String getCollectionProgree() {
		return collectionProgree;
	}

	/**
	 * The setters do not recompute collectionProgree from collectionAmount or expectedAmount, so
	 * updating one amount leaves the progress value as it was.
	 */
	public void setCollectionProgree(String collectionProgree) {
		this.collectionProgree = collectionProgree;
	}

	

	
	
	
	
	
	
	
	
	
}
