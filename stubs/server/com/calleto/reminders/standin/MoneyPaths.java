// Part of the stand-in for the app's server: deposits, invoices, payments and the collection plan.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The money screens: DepositActivity, AddDepositActivity, ReturnDepositActivity (getMarginPage,
 * saveMarginPage, returnMarginPage, uploadMarginFilePage), CollectionInputActivity and its two forms
 * (getCollectionListPage, getInvoiceUpdatePage, getCollectionUpdatePage and the two delete paths) and
 * CollectionPanActivity (getSchedPayPlanPage, saveSchedPayPlanInfo).
 * The screens close or stay on exact success messages, and most of them log out on any code but "1",
 * so a refusal here is code "1" with its reason as the message.
 */
public class MoneyPaths {
    static final String NO_CONTRACT = "合同不存在,该功能无法操作";
    static final String NO_DATA = "无数据";
    static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("yyyyMM");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    static final Pattern MONTH = Pattern.compile("(\\d{4})-?(\\d{2}).*");

    public static void register(StandInServer server) throws IOException {
        Store store = server.store;
        store.mergeSeed("seed-money.json");
        ProjectFigures.resolveDates(store.projects, LocalDate.now());
        // Seeded payments get an id and the payee as receiver; seeded invoices were submitted on their date.
        for (JsonElement p : store.projects) {
            for (JsonElement e : Store.array(p.getAsJsonObject(), "payments")) {
                JsonObject payment = e.getAsJsonObject();
                if (!payment.has("id")) {
                    payment.addProperty("id", store.newId());
                    payment.addProperty("userId", Store.text(p.getAsJsonObject(), "urgeResponsibler"));
                }
            }
            for (JsonElement e : Store.array(p.getAsJsonObject(), "invoices")) {
                if (!e.getAsJsonObject().has("submitDate")) {
                    e.getAsJsonObject().add("submitDate", e.getAsJsonObject().get("date"));
                }
            }
        }
        server.route("/contractApp/getMarginPage", true, call -> marginPage(store, call));
        server.route("/contractApp/uploadMarginFilePage", true, call -> {
            JsonObject project = project(store, call);
            if (project == null || !project.has("contract")) {
                return StandInServer.message(NO_CONTRACT);
            }
            addPhotos(server, call, Store.array(deposit(project), "photos"));
            return StandInServer.message("上传成功");
        });
        server.route("/contractApp/saveMarginPage", true, call -> {
            JsonObject project = project(store, call);
            LocalDate refundDate = date(call.get("refundDate"));
            String type = "保证金".equals(call.get("marginType")) ? "1" : "保函".equals(call.get("marginType")) ? "0" : null;
            if (project == null || !project.has("contract")) {
                return StandInServer.message(NO_CONTRACT);
            } else if (!isAmount(call.get("margin")) || refundDate == null || type == null) {
                return StandInServer.message("保证金额、退款日期或保证金方式不正确");
            } else if (!Store.text(deposit(project), "returnDate").isEmpty()) {
                return StandInServer.message("保证金已退还，不能修改");
            }
            JsonObject deposit = deposit(project);
            deposit.addProperty("margin", call.get("margin"));
            deposit.addProperty("refundDate", refundDate.toString());
            deposit.addProperty("marginType", type);
            deposit.addProperty("lastUpdateUser", Store.text(call.user, "name"));
            return StandInServer.message("添加保证金成功");
        });
        server.route("/contractApp/returnMarginPage", true, call -> {
            JsonObject project = project(store, call);
            JsonObject deposit = project == null ? null : project.getAsJsonObject("deposit");
            if (deposit == null || Store.text(deposit, "margin").isEmpty() || !Store.text(deposit, "returnDate").isEmpty()) {
                return StandInServer.message("保证金未缴纳或已退还");
            } else if (!isAmount(call.get("returnMoney"))) {
                return StandInServer.message("退还金额不正确");
            }
            deposit.addProperty("returnMoney", call.get("returnMoney"));
            deposit.addProperty("returnDate", LocalDate.now().toString());
            deposit.addProperty("lastUpdateUser", Store.text(call.user, "name"));
            return StandInServer.message("保证金退还成功");
        });
        server.route("/collectionApp/getCollectionListPage", true, call -> collectionList(store, call));
        server.route("/invoiceApp/getInvoiceUpdatePage", true, call -> saveRecord(server, call, "invoices",
                call.get("invoiceAmount"), call.get("invoiceDate"), "成功返回数据"));
        server.route("/collectionApp/getCollectionUpdatePage", true, call -> saveRecord(server, call, "payments",
                call.get("collectionAmount"), call.get("collectionDate"), "保存成功"));
        server.route("/invoiceApp/getInvoiceDeletePage", true, call -> delete(store, call, "invoices", "发票"));
        server.route("/collectionApp/getCollectionDeletePage", true, call -> delete(store, call, "payments", "收款"));
        server.route("/schedPayPlanApp/getSchedPayPlanPage", true, call -> planPage(store, call));
        server.route("/schedPayPlanApp/saveSchedPayPlanInfo", true, call -> savePlan(store, call));
    }

