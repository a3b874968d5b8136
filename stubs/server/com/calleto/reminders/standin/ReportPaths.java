// Part of the stand-in for the app's server: the report centre's outline, detail and income reports.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ReportActivity's reports (OutlineLoadCallback, the detail callbacks and ReportLoadCallback,
 * IncomeLoadCallback). The replies carry token and message (the callbacks read both), "无数据" for an
 * empty result; amounts in 万 as numeric strings, since the app adds them up with parseFloat.
 * A project's row: contract price, latest review amount, settlement, plans to come (expectedPeriod),
 * next month's plan (nextExpectedAmount, ProjectFigures.monthPlan), last plan date
 * (schedEndPayDate), contract price not yet planned (noschedAmount), collected, unpaid (settlement, else
 * contract price, less collected), plans to the year end (eveAmount), overdue, deposit, returned
 * deposit, invoices. The outline sums the rows of each stage group; the income report sums the
 * payments and invoices dated in the range, for the projects that have any.
 */
public class ReportPaths {
    static final String NO_DATA = "无数据";
    static final String[][] SECTIONS = {{"noFinish", "0", "1", "2"}, {"atCheck", "3", "4"}, {"atCost", "5", "6"}};

    public static void register(StandInServer server) {
        Store store = server.store;
        server.route("/appReport/showProjectTotalReport", true, call -> {
            JsonObject reply = new JsonObject();
            for (String[] section : SECTIONS) {
                List<String> stages = Arrays.asList(section).subList(1, section.length);
                BigDecimal[] sums = new BigDecimal[8];
                Arrays.fill(sums, BigDecimal.ZERO);
                String[] keys = {"projectPrice", "nextExpectedAmount", "payTotalAmount", "noPayAmount",
                        "overdueAmount", "eveAmount", "invoiceAmount", "noschedAmount"};
                for (JsonObject project : store.projectsOf(call.user)) {
                    if (stages.contains(Store.text(project, "projectStage"))) {
                        JsonObject item = item(store, project);
                        item.add("projectPrice", item.get("contractPrice"));
                        for (int i = 0; i < keys.length; i++) {
                            sums[i] = sums[i].add(new BigDecimal(Store.text(item, keys[i])));
                        }
                    }
                }
                JsonObject figures = new JsonObject();
                for (int i = 0; i < keys.length; i++) {
                    figures.addProperty(keys[i], sums[i].toPlainString());
                }
                reply.add(section[0], figures);
            }
            return reply;
        });
        server.route("/appReport/showProjectDetailReportData", true, call -> {
            List<String> stages = codes(call.get("projectStages"));
            List<String> states = codes(call.get("projectStates"));
            List<String> managers = codes(call.get("projectManager"));
            List<String> payees = codes(call.get("urgeResponsibler"));
            JsonArray data = new JsonArray();
            for (JsonObject project : store.projectsOf(call.user)) {
                JsonObject item = item(store, project);
                if ((stages.isEmpty() || stages.contains(Store.text(project, "projectStage")))
                        && (states.isEmpty() || states.contains(Store.text(project, "projectState")))
                        && (managers.isEmpty() || managers.contains(Store.text(item, "projectManager")))
                        && (payees.isEmpty() || payees.contains(Store.text(item, "urgeResponsibler")))) {
                    data.add(item);
                }
            }
            return listReply(data);
        });
        server.route("/appReport/showProjectCollectionTotalData", true, call -> {
            String[] range = call.get("seDate").split(",");
            LocalDate from = MoneyPaths.date(range[0]);
            LocalDate to = range.length < 2 ? null : MoneyPaths.date(range[1]);
            if (from == null || to == null) {
                return StandInServer.message(NO_DATA);
            }
            JsonArray data = new JsonArray();
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal invoiced = BigDecimal.ZERO;
            BigDecimal collected = BigDecimal.ZERO;
            for (JsonObject project : store.projectsOf(call.user)) {
                BigDecimal paid = ProjectFigures.sum(project, "payments", from, to.plusDays(1));
                BigDecimal invoice = ProjectFigures.sum(project, "invoices", from, to.plusDays(1));
                if (paid.signum() > 0 || invoice.signum() > 0) {
                    JsonObject detail = item(store, project);
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"projectName", "contractNumber", "projectManager",
                            "urgeResponsibler", "partyName", "projectCompanyName"}) {
                        item.add(key, detail.get(key));
                    }
                    item.addProperty("projectPrice", Store.text(detail, "contractPrice"));
                    item.addProperty("payTotalAmount", ProjectFigures.money(paid).toPlainString());
                    item.addProperty("invoiceAmount", ProjectFigures.money(invoice).toPlainString());
                    data.add(item);
                    price = price.add(ProjectFigures.contractPrice(project));
                    invoiced = invoiced.add(invoice);
                    collected = collected.add(paid);
                }
            }
            JsonObject reply = listReply(data);
            if (reply.has("data")) {
                reply.addProperty("projectPriceTotal", ProjectFigures.money(price).toPlainString());
                reply.addProperty("invoiceAmountTotal", ProjectFigures.money(invoiced).toPlainString());
                reply.addProperty("payTotalAmountTotal", ProjectFigures.money(collected).toPlainString());
            }
            return reply;
        });
    }

    /** A project as the app's ProjectDetailItem reads it. */
    static JsonObject item(Store store, JsonObject project) {
        LocalDate today = LocalDate.now();
        JsonObject contract = record(project, "contract");
        JsonObject deposit = record(project, "deposit");
        JsonObject review = SettlementPaths.latest(project);
        BigDecimal price = ProjectFigures.contractPrice(project);
        BigDecimal collected = ProjectFigures.collected(project);
        BigDecimal settlement = ProjectFigures.settlement(project);
        BigDecimal planned = ProjectFigures.sum(project, "plans", LocalDate.MIN, LocalDate.MAX);
        int toCome = 0;
        String lastPlan = "";
        for (JsonElement e : Store.array(project, "plans")) {
            String date = Store.text(e.getAsJsonObject(), "date");
            toCome += LocalDate.parse(date).isBefore(today) ? 0 : 1;
            lastPlan = date.compareTo(lastPlan) > 0 ? date : lastPlan;
        }
        JsonObject item = new JsonObject();
        item.addProperty("projectId", Store.text(project, "id"));
        item.addProperty("projectName", Store.text(project, "projectName"));
        item.addProperty("contractNumber", Store.text(contract, "contractNumber"));
        item.addProperty("partyName", Store.text(project, "partyName"));
        item.addProperty("projectCompanyName", Store.text(contract, "buildUnitName"));
        item.addProperty("projectManager", userName(store, Store.text(project, "projectManager")));
        item.addProperty("urgeResponsibler", userName(store, Store.text(project, "urgeResponsibler")));
        item.addProperty("contractPrice", money(price));
        item.addProperty("reviewAmount", money(review == null ? BigDecimal.ZERO : ProjectFigures.amount(Store.text(review, "amount"))));
        item.addProperty("settlementAmount", money(settlement));
        item.addProperty("expectedPeriod", String.valueOf(toCome));
        item.addProperty("nextExpectedAmount", money(ProjectFigures.monthPlan(project, today.plusMonths(1))));
        item.addProperty("schedEndPayDate", lastPlan);
        item.addProperty("noschedAmount", money(price.subtract(planned).max(BigDecimal.ZERO)));
        item.addProperty("payTotalAmount", money(collected));
        item.addProperty("noPayAmount", money((settlement.signum() > 0 ? settlement : price).subtract(collected).max(BigDecimal.ZERO)));
        item.addProperty("eveAmount", money(ProjectFigures.planToYearEnd(project, today)));
        item.addProperty("overdueAmount", money(ProjectFigures.overdue(project, today)));
        item.addProperty("projectStageName", ProjectFigures.stageName(Store.text(project, "projectStage")));
        item.addProperty("margin", money(ProjectFigures.amount(Store.text(deposit, "margin"))));
        item.addProperty("refundDate", Store.text(deposit, "refundDate"));
        item.addProperty("returnMoney", money(ProjectFigures.amount(Store.text(deposit, "returnMoney"))));
        item.addProperty("returnDate", Store.text(deposit, "returnDate"));
        item.addProperty("invoiceAmount", money(ProjectFigures.sum(project, "invoices", LocalDate.MIN, LocalDate.MAX)));
        return item;
    }

    /** The values of a comma list, with the quotes of an SQL list ('0','1') taken off. */
    static List<String> codes(String list) {
        List<String> codes = new ArrayList<>();
        for (String code : list.replace("'", "").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    static JsonObject listReply(JsonArray data) {
        if (data.isEmpty()) {
            return StandInServer.message(NO_DATA);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    static JsonObject record(JsonObject project, String key) {
        return project.has(key) ? project.getAsJsonObject(key) : new JsonObject();
    }

    static String userName(Store store, String id) {
        JsonObject user = store.user(id);
        return user == null ? "" : Store.text(user, "name");
    }

    static String money(BigDecimal amount) {
        return ProjectFigures.money(amount).toPlainString();
    }
}
