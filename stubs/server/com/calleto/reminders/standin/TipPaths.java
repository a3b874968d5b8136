// Part of the stand-in for the app's server: the tip screens (home page details and project tips).
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The tip screens (activity/tips). The home page details list, per project of the caller, the
 * figure behind a home page tile (ProjectFigures, as MainPaths.mainPage adds them up), so the rows
 * add up to the tile; a project whose figure is 0 has no row, and no row at all is the no-data answer.
 * The project tips read the keys the other paths store: contract, agreeTerms, contact and
 * contactHistory, adjustments, invoices, payments and deposit, reviews and settlementAmount, plans and
 * payments. The address book tip's path is ProjectPaths'.
 */
public class TipPaths {
    /** getPlanMxPage's figures by sort: 0 this month's plan, 1 this month's income, 2 next month's plan, 3 plans to year end. */
    static final String[] PLAN_KEYS = {"monPreAmount", "monHadAmount", "monNextAmount", "eveAmount"};
    /** getMainMxPage's figures by sort: 0 contract price, 1 collected, 2 overdue (keys as ProjectOverview has them). */
    static final String[] MAIN_KEYS = {"contractPrice", "payTotalAmount", "expectedAmount"};
    /** ActualAndAdvanceTipCallback's no-data message. */
    static final String NOT_FOUND = "失败,未找到数据!";