    /** The project the call names, if the caller may see it. */
    static JsonObject project(Store store, StandInServer.Call call) {
        JsonObject project = store.project(call.get("projectId"));
        return project != null && store.projectsOf(call.user).contains(project) ? project : null;
    }

    /** The project's deposit record, created empty (not paid) on first use. */
    static JsonObject deposit(JsonObject project) {
        if (!project.has("deposit")) {
            project.add("deposit", new JsonObject());
        }
        return project.getAsJsonObject("deposit");
    }

    static String contractNumber(JsonObject project) {
        return project.has("contract") ? Store.text(project.getAsJsonObject("contract"), "contractNumber") : "";
    }

    static JsonObject marginPage(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call);
        if (project == null || !project.has("contract")) {
            return StandInServer.message(NO_CONTRACT);
        }
        JsonObject deposit = project.has("deposit") ? project.getAsJsonObject("deposit") : new JsonObject();
        JsonObject contract = new JsonObject();
        contract.addProperty("id", Store.text(project, "id"));
        contract.addProperty("contractNumber", contractNumber(project));
        contract.addProperty("projectName", Store.text(project, "projectName"));
        for (String key : new String[]{"lastUpdateUser", "margin", "refundDate", "returnDate", "returnMoney", "marginType"}) {
            contract.addProperty(key, Store.text(deposit, key));
        }
        JsonObject reply = new JsonObject();
        reply.add("contract", contract);
        reply.add("photoFilesLists", Store.array(deposit, "photos"));
        return reply;
    }

    /** Invoices ("发票") and payments ("收款") of the project as PaymentRecords, newest first. */
    static JsonObject collectionList(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call);
        if (project == null) {
            return StandInServer.message(NO_DATA);
        }
        List<JsonObject> records = new ArrayList<>();
        for (String key : new String[]{"invoices", "payments"}) {
            for (JsonElement e : Store.array(project, key)) {
                JsonObject stored = e.getAsJsonObject();
                JsonObject user = store.user(Store.text(stored, "userId"));
                JsonObject record = new JsonObject();
                record.addProperty("id", Store.text(stored, "id"));
                record.addProperty("typeName", key.equals("invoices") ? "发票" : "收款");
                record.addProperty("amount", Store.text(stored, "amount"));
                record.addProperty("date", Store.text(stored, "date"));
                record.addProperty("submitDate", Store.text(stored, "submitDate"));
                record.addProperty("userId", Store.text(stored, "userId"));
                record.addProperty("userName", key.equals("invoices") ? Store.text(stored, "userName")
                        : user == null ? "" : Store.text(user, "name"));
                record.addProperty("lastUpdateUser", Store.text(stored, "lastUpdateUser"));
                record.add("photoFilelist", Store.array(stored, "photos"));
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JsonObject record) -> Store.text(record, "date")).reversed());
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        JsonObject pacm = new JsonObject();
        pacm.addProperty("contractNumber", contractNumber(project));
        JsonObject reply = new JsonObject();
        reply.add("pacm", pacm);
        reply.add("collectionInvoiceModellist", list);
        return reply;
    }

    /**
     * Adds (no id) or edits (id) an invoice or a payment of the project: amount and date (not after today);
     * an invoice also keeps its signer and submit date, a payment its receiver. New photos are appended.
     */
    static JsonObject saveRecord(StandInServer server, StandInServer.Call call, String key, String amount,
                                 String dateText, String done) {
        JsonObject project = project(server.store, call);
        LocalDate date = date(dateText);
        LocalDate submitDate = date(call.get("submitDate"));
        String receiver = call.get("receiverId");
        boolean invoice = key.equals("invoices");
        JsonObject record = project == null || call.get("id").isEmpty() ? null
                : Store.find(Store.array(project, key), "id", call.get("id"));
        if (project == null || !call.get("id").isEmpty() && record == null) {
            return StandInServer.message(NO_DATA);
        } else if (!isAmount(amount) || date == null || date.isAfter(LocalDate.now())
                || invoice && (submitDate == null || call.get("receiptName").trim().isEmpty())) {
            return StandInServer.message("金额或日期不正确");
        } else if (!receiver.isEmpty() && server.store.user(receiver) == null) {
            return StandInServer.message("收款人不存在");
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", server.store.newId());
            Store.array(project, key).add(record);
        }
        record.addProperty("amount", amount);
        record.addProperty("date", date.toString());
        if (invoice) {
            record.addProperty("userName", call.get("receiptName").trim());
            record.addProperty("submitDate", submitDate.toString());
        } else {
            record.addProperty("userId", receiver);
        }
        record.addProperty("lastUpdateUser", Store.text(call.user, "name"));
        addPhotos(server, call, Store.array(record, "photos"));
        return StandInServer.message(done);
    }

    static JsonObject delete(Store store, StandInServer.Call call, String key, String what) {
        for (JsonObject project : store.projectsOf(call.user)) {
            JsonObject record = Store.find(Store.array(project, key), "id", call.get("id"));
            if (record != null) {
                Store.array(project, key).remove(record);
                return StandInServer.message("删除" + what + "成功");
            }
        }
        return StandInServer.message(what + "不存在");
    }

    /**
     * The forecast of the two months after the chosen period, in both PaymentForecast models:
     * receivables to each month's end, total collected, adjustments in and after each month, saved plans.
     */
    static JsonObject planPage(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call);
        YearMonth period = period(call.get("period"));
        if (project == null || period == null) {
            return StandInServer.message(NO_DATA);
        }
        YearMonth first = period.plusMonths(1);
        YearMonth second = period.plusMonths(2);
        JsonObject firstPlan = savedPlan(project, first);
        JsonObject secondPlan = savedPlan(project, second);
        JsonObject forecast = new JsonObject();
        forecast.addProperty("projectid", Store.text(project, "id"));
        forecast.addProperty("nextPeriod", first.format(PERIOD));
        forecast.addProperty("nextnextPeriod", second.format(PERIOD));
        forecast.addProperty("nextReceivables", ProjectFigures.money(receivables(project, first)));
        forecast.addProperty("nextnextReceivables", ProjectFigures.money(receivables(project, second)));
        forecast.addProperty("payTotalAmount", ProjectFigures.money(ProjectFigures.collected(project)));
        forecast.addProperty("nextGrand", ProjectFigures.money(adjustments(project, first, first)));
        forecast.addProperty("nextnextGrand", ProjectFigures.money(adjustments(project, second, second)));
        forecast.addProperty("nextnextGrandTotal", ProjectFigures.money(adjustments(project, second, null)));
        forecast.addProperty("nextnextnextGrandTotal", ProjectFigures.money(adjustments(project, second.plusMonths(1), null)));
        forecast.addProperty("nextExpectedAmount", ProjectFigures.money(planAmount(firstPlan)));
        forecast.addProperty("nextnextExpectedAmount", ProjectFigures.money(planAmount(secondPlan)));
        JsonArray models = new JsonArray();
        models.add(forecast);
        models.add(forecast);
        JsonObject reply = new JsonObject();
        reply.addProperty("number", contractNumber(project));
        reply.add("planModels", models);
        JsonObject last = secondPlan != null ? secondPlan : firstPlan;
        reply.addProperty("name", last == null ? "" : Store.text(last, "lastUpdateUser"));
        return reply;
    }

    /** Stores each month of the submitted ProjectScheduleGroup, replacing a plan saved for the same month. */
    static JsonObject savePlan(Store store, StandInServer.Call call) {
        JsonObject group;
        try {
            group = JsonParser.parseString(call.get("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StandInServer.message("数据格式不正确");
        }
        JsonObject project = store.project(Store.text(group, "projectId"));
        if (project == null || !store.projectsOf(call.user).contains(project)) {
            return StandInServer.message(NO_DATA);
        }
        JsonArray items = Store.array(group, "schedLists");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (period(Store.text(item, "period")) == null || !isAmount(Store.text(item, "expectedAmount"))
                    || !isAmount(Store.text(item, "recommendAmount"))) {
                return StandInServer.message("数据格式不正确");
            }
        }
        JsonArray plans = Store.array(project, "collectionPlans");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            YearMonth month = period(Store.text(item, "period"));
            JsonObject plan = savedPlan(project, month);
            if (plan == null) {
                plan = new JsonObject();
                plan.addProperty("period", month.format(PERIOD));
                plan.addProperty("createUser", Store.text(call.user, "name"));
                plans.add(plan);
            }
            plan.addProperty("expectedAmount", Store.text(item, "expectedAmount"));
            plan.addProperty("recommendAmount", Store.text(item, "recommendAmount"));
            plan.addProperty("lastUpdateUser", Store.text(call.user, "name"));
        }
        return StandInServer.message("成功返回数据!");
    }

    static JsonObject savedPlan(JsonObject project, YearMonth month) {
        return project.has("collectionPlans")
                ? Store.find(project.getAsJsonArray("collectionPlans"), "period", month.format(PERIOD)) : null;
    }

    static BigDecimal planAmount(JsonObject plan) {
        return plan == null ? BigDecimal.ZERO : ProjectFigures.amount(Store.text(plan, "expectedAmount"));
    }

    /** The agreed amount due by the end of the month: the largest cumulative term amount falling due by then. */
    static BigDecimal receivables(JsonObject project, YearMonth month) {
        BigDecimal due = BigDecimal.ZERO;
        for (JsonElement e : Store.array(project, "agreeTerms")) {
            LocalDate date = ProjectPaths.termDate(project, e.getAsJsonObject());
            if (date != null && !date.isAfter(month.atEndOfMonth())) {
                due = due.max(ProjectFigures.amount(Store.text(e.getAsJsonObject(), "payAmount")));
            }
        }
        return due;
    }

    /** The sum of the payment-agreement adjustments dated from the first month to the last (null: no end). */
    static BigDecimal adjustments(JsonObject project, YearMonth from, YearMonth to) {
        return ProjectFigures.sum(project, "adjustments", from.atDay(1),
                to == null ? LocalDate.MAX : to.plusMonths(1).atDay(1));
    }

    /** Stores the uploaded files of the call (parts "file" and "file0".."fileN") and appends them to photos. */
    static void addPhotos(StandInServer server, StandInServer.Call call, JsonArray photos) {
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            JsonObject photo = new JsonObject();
            photo.addProperty("filePath", server.keepUpload(call.get(file.getKey()), file.getValue()));
            photo.addProperty("lastUpdateTime", LocalDateTime.now().format(STAMP));
            photos.add(photo);
        }
    }

    static boolean isAmount(String text) {
        try {
            return new BigDecimal(text.trim()).signum() >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A date as the app sends it, yyyy-M-d (padded or not), or null. */
    static LocalDate date(String text) {
        Matcher m = DATE.matcher(text.trim());
        try {
            return m.matches() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3))) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A plan period, "yyyyMM" as the app sends it (also "yyyy-MM" or a date in the month), or null. */
    static YearMonth period(String text) {
        Matcher m = MONTH.matcher(text.trim());
        try {
            return m.matches() ? YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
