/*
 * Holds one payment entry: amount and several dates, creator and last editor, invoice and
 * collector details, attached photo files, an expanded flag and the next agreed payment. Every
 * value is text except the photo list and the boxed isExpand flag. One seventeen-argument
 * constructor sets every field, and after that the public fields and the get/set pairs change the
 * same storage.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.util.List;

public class PaymentRecord implements Serializable {

    public String invoiceReceipt;// 发票收据
    public String urgeUserName;// 催款人员
    public String settlementDate;// 审定日期
    public String reviewDate;// 审核日期


    public String amount;//金额
    public String date;//日期
    public String id;
    /**
     * Kept by reference: the constructor and the setter store the caller's list and the getter
     * returns it, so outside changes to the list show up here.
     */
    public List<PhotoFile> photoFilelist;
    public String userName;//创建人
    public String userId;
    /**
     * type and typeName are set independently, and nothing here keeps the name consistent with the
     * code.
     */
    public String type;
    public String typeName;
    public String lastUpdateUser;//最近修改人
    public String submitDate;//提交日期
    /**
     * A boxed Boolean, so it can be null. Unboxing a null, as in if (record.getExpand()), throws
     * NullPointerException.
     */
    public Boolean isExpand;//是否展开

    /**
     * The next agreed amount and date are separate text fields, and nothing here requires both to
     * be set together.
     */
    public String nextAgreePayAmount;//下次约定收款金额

    public String nextPayDate;//下次约定收款日期

    /**
     * These accessor names drop the "is" prefix, so JavaBeans introspection sees a property named
     * expand rather than isExpand, and tools that go by bean getters will use that name.
     */
    public Boolean getExpand() {
        return isExpand;
    }

    public void setExpand(Boolean expand) {
        isExpand = expand;
    }

    public String getNextAgreePayAmount() {
        return nextAgreePayAmount;
    }

    public void setNextAgreePayAmount(String nextAgreePayAmount) {
        this.nextAgreePayAmount = nextAgreePayAmount;
    }
    public String getNextPayDate() {
        return nextPayDate;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }





    public String getInvoiceReceipt() {
        return invoiceReceipt;
    }

    public void setInvoiceReceipt(String invoiceReceipt) {
        this.invoiceReceipt = invoiceReceipt;
    }

    public String getUrgeUserName() {
        return urgeUserName;
    }

    public void setUrgeUserName(String urgeUserName) {
        this.urgeUserName = urgeUserName;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public List<PhotoFile> getPhotoFilelist() {
        return photoFilelist;
    }

    public void setPhotoFilelist(List<PhotoFile> photoFilelist) {
        this.photoFilelist = photoFilelist;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Parameter order differs from field declaration order: amount, date and id come first, and
     * invoiceReceipt comes after userId. With fifteen String parameters, a misplaced argument
     * compiles silently. For example, swapping settlementDate and reviewDate stores each date in
     * the other's field.
     */
    public PaymentRecord(String amount, String date, String id, List<PhotoFile> photoFilelist, String userName, String userId, String invoiceReceipt,
                         String urgeUserName,  String type, String typeName, String lastUpdateUser, String submitDate,
                         String settlementDate, String reviewDate,Boolean isExpand,String nextAgreePayAmount,String nextPayDate) {
        this.amount = amount;
        this.date = date;
        this.id = id;
        this.photoFilelist=photoFilelist;
        this.userName = userName;
        this.userId = userId;
        this.invoiceReceipt = invoiceReceipt;
        this.urgeUserName = urgeUserName;
        this.type = type;
        this.typeName = typeName;
        this.lastUpdateUser = lastUpdateUser;
        this.submitDate = submitDate;
        this.settlementDate = settlementDate;
        this.reviewDate = reviewDate;
        this.isExpand=isExpand;
        this.nextAgreePayAmount=nextAgreePayAmount;
        this.nextPayDate = nextPayDate;
    }
}
