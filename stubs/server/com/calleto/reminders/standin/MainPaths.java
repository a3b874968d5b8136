// Part of the stand-in for the app's server: the home page, notices, project lists, add project, password and error log.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The start and main shells. Replies follow the app's callbacks: HomePageCallback,
 * WarningResultCallback, ProjectQueryCallback, HistoryProjectCallback, AddProjectCallback,
 * ChangePasswordCallback and the error-log callbacks.
 */
public class MainPaths {
    static final String NO_DATA = "数据不存在!";

    public static void register(StandInServer server) {
        Store store = server.store;
        ProjectFigures.resolveDates(store.projects, LocalDate.now());
        server.route("/loginApp/getMainPage", true, call -> mainPage(store, call.user));
        server.route("/loginApp/getMessagePage", true, call -> messagePage(store, call.user));
        server.route("/loginApp/getProjectManagePage", true, call -> {
            Set<String> stages = values(call, "projectStage", 7);
            Set<String> states = values(call, "projectState", 3);
            boolean followedOnly = "1".equals(call.get("projectAttention"));
            JsonObject reply = listReply(store, call.user, visible(store, call.user, project ->
                    (stages.isEmpty() || stages.contains(Store.text(project, "projectStage")))
                            && (states.isEmpty() || states.contains(Store.text(project, "projectState")))
                            && (!followedOnly || follows(project, call.user))), "data", true);
            if (reply.has("data")) {
                JsonArray actions = new JsonArray();
                for (JsonElement name : Store.array(store.data, "actions")) {
                    JsonObject item = new JsonObject();
                    item.add("name", name);
                    actions.add(item);
                }
                reply.add("perList", actions);
            }
            return reply;
        });
        server.route("/loginApp/getProjectSelectPage", true, call -> listReply(store, call.user,
                visible(store, call.user, project -> named(project, call.get("term"))), "pmList", true));
        server.route("/loginApp/getProjectHistoryPage", true, call -> listReply(store, call.user,
                visible(store, call.user, project -> "2".equals(Store.text(project, "projectState"))
                        && named(project, call.get("term"))), "data", false));
        server.route("/projectAttentionApp/getAttentionPage", true, call -> {
            JsonObject project = store.project(call.get("projectId"));
            JsonObject reply = new JsonObject();
            if (project == null || !store.projectsOf(call.user).contains(project)) {
                reply.addProperty("message", "项目不存在!");
            } else if (follows(project, call.user)) {
                Store.array(project, "attention").remove(new JsonPrimitive(Store.text(call.user, "id")));
                reply.addProperty("message", "取消关注成功");
            } else {
                Store.array(project, "attention").add(Store.text(call.user, "id"));
                reply.addProperty("message", "关注成功");
            }
            return reply;
        });
        server.route("/projectApp/getProjectAddPage", true, call -> addProject(store, call));
        server.route("/loginApp/getPasswdUpdateInfo", true, call -> {
            String newPassword = call.get("newPassword");
            JsonObject reply = new JsonObject();
            if (!Store.text(call.user, "password").equals(call.get("oldPassword"))) {
                reply.addProperty("message", "旧密码不正确!");
            } else if (!newPassword.equals(call.get("confirmPassword")) || newPassword.length() < 6) {
                reply = StandInServer.refused("新密码和重复新密码为6位以上且一致");
            } else {
                call.user.addProperty("password", newPassword);
                reply.addProperty("message", "修改密码成功");
            }
            return reply;
        });
        server.route("/logInfoApp/saveLogInfo", false, call -> {
            Store.array(store.data, "logs").add(call.get("content"));
            return new JsonObject();
        });
    }

