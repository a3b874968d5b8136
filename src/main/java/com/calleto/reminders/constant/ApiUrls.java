/*
 * Holds the server addresses the app calls, as public static mutable strings that callers read
 * directly. Most fields are null until setBaseUrl joins a base address with a fixed path for each
 * one. A few point at fixed absolute hosts and never change. Because of this, setBaseUrl must run
 * before any base-relative field is read, and calling it again replaces every one of those fields.
 * The class keeps no other state and does not validate its input.
 */
package com.calleto.reminders.constant;

public class ApiUrls {
    /**
     * From here down to the fixed absolute addresses, every field except chatUrl has no
     * initializer. Each stays null until setBaseUrl assigns it, so reading one earlier gives null.
     */
    public static String verifyLoginUrl;
    public static String messagePageUrl;
    public static String projectManagePageUrl;
    public static String projectSelectPageUrl;
    public static String attentionPageUrl;
    public static String projectHistoryPageUrl;
    public static String projectListPageUrl;
    public static String projectStateUpdatePageUrl;
    public static String payUrl;
    public static String projectAddPageUrl;
    /**
     * Built once when the class loads, from whatever AppConstants.baseUrl holds at that moment. If
     * that field is still null, Java string concatenation yields "null/chat/chat". setBaseUrl
     * later overwrites this value using its own argument, not AppConstants.baseUrl.
     */
    public static String chatUrl = AppConstants.baseUrl + "/chat/chat";
    public static String contractInfoPageUrl;
    //    合同协议页面上传/saveContractAgreePage
    public static String saveContractAgreePageUrl;
    public static String loadAgreePageUrl;
    public static String uploadPhotoFilePageUrl;
    public static String collectionListPageUrl;
    public static String invoiceDeletePageUrl;
    public static String collectionDeletePageUrl;
    public static String invoiceUpdatePageUrl;
    public static String collectionUpdatePageUrl;

    /**
     * These absolute addresses are fixed at class load and setBaseUrl never touches them, so
     * changing the base address does not move them. Five of them share one host and saveLogInfoUrl
     * uses another.
     */
    public static String ownRfpUrl = "http://203.0.113.10:9080/platform/synch/UC/getOwnRfp";
    public static String saveLogInfoUrl = "http://logs.example/logInfoApp/saveLogInfo";
    public static String synchRfpRequestUrl = "http://203.0.113.10:9080/platform/synch/UC/synchRfprequest";
    public static String hotRfpUrl = "http://203.0.113.10:9080/platform/synch/UC/getHotRfp";
    public static String allRfpUrl = "http://203.0.113.10:9080/platform/synch/UC/getAllRfp";
    public static String supportUrl = "http://203.0.113.10:9080/platform/synch/UC/support";
    /**
     * From here on the fields are base-relative again and stay null until setBaseUrl runs.
     */
    public static String passwordUpdateInfoUrl;
    public static String partyRelatronerPageUrl;
    public static String savePartyRelatronerPageUrl;
    public static String marginPageUrl;
    public static String saveMarginPageUrl;
    public static String returnMarginPageUrl;
    public static String uploadMarginFilePageUrl;
    public static String timeTableListPageUrl;
    public static String deleteCompletionDatePageUrl;
    public static String deleteCompletedDatePageUrl;
    public static String deleteStartDatePageUrl;
    public static String saveCompletionDatePageUrl;
    public static String confirmSaveCompletionDateUrl;
    public static String saveCompletedDatePageUrl;
    public static String confirmSaveCompletedDateUrl;
    public static String saveStartDatePageUrl;
    public static String confirmSaveStartDateUrl;
    public static String reviewSettlementListPageUrl;
    public static String settlementSavePageUrl;
    public static String confirmSettlementDateUrl;
    public static String reviewSavePageUrl;
    public static String confirmReviewDateUrl;
    public static String schedPayPlanPageUrl;
    public static String saveSchedPayPlanInfoUrl;
    public static String showAgreeAdjustPageUrl;
    public static String updateContractAgreePageUrl;
    public static String deleteAgreeAdjustPageUrl;
    public static String contractAgreePageUrl;
    public static String partyRelatronerAppPageUrl;
    public static String marginListPageUrl;
    public static String invoiceListPageUrl;
    public static String nameHistoryPageUrl;
    public static String invoiceCollectionListPageUrl;
    public static String contractTipsListPageUrl;
    public static String agreeAdjustTipsPageUrl;
    public static String addressBookPageUrl;
    public static String exceptedCollegeUrl;
    public static String mainMxPageUrl;
    public static String planMxPageUrl;
    public static String projectReMainUrl;
    public static String mainPageUrl;
    public static String projectMemberAddPageUrl;
    public static String projectMemberSavePageUrl;
    public static String projectTotalReportUrl;
    public static String projectDetailReportDataUrl;
    public static String projectCollectionTotalDataUrl;
    public static String projectNowPriceToPlanReportUrl;

