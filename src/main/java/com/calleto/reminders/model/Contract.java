/*
 * Holds a project's contract as seven public strings, each with a setter that only assigns it,
 * with no trimming or checks. A value therefore reads back exactly as it was set, including null
 * or text that is not a number.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * The contract of a project as shown on the contract management screen.
 */
public class Contract implements Serializable {

    public String id;
    public String buildUnitName;//施工单位
    public String contractNumber;//合同编号
    public String contractPrice;//合同价（万）
    public String partyName;//甲方名称
    public String projectName;//工程名称
    public String projectNumber;//工程编号

    public void setId(String id) {
        this.id = id;
    }

    public void setBuildUnitName(String buildUnitName) {
        this.buildUnitName = buildUnitName;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    /**
     * The price stays text and is never parsed here, so a non-numeric value is kept unchanged.
     */
    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }
}
