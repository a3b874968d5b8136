/*
 * Holds one piece of feedback with its reply, dates, support count and support flag, all as String
 * fields. Three constructors take eight, nine and ten values. Each longer one appends a field to
 * the shorter one's list, and any field a constructor does not take stays null.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class AdviseRecord implements Serializable{
	
	/**
	 * The count is text, so it has to be parsed before any arithmetic, and a null or non-numeric
	 * value reaches callers unchanged.
	 */
	public String supportCount;
	public String adviseContent;
	public String replayDate;
	public String adviseReplay;
	public String adviserId;
	public String id;
	public String adviserName;
	public String page;
	public String adviseDate;
	/**
	 * A text flag rather than a boolean. This class never interprets it, so the accepted spellings
	 * are fixed by whoever fills it.
	 */
	public String isSupport;//是否点赞
	
	public String getAdviseDate() {
		return adviseDate;
	}

	public void setAdviseDate(String adviseDate) {
		this.adviseDate = adviseDate;
	}

    /**
     * The nine-argument form adds adviseDate to the eight-argument form and leaves isSupport null.
     */
    public AdviseRecord(String supportCount, String adviseContent, String replayDate, String adviseReplay, String adviserId, String id, String adviserName, String page,String adviseDate) {
        this.supportCount = supportCount;
        this.adviseContent = adviseContent;
        this.replayDate = replayDate;
        this.adviseReplay = adviseReplay;
        this.adviserId = adviserId;
        this.id = id;
        this.adviserName = adviserName;
        this.page = page;
		this.adviseDate=adviseDate;
    }

	/**
	 * The ten-argument form is the only constructor that sets isSupport. Its parameter order
	 * matches the nine-argument form with isSupport appended at the end.
	 */
	public AdviseRecord(String supportCount, String adviseContent, String replayDate, String adviseReplay, String adviserId, String id, String adviserName, String page,String adviseDate,String isSupport) {
		this.supportCount = supportCount;
		this.adviseContent = adviseContent;
		this.replayDate = replayDate;
		this.adviseReplay = adviseReplay;
		this.adviserId = adviserId;
		this.id = id;
		this.adviserName = adviserName;
		this.page = page;
		this.adviseDate=adviseDate;
		this.isSupport=isSupport;
	}

	public String getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getAdviseContent() {
		return adviseContent;
	}

	public void setAdviseContent(String adviseContent) {
		this.adviseContent = adviseContent;
	}

	public String getReplayDate() {
		return replayDate;
	}

	public void setReplayDate(String replayDate) {
		this.replayDate = replayDate;
	}

	public String getAdviserId() {
		return adviserId;
	}

	public void setAdviserId(String adviserId) {
		this.adviserId = adviserId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdviserName() {
		return adviserName;
	}

	public void setAdviserName(String adviserName) {
		this.adviserName = adviserName;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
	public void setAdviseReplay(String adviseReplay) {
		this.adviseReplay = adviseReplay;
	}

	public String getAdviseReplay() {
		return adviseReplay;
	}

	/**
	 * The eight-argument form leaves adviseDate and isSupport null, so getAdviseDate returns null
	 * for records built this way.
	 */
	public AdviseRecord(String supportCount, String adviseContent,
			String replayDate, String adviseReplay, String adviserId,
			String id, String adviserName, String page) {

		this.supportCount = supportCount;
		this.adviseContent = adviseContent;
		this.replayDate = replayDate;
		this.adviseReplay = adviseReplay;
		this.adviserId = adviserId;
		this.id = id;
		this.adviserName = adviserName;
		this.page = page;
	}
	

}
