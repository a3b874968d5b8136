// Part of the stand-in for the app's server: the time table (开工/完工/竣工 dates with photos) and payment-agreement adjustments.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TimeManagementActivity, StartProjectActivity, FinishProjectActivity (完工), CompleteProjectActivity
 * (竣工) and AdjustAgreeActivity. A project holds at most one date of each type, under the keys of TYPES
 * (yyyy-MM-dd), with key+"User" (name of who set it last) and, for 完工 and 竣工, key+"Photos". A save answers
 * `sel`: "1" refused (the screen stays), "3" the type already has another date, "4" the date is out of order
 * with the others (start <= 完工 <= 竣工): both ask to confirm and store nothing; else it stores and answers
 * "0" (new) or "2" (same date again, photos added). The confirm path stores what it is sent. New photos are
 * appended to the old. Adjustments: "adjustments" [{id, amount (万), date yyyy-MM-dd, lastUpdateUser}].
 */
public class TimePaths {
    static final String NO_CONTRACT = "合同不存在,该功能无法操作";
    static final String NO_DATA = "数据不存在!";
    /** List name and record key of each date type, in their order. */
    static final String[][] TYPES = {{"开工时间", "startDate"}, {"完工时间", "completedDate"}, {"竣工时间", "completionDate"}};
    static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(StandInServer server) throws IOException {
        Store store = server.store;
        store.mergeSeed("seed-time.json");
        server.route("/timeTableApp/getTimeTableListPage", true, call -> timeTable(store, call));
        for (int i = 0; i < TYPES.length; i++) {
            final int type = i;
            String name = Character.toUpperCase(TYPES[i][1].charAt(0)) + TYPES[i][1].substring(1);
            server.route("/contractApp/save" + name + "Page", true, call -> saveDate(server, call, type, false));
            server.route("/contractApp/confirmSave" + name, true, call -> saveDate(server, call, type, true));
            server.route("/contractApp/delete" + name + "Page", true, call -> deleteDate(store, call, type));
        }
        server.route("/contractApp/showAgreeAdjustPage", true, call -> adjustPage(store, call));
        server.route("/contractApp/updateContractAgreePage", true, call -> addAdjustments(store, call));
        server.route("/contractApp/deleteAgreeAdjustPage", true, call -> {
            JsonObject project = project(store, call.get("projectId"), call.user);
            JsonObject adjustment = project == null ? null : Store.find(Store.array(project, "adjustments"), "id", call.get("id"));
            if (adjustment == null) {
                return StandInServer.message(NO_DATA);
            }
            project.getAsJsonArray("adjustments").remove(adjustment);
            return StandInServer.message("删除成功");
        });
    }

    /** The project if the user may see it and it has a contract, else null. */
    static JsonObject project(Store store, String id, JsonObject user) {
        JsonObject project = store.project(id);
        return project != null && project.has("contract") && store.projectsOf(user).contains(project) ? project : null;
    }

    static String contractNumber(JsonObject project) {
        return Store.text(project.getAsJsonObject("contract"), "contractNumber");
    }

