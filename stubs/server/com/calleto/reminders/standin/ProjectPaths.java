// Part of the stand-in for the app's server: project info and state, contract, payment terms, photos, members, contact person, chat members.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The project screens. Replies follow ProjectInfoCallback, ProjectPauseDateCallback,
 * ProjectChangePayCallback, ContractManagementCallback, AddContractCallback, PhotoUploadCallback,
 * PersonDetailCallback, ContactPersonCallback and ProjectChatCallback.
 */
public class ProjectPaths {
    static final String NO_CONTRACT = "合同不存在,该功能无法操作";
    static final String NO_PROJECT = "项目不存在!";
    /** Payment term names by payName code "0".."5", as AddContractActivity matches them. */
    static final String[] PAY_NAMES = {"预付款", "进度款", "完工款", "竣工款", "审定款", "尾款/保修款"};
    /** The project (or contract) key holding the date of each stage id "0".."4". */
    static final String[] STAGE_DATES = {"signedDate", "startDate", "completedDate", "completionDate", "settlementDate"};

    public static void register(StandInServer server) throws IOException {
        Store store = server.store;
        store.mergeSeed("seed-project.json");
        server.route("/projectApp/getProjectListPage", true, call -> {
            JsonObject project = project(store, call, call.get("projectId"));
            return project == null ? StandInServer.refused(NO_PROJECT) : info(store, project);
        });
        server.route("/projectApp/getProjectStateUpdatePage", true, call -> changeState(store, call));
        server.route("/projectApp/getPay", true, call -> {
            JsonObject project = project(store, call, call.get("projectId"));
            if (project == null || "2".equals(Store.text(project, "projectState"))) {
                return StandInServer.refused(project == null ? NO_PROJECT : "该项目已清款");
            }
            project.addProperty("projectState", "2");
            project.remove("pauseUntil");
            return StandInServer.message("清款成功");
        });
        server.route("/contractApp/getContractInfoPage", true, call -> contractInfo(store, call));
        server.route("/contractApp/loadAgreePage", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("stagelist", stages(store, "0", "1"));
            reply.add("stagelist1", stages(store, "3", "4"));
            return reply;
        });
        server.route("/contractApp/saveContractAgreePage", true, call -> saveTerms(store, call));
        server.route("/contractApp/uploadPhotoFilePage", true, call -> {
            JsonObject project = null;
            for (JsonObject p : store.projectsOf(call.user)) {
                if (p.has("contract") && Store.text(p.getAsJsonObject("contract"), "id").equals(call.get("id"))) {
                    project = p;
                }
            }
            if (project == null || call.files.isEmpty()) {
                return StandInServer.refused(project == null ? NO_CONTRACT : "请选择图片");
            }
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                JsonObject photo = new JsonObject();
                photo.addProperty("filePath", server.keepUpload(call.get(file.getKey()), file.getValue()));
                photo.addProperty("lastUpdateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                Store.array(project.getAsJsonObject("contract"), "photos").add(photo);
            }
            return StandInServer.message("上传成功");
        });
        server.route("/projectMemberApp/getProjectAddPage", true, call -> members(store, call));
        server.route("/projectMemberApp/getProjectMemberSavePage", true, call -> saveMembers(store, call));
        server.route("/contractApp/getPartyRelatronerPage", true, call -> contact(store, call));
        server.route("/contractApp/savePartyRelatronerPage", true, call -> saveContact(store, call));
        server.route("/addressBookApp/getAdressBookPage", true, call -> addressBook(store, call));
    }

    /** The project with this id if the caller may see it, else null. */
    static JsonObject project(Store store, StandInServer.Call call, String id) {
        JsonObject project = store.project(id);
        return project != null && store.projectsOf(call.user).contains(project) ? project : null;
    }

    /** ProjectInfoActivity: the project's figures, its payment terms with their dates, and the overdue plans. */
    static JsonObject info(Store store, JsonObject project) {
        LocalDate today = LocalDate.now();
        String state = Store.text(project, "projectState");
        JsonObject model = new JsonObject();
        model.addProperty("id", Store.text(project, "id"));
        model.addProperty("name", Store.text(project, "projectName"));
        model.addProperty("number", Store.text(project, "projectNumber"));
        model.addProperty("partyName", Store.text(project, "partyName"));
        model.addProperty("contractPrice", ProjectFigures.money(ProjectFigures.contractPrice(project)));
        for (String key : new String[]{"signedDate", "startDate", "completedDate", "completionDate", "reviewDate", "settlementDate"}) {
            LocalDate date = stageDate(project, key);
            model.addProperty(key, date == null ? "" : date.toString());
        }
        model.addProperty("projectState", state);
        model.addProperty("projectStage", ProjectFigures.stageName(Store.text(project, "projectStage")));
        model.addProperty("closing", "2".equals(state) ? "1" : "0");
        model.addProperty("monPreAmount", ProjectFigures.money(ProjectFigures.monthPlan(project, today)));
        model.addProperty("monHadAmount", ProjectFigures.money(ProjectFigures.monthIncome(project, today)));
        model.addProperty("monNextAmount", ProjectFigures.money(ProjectFigures.monthPlan(project, today.plusMonths(1))));
        model.addProperty("eveAmount", ProjectFigures.money(ProjectFigures.planToYearEnd(project, today)));
        JsonObject reply = new JsonObject();
        reply.add("projectModel", model);
        reply.add("proList", terms(store, project));
        reply.add("timeOutList", overdueList(project, today));
        return reply;
    }

    /** The plans due before today that the payments (earliest plans first) leave unpaid; they add up to the overdue amount. */
    static JsonArray overdueList(JsonObject project, LocalDate today) {
        JsonArray list = new JsonArray();
        for (JsonObject part : ProjectFigures.unpaid(project)) {
            if (!LocalDate.parse(Store.text(part, "date")).isBefore(today)) {
                break;
            }
            JsonObject item = new JsonObject();
            item.addProperty("overAmount", Store.text(part, "amount"));
            item.addProperty("planDate", Store.text(part, "date"));
            list.add(item);
        }
        return list;
    }

    /** Tab 0 sets the state back to normal, "1" pauses until expectedDeadline, "2" only answers the clearing summary. */
    static JsonObject changeState(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call, call.get("projectId"));
        String state = call.get("projectState");
        if (project == null) {
            return StandInServer.refused(NO_PROJECT);
        }
        if ("2".equals(state)) {
            BigDecimal paid = ProjectFigures.collected(project);
            BigDecimal settlement = ProjectFigures.settlement(project);
            JsonObject summary = new JsonObject();
            summary.addProperty("payTotalAmount", ProjectFigures.money(paid).toPlainString());
            summary.addProperty("settlementAmount", ProjectFigures.money(settlement).toPlainString());
            summary.addProperty("difference", ProjectFigures.money(settlement.subtract(paid)).toPlainString());
            JsonObject reply = new JsonObject();
            reply.add("closeProjectModel", summary);
            return reply;
        }
        if ("2".equals(Store.text(project, "projectState"))) {
            return StandInServer.refused("该项目已清款，不能修改状态");
        }
        if ("0".equals(state)) {
            project.addProperty("projectState", "0");
            project.remove("pauseUntil");
            return StandInServer.message("项目状态已改为正常");
        }
        LocalDate until = date(call.get("expectedDeadline"));
        if (!"1".equals(state)) {
            return StandInServer.refused("项目状态不正确");
        }
        if (until == null || until.isBefore(LocalDate.now())) {
            return StandInServer.refused("暂停日期不能早于今天");
        }
        project.addProperty("projectState", "1");
        project.addProperty("pauseUntil", until.toString());
        return StandInServer.message("项目已暂停至" + until);
    }

    /** A date the app sends as yyyy-M-d, or null. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** ContractManagementActivity: the contract, its terms, the part of the price not yet agreed, and its photos. */
    static JsonObject contractInfo(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call, call.get("projectId"));
        if (project == null || !project.has("contract")) {
            return StandInServer.message(project == null ? NO_PROJECT : NO_CONTRACT);
        }
        JsonObject stored = project.getAsJsonObject("contract");
        JsonObject contract = new JsonObject();
        contract.addProperty("id", Store.text(stored, "id"));
        contract.addProperty("contractNumber", Store.text(stored, "contractNumber"));
        contract.addProperty("buildUnitName", Store.text(stored, "buildUnitName"));
        contract.addProperty("contractPrice", Store.text(project, "contractPrice"));
        contract.addProperty("partyName", Store.text(project, "partyName"));
        contract.addProperty("projectName", Store.text(project, "projectName"));
        contract.addProperty("projectNumber", Store.text(project, "projectNumber"));
        JsonArray terms = Store.array(project, "agreeTerms");
        BigDecimal agreed = terms.isEmpty() ? BigDecimal.ZERO
                : ProjectFigures.amount(Store.text(terms.get(terms.size() - 1).getAsJsonObject(), "payAmount"));
        // The stages whose date is known are reached; the app hides the terms of stages 0..projectStageId.
        int reached = 0;
        for (int i = 1; i < STAGE_DATES.length; i++) {
            if (stageDate(project, STAGE_DATES[i]) != null) {
                reached = i;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("contract", contract);
        reply.addProperty("differnt", ProjectFigures.money(ProjectFigures.contractPrice(project).subtract(agreed)));
        reply.add("contractAgreeLists", terms(store, project));
        reply.add("statusLists", new JsonArray());  // nothing in the app reads it
        reply.addProperty("projectStageId", String.valueOf(reached));
        reply.add("photoFilesLists", Store.array(stored, "photos").deepCopy());
        return reply;
    }

    /** The stage options (ProjectStage {id, name}) with these ids. */
    static JsonArray stages(Store store, String... ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject stage = new JsonObject();
            stage.addProperty("id", id);
            stage.addProperty("name", Store.text(store.data.getAsJsonObject("stages"), id));
            list.add(stage);
        }
        return list;
    }

    /** The date of a stage key: signedDate is the contract's, the others the project's (yyyy-MM-dd), or null. */
    static LocalDate stageDate(JsonObject project, String key) {
        JsonObject holder = "signedDate".equals(key) ? project.getAsJsonObject("contract") : project;
        String text = holder == null ? "" : Store.text(holder, key);
        return text.isEmpty() ? null : LocalDate.parse(text);
    }

    /** A date moved on by value days or years (unit "年"). */
    static LocalDate after(LocalDate date, String value, String unit) {
        long n = ProjectFigures.amount(value).longValue();
        return "年".equals(unit) ? date.plusYears(n) : date.plusDays(n);
    }

    /** A stored term's agreed payment date: its stage's date plus dvalue, or null while the stage's date is unknown. */
    public static LocalDate termDate(JsonObject project, JsonObject term) {
        LocalDate stage = stageDate(project, STAGE_DATES[Integer.parseInt(Store.text(term, "projectStage"))]);
        return stage == null ? null : after(stage, Store.text(term, "dvalue"), Store.text(term, "unit"));
    }

    /** The stored terms as the app's AdjustItem rows. */
    static JsonArray terms(Store store, JsonObject project) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(project, "agreeTerms")) {
            JsonObject term = e.getAsJsonObject();
            String stage = Store.text(store.data.getAsJsonObject("stages"), Store.text(term, "projectStage"));
            LocalDate due = termDate(project, term);
            LocalDate expected = due == null ? null : after(due, Store.text(term, "expectedDvalue"), Store.text(term, "expectedUnit"));
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.text(project, "id") + "-" + Store.text(term, "payName"));
            item.addProperty("payName", PAY_NAMES[Integer.parseInt(Store.text(term, "payName"))]);
            item.addProperty("projectStage", Store.text(term, "projectStage"));
            item.addProperty("stageDescription", stage);
            item.addProperty("dvalue", Store.text(term, "dvalue"));
            item.addProperty("payDateUnit", Store.text(term, "unit"));
            item.addProperty("payAmount", Store.text(term, "payAmount"));
            item.addProperty("payPercent", Store.text(term, "payPercent"));
            item.addProperty("expectedDvalue", Store.text(term, "expectedDvalue"));
            item.addProperty("expectDateUnit", Store.text(term, "expectedUnit"));
            item.addProperty("payDate", due == null ? "" : due.toString());
            item.addProperty("expectedDate", expected == null ? "" : expected.toString());
            item.addProperty("agreeTerms", stage + "后" + Store.text(term, "dvalue") + Store.text(term, "unit")
                    + "内累计支付至" + Store.text(term, "payAmount") + "万(" + Store.text(term, "payPercent") + "%)");
            item.addProperty("lastUpdateUser", Store.text(term, "lastUpdateUser"));
            list.add(item);
        }
        return list;
    }

    /** Replaces the contract's terms; amounts are cumulative, so they may not decrease nor pass the contract price. */
    static JsonObject saveTerms(Store store, StandInServer.Call call) {
        JsonObject content = JsonParser.parseString(call.get("content")).getAsJsonObject();
        JsonObject project = project(store, call, Store.text(content, "projectId"));
        if (project == null || !project.has("contract")) {
            return StandInServer.refused(project == null ? NO_PROJECT : NO_CONTRACT);
        }
        BigDecimal price = ProjectFigures.contractPrice(project);
        BigDecimal previous = BigDecimal.ZERO;
        JsonArray terms = content.has("agreeModellist") ? content.getAsJsonArray("agreeModellist") : new JsonArray();
        for (JsonElement e : terms) {
            JsonObject term = e.getAsJsonObject();
            BigDecimal amount = ProjectFigures.amount(Store.text(term, "payAmount"));
            if (amount.compareTo(previous) < 0) {
                return StandInServer.refused("后一阶段金额应大于前一阶段金额");
            }
            if (amount.compareTo(price) > 0) {
                return StandInServer.refused("填写的金额不能超过合同价");
            }
            if (!term.has("projectStage")) {
                return StandInServer.refused("请选择" + PAY_NAMES[Integer.parseInt(Store.text(term, "payName"))] + "的阶段");
            }
            previous = amount;
            term.addProperty("lastUpdateUser", Store.text(call.user, "name"));
        }
        project.add("agreeTerms", terms);
        return StandInServer.message("保存成功");
    }

    /** The member screen's rights of a user on a project: bz2 2 payee, bz3 3 manager, bz4 4 members (0 = may not change). */
    static int[] rights(JsonObject project, JsonObject user) {
        String id = Store.text(user, "id");
        boolean leader = Store.isLeader(user);
        boolean payee = id.equals(Store.text(project, "urgeResponsibler"));
        boolean manager = id.equals(Store.text(project, "projectManager"));
        return new int[]{leader ? 2 : 0, leader || payee ? 3 : 0, leader || payee || manager ? 4 : 0};
    }

    /** A user as {id, name}; an unknown or empty id gives empty strings. */
    static JsonObject person(Store store, String id) {
        JsonObject user = store.user(id);
        JsonObject person = new JsonObject();
        person.addProperty("id", user == null ? "" : id);
        person.addProperty("name", user == null ? "" : Store.text(user, "name"));
        return person;
    }

    /** PersonManagementActivity: payee, manager and member rows, the choices and the caller's rights. */
    static JsonObject members(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call, call.get("projectId"));
        if (project == null) {
            return StandInServer.refused(NO_PROJECT);
        }
        JsonArray users = new JsonArray();
        store.users.forEach(u -> users.add(person(store, Store.text(u.getAsJsonObject(), "id"))));
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(project, "memberRoles")) {
            JsonObject role = Store.find(store.data.getAsJsonArray("roles"), "id", Store.text(e.getAsJsonObject(), "roleId"));
            JsonObject row = person(store, Store.text(e.getAsJsonObject(), "userId"));
            row.addProperty("user", Store.text(row, "name"));
            row.addProperty("role", role == null ? "" : Store.text(role, "name"));
            row.remove("name");
            rows.add(row);
        }
        JsonObject header = new JsonObject();
        header.addProperty("projectName", Store.text(project, "projectName"));
        header.addProperty("projectNumber", Store.text(project, "projectNumber"));
        int[] rights = rights(project, call.user);
        JsonObject reply = new JsonObject();
        reply.add("rolelist", store.data.getAsJsonArray("roles").deepCopy());
        reply.add("projectManagerlist", users);
        reply.add("urgeResponsiblerlist", users.deepCopy());
        reply.addProperty("bz2", rights[0]);
        reply.addProperty("bz3", rights[1]);
        reply.addProperty("bz4", rights[2]);
        reply.add("urgeResponsibler", person(store, Store.text(project, "urgeResponsibler")));
        reply.add("projectManager", person(store, Store.text(project, "projectManager")));
        reply.add("projectMemberlist", rows);
        reply.add("projectAndContractModel", header);
        return reply;
    }

    /** Saves what the caller's rights allow; the project's members (who sees it) become payee, manager and row users. */
    static JsonObject saveMembers(Store store, StandInServer.Call call) {
        JsonObject content = JsonParser.parseString(call.get("content")).getAsJsonObject();
        JsonObject project = project(store, call, Store.text(content, "projectId"));
        if (project == null) {
            return StandInServer.refused(NO_PROJECT);
        }
        int[] rights = rights(project, call.user);
        if (rights[0] + rights[1] + rights[2] == 0) {
            return StandInServer.refused("您不能提交信息");
        }
        String payee = rights[0] == 2 ? Store.text(content, "urgeResponsibler") : Store.text(project, "urgeResponsibler");
        String manager = rights[1] == 3 ? Store.text(content, "projectManagerId") : Store.text(project, "projectManager");
        if (!payee.isEmpty() && payee.equals(manager)) {
            return StandInServer.refused("您选择的用户有重复，不能提交信息");
        }
        JsonArray roles = new JsonArray();
        Set<String> pairs = new LinkedHashSet<>();
        JsonArray sent = rights[2] == 4 && content.has("userRoleModellist")
                ? content.getAsJsonArray("userRoleModellist") : Store.array(project, "memberRoles");
        for (JsonElement e : sent) {
            String user = Store.text(e.getAsJsonObject(), "userId");
            String role = Store.text(e.getAsJsonObject(), "roleId");
            if (store.user(user) == null || Store.find(store.data.getAsJsonArray("roles"), "id", role) == null) {
                return StandInServer.refused("成员或角色不存在");
            }
            if (pairs.add(user + "/" + role)) {
                JsonObject pair = new JsonObject();
                pair.addProperty("userId", user);
                pair.addProperty("roleId", role);
                roles.add(pair);
            }
        }
        Set<String> members = new LinkedHashSet<>(List.of(payee, manager));
        roles.forEach(e -> members.add(Store.text(e.getAsJsonObject(), "userId")));
        members.remove("");
        JsonArray memberIds = new JsonArray();
        members.forEach(memberIds::add);
        project.addProperty("urgeResponsibler", payee);
        project.addProperty("projectManager", manager);
        project.add("memberRoles", roles);
        project.add("members", memberIds);
        return StandInServer.message("保存成功");
    }

    /** ContactPersonActivity: the client's contact on the contract, with its earlier versions. */
    static JsonObject contact(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call, call.get("projectId"));
        if (project == null || !project.has("contract")) {
            return StandInServer.message(project == null ? NO_PROJECT : NO_CONTRACT);
        }
        JsonObject contact = new JsonObject();
        JsonObject stored = project.has("contact") ? project.getAsJsonObject("contact") : new JsonObject();
        for (String key : new String[]{"partyRelatroner", "relationTelephone", "duty", "lastUpdateUser"}) {
            contact.addProperty(key, Store.text(stored, key));
        }
        contact.addProperty("contractNumber", Store.text(project.getAsJsonObject("contract"), "contractNumber"));
        JsonObject reply = new JsonObject();
        reply.add("contract", contact);
        reply.add("changeHistoryModels", Store.array(project, "contactHistory").deepCopy());
        return reply;
    }

    static JsonObject saveContact(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call, call.get("projectId"));
        String name = call.get("partyRelatroner");
        String phone = call.get("relationTelephone");
        String duty = call.get("duty");
        if (project == null || !project.has("contract")) {
            return StandInServer.refused(project == null ? NO_PROJECT : NO_CONTRACT);
        }
        if (name.isEmpty() || duty.isEmpty() || !phone.matches("1\\d{10}")) {
            return StandInServer.refused("联络人、职务不能为空，手机号须为11位");
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("partyRelatroner", name);
        contact.addProperty("relationTelephone", phone);
        contact.addProperty("duty", duty);
        JsonArray history = new JsonArray();
        history.add(contact.deepCopy());
        history.addAll(Store.array(project, "contactHistory"));
        project.add("contactHistory", history);
        contact.addProperty("lastUpdateUser", Store.text(call.user, "name"));
        project.add("contact", contact);
        return StandInServer.message("联络人保存成功");
    }

    /**
     * The project's people: chatList {id, name} for the chat screen, userModelList {id, name, phone, role} for
     * the address-book tip (ProjectAddressListTipActivity); role names the payee, the manager and the member roles.
     */
    static JsonObject addressBook(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call, call.get("projectId"));
        if (project == null) {
            return StandInServer.refused(NO_PROJECT);
        }
        JsonArray chat = new JsonArray();
        JsonArray book = new JsonArray();
        for (JsonElement id : Store.array(project, "members")) {
            List<String> roles = new ArrayList<>();
            if (id.getAsString().equals(Store.text(project, "urgeResponsibler"))) {
                roles.add("催款责任人");
            }
            if (id.getAsString().equals(Store.text(project, "projectManager"))) {
                roles.add("项目经理");
            }
            for (JsonElement e : Store.array(project, "memberRoles")) {
                if (Store.text(e.getAsJsonObject(), "userId").equals(id.getAsString())) {
                    roles.add(Store.text(Store.find(store.data.getAsJsonArray("roles"), "id",
                            Store.text(e.getAsJsonObject(), "roleId")), "name"));
                }
            }
            JsonObject person = person(store, id.getAsString());
            chat.add(person.deepCopy());
            person.addProperty("phone", Store.text(store.user(id.getAsString()), "loginName"));
            person.addProperty("role", String.join("、", roles));
            book.add(person);
        }
        JsonObject reply = new JsonObject();
        reply.add("chatList", chat);
        reply.add("userModelList", book);
        return reply;
    }
}