    /**
     * 传入baseUrl，动态设置相关的url
     */
    public static void setBaseUrl(String baseUrl) {
        // Each assignment is plain concatenation with no separator handling. Passing "B" gives
        // verifyLoginUrl "B/loginApp/verifyLogin", while a base ending in "/" gives
        // "B//loginApp/verifyLogin", and a null argument makes every path start with "null".
        // Nothing here writes AppConstants.baseUrl, so the two stay independent unless the caller
        // sets both.
        verifyLoginUrl = baseUrl + "/loginApp/verifyLogin";
        messagePageUrl = baseUrl + "/loginApp/getMessagePage";
        projectManagePageUrl = baseUrl + "/loginApp/getProjectManagePage";
        projectSelectPageUrl = baseUrl + "/loginApp/getProjectSelectPage";
        attentionPageUrl = baseUrl + "/projectAttentionApp/getAttentionPage";
        projectHistoryPageUrl = baseUrl + "/loginApp/getProjectHistoryPage";
        projectListPageUrl = baseUrl + "/projectApp/getProjectListPage";
        projectStateUpdatePageUrl = baseUrl + "/projectApp/getProjectStateUpdatePage";
        payUrl = baseUrl + "/projectApp/getPay";
        projectAddPageUrl = baseUrl + "/projectApp/getProjectAddPage";
        // Replaces the value chatUrl got at class load, so from now on it follows this argument
        // rather than AppConstants.baseUrl.
        chatUrl = baseUrl + "/chat/chat";
        contractInfoPageUrl = baseUrl + "/contractApp/getContractInfoPage";
        saveContractAgreePageUrl = baseUrl + "/contractApp/saveContractAgreePage";
        loadAgreePageUrl = baseUrl + "/contractApp/loadAgreePage";
        uploadPhotoFilePageUrl = baseUrl + "/contractApp/uploadPhotoFilePage";
        // The collection list, delete and update pages live under collectionApp.
        // invoiceCollectionListPageUrl further down reaches a different list under
        // invoiceCollectionMarginApp, so the two are separate endpoints.
        collectionListPageUrl = baseUrl + "/collectionApp/getCollectionListPage";
        invoiceDeletePageUrl = baseUrl + "/invoiceApp/getInvoiceDeletePage";
        collectionDeletePageUrl = baseUrl + "/collectionApp/getCollectionDeletePage";
        invoiceUpdatePageUrl = baseUrl + "/invoiceApp/getInvoiceUpdatePage";
        collectionUpdatePageUrl = baseUrl + "/collectionApp/getCollectionUpdatePage";
        passwordUpdateInfoUrl = baseUrl + "/loginApp/getPasswdUpdateInfo";
        //获取当事人人员
        partyRelatronerPageUrl = baseUrl + "/contractApp/getPartyRelatronerPage";
        savePartyRelatronerPageUrl = baseUrl + "/contractApp/savePartyRelatronerPage";
        marginPageUrl = baseUrl + "/contractApp/getMarginPage";
        saveMarginPageUrl = baseUrl + "/contractApp/saveMarginPage";
        //归还保证金
        returnMarginPageUrl = baseUrl + "/contractApp/returnMarginPage";
        //保证金图片
        uploadMarginFilePageUrl = baseUrl + "/contractApp/uploadMarginFilePage";
        timeTableListPageUrl = baseUrl + "/timeTableApp/getTimeTableListPage";
        // The start, completed and completion dates each get a delete page here, then a save page
        // and a confirm call assigned in pairs below, all under contractApp.
        deleteCompletionDatePageUrl = baseUrl + "/contractApp/deleteCompletionDatePage";
        deleteCompletedDatePageUrl = baseUrl + "/contractApp/deleteCompletedDatePage";
        deleteStartDatePageUrl = baseUrl + "/contractApp/deleteStartDatePage";
        saveCompletionDatePageUrl = baseUrl + "/contractApp/saveCompletionDatePage";
        confirmSaveCompletionDateUrl = baseUrl + "/contractApp/confirmSaveCompletionDate";
        saveCompletedDatePageUrl = baseUrl + "/contractApp/saveCompletedDatePage";
        confirmSaveCompletedDateUrl = baseUrl + "/contractApp/confirmSaveCompletedDate";
        saveStartDatePageUrl = baseUrl + "/contractApp/saveStartDatePage";
        confirmSaveStartDateUrl = baseUrl + "/contractApp/confirmSaveStartDate";
        //终审结算申报页面
        reviewSettlementListPageUrl = baseUrl + "/reviewApp/getReviewSettlementListPage";
        settlementSavePageUrl = baseUrl + "/settlementApp/getSettlementSavePage";
        confirmSettlementDateUrl = baseUrl + "/settlementApp/confirmSettlementDate";
        reviewSavePageUrl = baseUrl + "/reviewApp/getReviewSavePage";
        confirmReviewDateUrl = baseUrl + "/reviewApp/confirmReviewDate";
        schedPayPlanPageUrl = baseUrl + "/schedPayPlanApp/getSchedPayPlanPage";
        saveSchedPayPlanInfoUrl = baseUrl + "/schedPayPlanApp/saveSchedPayPlanInfo";
        showAgreeAdjustPageUrl = baseUrl + "/contractApp/showAgreeAdjustPage";
        updateContractAgreePageUrl = baseUrl + "/contractApp/updateContractAgreePage";
        deleteAgreeAdjustPageUrl = baseUrl + "/contractApp/deleteAgreeAdjustPage";
        contractAgreePageUrl = baseUrl + "/contractAgreeApp/getContractAgreePage";
        // Uses the same page name as partyRelatronerPageUrl, but under partyRelatronerApp instead
        // of contractApp, so it is a different endpoint.
        partyRelatronerAppPageUrl = baseUrl + "/partyRelatronerApp/getPartyRelatronerPage";
        marginListPageUrl = baseUrl + "/invoiceCollectionMarginApp/getMarginListPage";
        invoiceListPageUrl = baseUrl + "/invoiceCollectionMarginApp/getInvoiceListPage";
        nameHistoryPageUrl = baseUrl + "/nameHistoryApp/getNameHistoryPage";
        invoiceCollectionListPageUrl = baseUrl + "/invoiceCollectionMarginApp/getCollectionListPage";
        contractTipsListPageUrl = baseUrl + "/contractTipsApp/contractListPage";
        agreeAdjustTipsPageUrl = baseUrl + "/contractApp/agreeAdjustTipsPage";
        addressBookPageUrl = baseUrl + "/addressBookApp/getAdressBookPage";
        exceptedCollegeUrl = baseUrl + "/main/getExceptedCollege";
        mainMxPageUrl = baseUrl + "/loginApp/getMainMxPage";
        planMxPageUrl = baseUrl + "/loginApp/getPlanMxPage";
        // This and the last four report addresses all sit under appReport.
        projectReMainUrl = baseUrl + "/appReport/showProjectReMain";
        mainPageUrl = baseUrl + "/loginApp/getMainPage";
        // Shares the getProjectAddPage segment with projectAddPageUrl but sits under
        // projectMemberApp, so the two lead to different endpoints.
        projectMemberAddPageUrl = baseUrl + "/projectMemberApp/getProjectAddPage";
        projectMemberSavePageUrl = baseUrl + "/projectMemberApp/getProjectMemberSavePage";
        projectTotalReportUrl = baseUrl + "/appReport/showProjectTotalReport";
        projectDetailReportDataUrl = baseUrl + "/appReport/showProjectDetailReportData";
        projectCollectionTotalDataUrl = baseUrl + "/appReport/showProjectCollectionTotalData";
        projectNowPriceToPlanReportUrl = baseUrl + "/appReport/showProjectNowPriceToPlanReport";
    }
}