    static JsonObject mainPage(Store store, JsonObject user) {
        LocalDate today = LocalDate.now();
        BigDecimal contract = BigDecimal.ZERO;
        BigDecimal collected = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        BigDecimal monthPlan = BigDecimal.ZERO;
        BigDecimal monthIncome = BigDecimal.ZERO;
        BigDecimal nextMonthPlan = BigDecimal.ZERO;
        BigDecimal yearEndPlan = BigDecimal.ZERO;
        for (JsonObject project : store.projectsOf(user)) {
            contract = contract.add(ProjectFigures.contractPrice(project));
            collected = collected.add(ProjectFigures.collected(project));
            overdue = overdue.add(ProjectFigures.overdue(project, today));
            monthPlan = monthPlan.add(ProjectFigures.monthPlan(project, today));
            monthIncome = monthIncome.add(ProjectFigures.monthIncome(project, today));
            nextMonthPlan = nextMonthPlan.add(ProjectFigures.monthPlan(project, today.plusMonths(1)));
            yearEndPlan = yearEndPlan.add(ProjectFigures.planToYearEnd(project, today));
        }
        JsonObject data = new JsonObject();
        data.addProperty("contractPrice", ProjectFigures.money(contract).toPlainString());
        data.addProperty("payTotalAmount", ProjectFigures.money(collected).toPlainString());
        data.addProperty("expectedAmount", ProjectFigures.money(overdue).toPlainString());
        data.addProperty("contractPercent", ProjectFigures.percent(contract, contract));
        data.addProperty("payPercent", ProjectFigures.percent(collected, contract));
        data.addProperty("expectedPercent", ProjectFigures.percent(overdue, contract));
        JsonObject reply = new JsonObject();
        reply.addProperty("warning", unreadNotices(store, user) ? "1" : "0");
        reply.add("data", data);
        reply.addProperty("monPreAmount", ProjectFigures.money(monthPlan));
        reply.addProperty("monHadAmount", ProjectFigures.money(monthIncome));
        reply.addProperty("monNextAmount", ProjectFigures.money(nextMonthPlan));
        reply.addProperty("eveAmount", ProjectFigures.money(yearEndPlan));
        return reply;
    }