    public static void register(StandInServer server) {
        Store store = server.store;
        server.route("/loginApp/getPlanMxPage", true, call -> details(store, call, PLAN_KEYS, "cplist", TipPaths::planRow));
        server.route("/loginApp/getMainMxPage", true, call -> details(store, call, MAIN_KEYS, "data", TipPaths::mainRow));
        server.route("/contractTipsApp/contractListPage", true, call -> contract(store, call));
        server.route("/contractAgreeApp/getContractAgreePage", true, call -> withContract(store, call, project ->
                reply("contractAgreeModelList", ProjectPaths.terms(store, project))));
        server.route("/contractApp/agreeAdjustTipsPage", true, call -> withProject(store, call, TipPaths::adjustments));
        server.route("/invoiceCollectionMarginApp/getInvoiceListPage", true, call -> withProject(store, call, project ->
                records(project, "invoices", "totalAmount", "invoiceModellist", (stored, row) -> {
                    row.addProperty("invoiceReceipt", Store.text(stored, "userName"));
                    row.addProperty("submitDate", Store.text(stored, "submitDate"));
                })));
        server.route("/invoiceCollectionMarginApp/getCollectionListPage", true, call -> withProject(store, call, project ->
                records(project, "payments", "totalCollectionAmount", "collectionModellist", (stored, row) -> {
                    row.addProperty("userName", name(store, Store.text(stored, "userId")));
                    row.addProperty("urgeUserName", name(store, Store.text(project, "urgeResponsibler")));
                })));
        server.route("/invoiceCollectionMarginApp/getMarginListPage", true, call -> withContract(store, call, project -> {
            JsonObject deposit = project.has("deposit") ? project.getAsJsonObject("deposit") : new JsonObject();
            JsonObject margin = new JsonObject();
            String[][] keys = {{"amount", "margin"}, {"date", "refundDate"}, {"type", "marginType"},
                    {"reamount", "returnMoney"}, {"redate", "returnDate"}};
            for (String[] key : keys) {
                margin.addProperty(key[0], Store.text(deposit, key[1]));
            }
            return reply("marginModel", margin);
        }));
        server.route("/partyRelatronerApp/getPartyRelatronerPage", true, call -> withProject(store, call, project -> {
            JsonObject stored = project.has("contact") ? project.getAsJsonObject("contact") : new JsonObject();
            JsonObject contact = new JsonObject();
            for (String key : new String[]{"partyRelatroner", "relationTelephone", "duty"}) {
                contact.addProperty(key, Store.text(stored, key));
            }
            JsonObject reply = reply("partyRelatronerModel", contact);
            reply.add("nameHistoryModelList", Store.array(project, "contactHistory").deepCopy());
            return reply;
        }));
        server.route("/appReport/showProjectReMain", true, call -> withProject(store, call, project -> {
            JsonArray rows = new JsonArray();
            for (JsonObject plan : ProjectFigures.unpaid(project)) {
                JsonObject row = new JsonObject();
                row.addProperty("nextAgreePayAmount", Store.text(plan, "amount"));
                row.addProperty("nextPayDate", Store.text(plan, "date"));
                rows.add(row);
            }
            return rows.isEmpty() ? StandInServer.message(MoneyPaths.NO_DATA) : reply("data", rows);
        }));
        server.route("/main/getExceptedCollege", true, call -> withProject(store, call, project -> {
            if (!call.get("year").matches("\\d{4}")) {
                return StandInServer.message(NOT_FOUND);
            }
            LocalDate from = LocalDate.of(Integer.parseInt(call.get("year")), 1, 1);
            BigDecimal expected = ProjectFigures.sum(project, "plans", from, from.plusYears(1));
            BigDecimal collected = ProjectFigures.sum(project, "payments", from, from.plusYears(1));
            if (expected.signum() == 0 && collected.signum() == 0) {
                return StandInServer.message(NOT_FOUND);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("expectedTotal", ProjectFigures.money(expected).toPlainString());
            reply.addProperty("collectionTotal", ProjectFigures.money(collected).toPlainString());
            return reply;
        }));
    }

    /** The caller's projects whose figure for `sort` is not 0, one row each, under listKey; else "数据不存在!". */
    static JsonObject details(Store store, StandInServer.Call call, String[] keys, String listKey,
                              BiFunction<JsonObject, JsonObject, JsonObject> row) {
        if (!call.get("sort").matches("[0-" + (keys.length - 1) + "]")) {
            return StandInServer.refused("sort不正确");
        }
        String key = keys[Integer.parseInt(call.get("sort"))];
        JsonArray rows = new JsonArray();
        for (JsonObject project : store.projectsOf(call.user)) {
            JsonObject overview = MainPaths.overview(store, project, call.user);
            JsonObject item = row.apply(project, overview);
            copy(overview, item, "id", "projectName", "projectChat");
            if (ProjectFigures.amount(Store.text(item, key)).signum() != 0) {
                rows.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        if (rows.isEmpty()) {
            reply.addProperty("message", MainPaths.NO_DATA);
        } else {
            reply.add(listKey, rows);
        }
        return reply;
    }

    /** A MonthlyAmountSummary row: the project's share of the four plan tiles. */
    static JsonObject planRow(JsonObject project, JsonObject overview) {
        LocalDate today = LocalDate.now();
        BigDecimal[] amounts = {ProjectFigures.monthPlan(project, today), ProjectFigures.monthIncome(project, today),
                ProjectFigures.monthPlan(project, today.plusMonths(1)), ProjectFigures.planToYearEnd(project, today)};
        JsonObject item = new JsonObject();
        for (int i = 0; i < PLAN_KEYS.length; i++) {
            item.addProperty(PLAN_KEYS[i], ProjectFigures.money(amounts[i]).toPlainString());
        }
        return item;
    }

    /** An ExpectedPaymentRecord row: contract price, collected, overdue and the days since the oldest unpaid plan fell due. */
    static JsonObject mainRow(JsonObject project, JsonObject overview) {
        LocalDate today = LocalDate.now();
        List<JsonObject> rest = ProjectFigures.unpaid(project);
        LocalDate oldest = rest.isEmpty() ? today : LocalDate.parse(Store.text(rest.get(0), "date"));
        JsonObject item = new JsonObject();
        copy(overview, item, MAIN_KEYS);
        item.addProperty("exPayDate", oldest.isBefore(today) ? String.valueOf(ChronoUnit.DAYS.between(oldest, today)) : "");
        return item;
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.add(key, from.get(key));
        }
    }

    /** ContractInfoTipActivity and CollectionTipActivity: the contract's figures. */
    static JsonObject contract(Store store, StandInServer.Call call) {
        return withContract(store, call, project -> {
            JsonObject stored = project.getAsJsonObject("contract");
            JsonObject review = SettlementPaths.latest(project);
            JsonObject tips = new JsonObject();
            tips.addProperty("number", Store.text(stored, "contractNumber"));
            tips.addProperty("projectName", Store.text(project, "projectName"));
            tips.addProperty("partyName", Store.text(project, "partyName"));
            tips.addProperty("projectCompany", Store.text(stored, "buildUnitName"));
            tips.addProperty("signTime", Store.text(stored, "signedDate"));
            tips.addProperty("contractPrice", ProjectFigures.money(ProjectFigures.contractPrice(project)).toPlainString());
            tips.addProperty("reviewAmount", ProjectFigures.money(review == null ? BigDecimal.ZERO
                    : ProjectFigures.amount(Store.text(review, "amount"))).toPlainString());
            tips.addProperty("settlementAmount", ProjectFigures.money(ProjectFigures.settlement(project)).toPlainString());
            return reply("contractTips", tips);
        });
    }

    /** The adjustments by month (PayPeriodSummary): the month's payments and its adjustments, oldest month first. */
    static JsonObject adjustments(JsonObject project) {
        Map<YearMonth, JsonArray> months = new TreeMap<>();
        for (JsonElement e : Store.array(project, "adjustments")) {
            JsonObject stored = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("payDate", Store.text(stored, "date"));
            item.addProperty("payAmount", Store.text(stored, "amount"));
            item.addProperty("lastUpdateUser", Store.text(stored, "lastUpdateUser"));
            months.computeIfAbsent(YearMonth.from(LocalDate.parse(Store.text(stored, "date"))), m -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        months.forEach((month, items) -> {
            JsonObject period = new JsonObject();
            period.addProperty("period", month.format(MoneyPaths.PERIOD));
            period.addProperty("currentPayAmount", ProjectFigures.money(ProjectFigures.monthIncome(project, month.atDay(1))).toPlainString());
            period.add("ajustModel", items);
            list.add(period);
        });
        return reply("tipsList", list);
    }

    /** The project's invoices or payments as PaymentRecords (amount, date and what fill adds), with their total. */
    static JsonObject records(JsonObject project, String key, String totalKey, String listKey, BiConsumer<JsonObject, JsonObject> fill) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(project, key)) {
            JsonObject row = new JsonObject();
            row.addProperty("amount", Store.text(e.getAsJsonObject(), "amount"));
            row.addProperty("date", Store.text(e.getAsJsonObject(), "date"));
            fill.accept(e.getAsJsonObject(), row);
            rows.add(row);
        }
        JsonObject reply = reply(listKey, rows);
        reply.addProperty(totalKey, ProjectFigures.money(ProjectFigures.sum(project, key, LocalDate.MIN, LocalDate.MAX)));
        return reply;
    }

    /** Answers for the project the call names if the caller may see it, else refuses. */
    static JsonObject withProject(Store store, StandInServer.Call call, Function<JsonObject, JsonObject> answer) {
        JsonObject project = ProjectPaths.project(store, call, call.get("projectId"));
        return project == null ? StandInServer.refused(ProjectPaths.NO_PROJECT) : answer.apply(project);
    }

    /** As withProject, but a project without a contract answers "合同不存在,该功能无法操作". */
    static JsonObject withContract(Store store, StandInServer.Call call, Function<JsonObject, JsonObject> answer) {
        return withProject(store, call, project -> project.has("contract") ? answer.apply(project)
                : StandInServer.message(ProjectPaths.NO_CONTRACT));
    }

    static JsonObject reply(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(key, value);
        return reply;
    }

    static String name(Store store, String userId) {
        JsonObject user = store.user(userId);
        return user == null ? "" : Store.text(user, "name");
    }
}