    static LocalDate date(String text) {
        Matcher m = DATE.matcher(text.trim());
        try {
            return m.matches() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3))) : null;
        } catch (DateTimeException e) {
            return null;
        }
    }

    static JsonObject timeTable(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call.get("projectId"), call.user);
        if (project == null) {
            return StandInServer.message(NO_CONTRACT);
        }
        JsonArray list = new JsonArray();
        for (String[] type : TYPES) {
            if (project.has(type[1])) {
                JsonObject record = new JsonObject();
                record.addProperty("typeName", type[0]);
                record.addProperty("date", Store.text(project, type[1]));
                record.addProperty("lastUpdateUser", Store.text(project, type[1] + "User"));
                record.add("photoFilelist", Store.array(project, type[1] + "Photos"));
                list.add(record);
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("contractNumber", contractNumber(project));
        JsonObject reply = new JsonObject();
        reply.add("projectAndContractModel", model);
        reply.add("list", list);
        return reply;
    }

    /** Saves (or, on the save path, first questions) one date with the files sent beside it. */
    static JsonObject saveDate(StandInServer server, StandInServer.Call call, int type, boolean confirmed) {
        String key = TYPES[type][1];
        String typeName = TYPES[type][0];
        JsonObject project = project(server.store, call.get("projectId"), call.user);
        LocalDate date = date(call.get(key));
        String refusal = project == null ? NO_CONTRACT : date == null ? "日期格式不正确"
                : date.isAfter(LocalDate.now()) ? typeName + "不能晚于今天" : null;
        if (refusal != null) {
            return confirmed ? StandInServer.refused(refusal) : sel("1", refusal);
        }
        String stored = Store.text(project, key);
        if (!confirmed) {
            for (int other = 0; other < TYPES.length; other++) {
                LocalDate otherDate = date(Store.text(project, TYPES[other][1]));
                if (otherDate != null && other != type && (other < type ? otherDate.isAfter(date) : otherDate.isBefore(date))) {
                    return sel("4", typeName + "与" + TYPES[other][0] + otherDate + "先后不符，确定保存吗？");
                }
            }
            if (!stored.isEmpty() && !stored.equals(date.toString())) {
                return sel("3", "已有" + typeName + stored + "，确定改为" + date + "吗？");
            }
        }
        project.addProperty(key, date.toString());
        project.addProperty(key + "User", Store.text(call.user, "name"));
        if (type > 0) {
            JsonArray photos = Store.array(project, key + "Photos");
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                JsonObject photo = new JsonObject();
                photo.addProperty("filePath", server.keepUpload(call.get(file.getKey()), file.getValue()));
                photo.addProperty("lastUpdateTime", LocalDateTime.now().format(STAMP));
                photos.add(photo);
            }
        }
        return stored.isEmpty() ? sel("0", "保存成功") : sel("2", "修改成功");
    }

    static JsonObject sel(String sel, String message) {
        JsonObject reply = StandInServer.message(message);
        reply.addProperty("sel", sel);
        return reply;
    }

    static JsonObject deleteDate(Store store, StandInServer.Call call, int type) {
        String key = TYPES[type][1];
        JsonObject project = project(store, call.get("projectId"), call.user);
        if (project == null || !project.has(key)) {
            return StandInServer.message(NO_DATA);
        }
        for (String suffix : new String[]{"", "User", "Photos"}) {
            project.remove(key + suffix);
        }
        return StandInServer.message("删除成功");
    }

    /** The contract, this month's plan and income (ProjectFigures), and the adjustments by date. */
    static JsonObject adjustPage(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call.get("projectId"), call.user);
        if (project == null) {
            return StandInServer.message(NO_CONTRACT);
        }
        LocalDate today = LocalDate.now();
        List<JsonObject> adjustments = new ArrayList<>();
        Store.array(project, "adjustments").forEach(e -> adjustments.add(e.getAsJsonObject()));
        adjustments.sort(Comparator.comparing(adjustment -> Store.text(adjustment, "date")));
        JsonArray list = new JsonArray();
        for (JsonObject adjustment : adjustments) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.text(adjustment, "id"));
            item.addProperty("payAmount", Store.text(adjustment, "amount"));
            item.addProperty("payDate", Store.text(adjustment, "date"));
            item.addProperty("lastUpdateUser", Store.text(adjustment, "lastUpdateUser"));
            list.add(item);
        }
        JsonArray stored = Store.array(project, "adjustments");
        JsonObject show = new JsonObject();
        show.addProperty("contractNumber", contractNumber(project));
        show.addProperty("projectStageName", ProjectFigures.stageName(Store.text(project, "projectStage")));
        show.addProperty("currentMonthPlanPay", ProjectFigures.money(ProjectFigures.monthPlan(project, today)));
        show.addProperty("currentMonthPay", ProjectFigures.money(ProjectFigures.monthIncome(project, today)));
        show.addProperty("lastUpdateUser", stored.isEmpty() ? ""
                : Store.text(stored.get(stored.size() - 1).getAsJsonObject(), "lastUpdateUser"));
        JsonObject reply = new JsonObject();
        reply.add("show", show);
        reply.add("list", list);
        return reply;
    }

    /** Stores every row of the submitted ProjectAdjustList, or none when one row is not an amount and a date. */
    static JsonObject addAdjustments(Store store, StandInServer.Call call) {
        JsonObject content;
        try {
            content = JsonParser.parseString(call.get("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StandInServer.message("数据格式不正确");
        }
        JsonObject project = project(store, Store.text(content, "projectId"), call.user);
        if (project == null) {
            return StandInServer.message(NO_CONTRACT);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(content, "adjustList")) {
            JsonObject row = e.getAsJsonObject();
            LocalDate date = date(Store.text(row, "payDate"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(Store.text(row, "payAmount").trim());
            } catch (NumberFormatException invalid) {
                amount = null;
            }
            if (date == null || amount == null || amount.signum() < 0) {
                return StandInServer.message("数据格式不正确");
            }
            JsonObject adjustment = new JsonObject();
            adjustment.addProperty("id", store.newId());
            adjustment.addProperty("amount", ProjectFigures.money(amount).toPlainString());
            adjustment.addProperty("date", date.toString());
            adjustment.addProperty("lastUpdateUser", Store.text(call.user, "name"));
            rows.add(adjustment);
        }
        if (rows.isEmpty()) {
            return StandInServer.message("数据格式不正确");
        }
        Store.array(project, "adjustments").addAll(rows);
        return StandInServer.message("调整付款约定成功");
    }
}