    /** Lists the notices addressed to the user, then marks them opened. */
    static JsonObject messagePage(Store store, JsonObject user) {
        JsonArray warnings = new JsonArray();
        for (JsonObject project : store.projectsOf(user)) {
            for (JsonElement e : Store.array(project, "notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (Store.text(notice, "userId").equals(Store.text(user, "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("projectName", Store.text(project, "projectName"));
                    item.addProperty("message", Store.text(notice, "message"));
                    item.addProperty("belongTo", Store.text(notice, "belongTo"));
                    item.addProperty("isOpened", Store.text(notice, "isOpened"));
                    warnings.add(item);
                    notice.addProperty("isOpened", "1");
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (warnings.isEmpty()) {
            reply.addProperty("message", "无预警数据!");
        } else {
            reply.add("warning", warnings);
        }
        return reply;
    }

    static boolean unreadNotices(Store store, JsonObject user) {
        for (JsonObject project : store.projectsOf(user)) {
            for (JsonElement e : Store.array(project, "notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (Store.text(notice, "userId").equals(Store.text(user, "id"))
                        && "0".equals(Store.text(notice, "isOpened"))) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject addProject(Store store, StandInServer.Call call) throws Exception {
        String name = URLDecoder.decode(call.get("name"), StandardCharsets.UTF_8.name());
        String partyName = URLDecoder.decode(call.get("partyName"), StandardCharsets.UTF_8.name());
        String contractPrice = call.get("contractPrice");
        JsonObject reply = new JsonObject();
        if (name.isEmpty()) {
            reply.addProperty("message", "工程名称不能为空");
            return reply;
        }
        try {
            ProjectFigures.amount(contractPrice);
        } catch (NumberFormatException e) {
            reply.addProperty("message", "合同价格格式不正确");
            return reply;
        }
        String id = store.newId();
        JsonObject project = new JsonObject();
        project.addProperty("id", id);
        project.addProperty("projectNumber", "GC-" + id);
        project.addProperty("projectName", name);
        project.addProperty("partyName", partyName);
        project.addProperty("contractPrice", contractPrice);
        project.addProperty("projectStage", "0");
        project.addProperty("projectState", "0");
        project.addProperty("urgeResponsibler", "");
        project.addProperty("settlementAmount", "");
        JsonArray members = new JsonArray();
        members.add(Store.text(call.user, "id"));
        project.add("members", members);
        project.add("attention", new JsonArray());
        project.add("payments", new JsonArray());
        project.add("plans", new JsonArray());
        store.projects.add(project);
        reply.addProperty("message", "数据保存成功");
        return reply;
    }

    /** The projects the user may see that pass the test, in store order. */
    static List<JsonObject> visible(Store store, JsonObject user, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject project : store.projectsOf(user)) {
            if (test.test(project)) {
                result.add(project);
            }
        }
        return result;
    }

    /** The non-empty values of the fields prefix0 .. prefix(count-1). */
    static Set<String> values(StandInServer.Call call, String prefix, int count) {
        Set<String> result = new HashSet<>();
        for (int i = 0; i < count; i++) {
            if (!call.get(prefix + i).isEmpty()) {
                result.add(call.get(prefix + i));
            }
        }
        return result;
    }

    static boolean named(JsonObject project, String term) {
        return Store.text(project, "projectName").contains(term);
    }

    static boolean follows(JsonObject project, JsonObject user) {
        return Store.contains(project.getAsJsonArray("attention"), Store.text(user, "id"));
    }

    /** "数据不存在!" for no projects; else the ProjectOverview list under listKey, with the totals if asked. */
    static JsonObject listReply(Store store, JsonObject user, List<JsonObject> projects, String listKey, boolean totals) {
        JsonObject reply = new JsonObject();
        if (projects.isEmpty()) {
            reply.addProperty("message", NO_DATA);
            return reply;
        }
        LocalDate today = LocalDate.now();
        BigDecimal collected = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject project : projects) {
            list.add(overview(store, project, user));
            collected = collected.add(ProjectFigures.collected(project));
            overdue = overdue.add(ProjectFigures.overdue(project, today));
        }
        if (totals) {
            reply.addProperty("collectionAmountAll", ProjectFigures.money(collected));
            reply.addProperty("expectedAmountAll", ProjectFigures.money(overdue));
        }
        reply.add(listKey, list);
        return reply;
    }

    /** A project as the app's ProjectOverview reads it, seen by the given user. */
    public static JsonObject overview(Store store, JsonObject project, JsonObject user) {
        JsonObject responsible = store.user(Store.text(project, "urgeResponsibler"));
        BigDecimal contract = ProjectFigures.contractPrice(project);
        BigDecimal collected = ProjectFigures.collected(project);
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.text(project, "id"));
        item.addProperty("projectNumber", Store.text(project, "projectNumber"));
        item.addProperty("projectName", Store.text(project, "projectName"));
        item.addProperty("urgeResponsibler", responsible == null ? "" : Store.text(responsible, "name"));
        item.addProperty("projectStage", Store.text(project, "projectStage"));
        item.addProperty("projectState", Store.text(project, "projectState"));
        item.addProperty("projectStageName", ProjectFigures.stageName(Store.text(project, "projectStage")));
        item.addProperty("projectStateName", ProjectFigures.stateName(Store.text(project, "projectState")));
        item.addProperty("contractPrice", ProjectFigures.money(contract).toPlainString());
        item.addProperty("expectedAmount", ProjectFigures.money(ProjectFigures.overdue(project, LocalDate.now())).toPlainString());
        item.addProperty("collectionAmount", ProjectFigures.money(collected).toPlainString());
        item.addProperty("collectionProgree", ProjectFigures.percent(collected, contract));
        item.addProperty("payTotalAmount", ProjectFigures.money(collected).toPlainString());
        item.addProperty("projectAttention", follows(project, user) ? "1" : "0");
        item.addProperty("projectChat", Store.contains(project.getAsJsonArray("unreadChat"), Store.text(user, "id")) ? "1" : "0");
        item.addProperty("settlementAmount", ProjectFigures.money(ProjectFigures.settlement(project)).toPlainString());
        return item;
    }
}
