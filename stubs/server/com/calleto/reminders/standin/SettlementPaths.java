// Part of the stand-in for the app's server: review (送审) and settlement (审定) amounts of a project.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * SettlementAmountActivity's list, TrialActivity's review form and SettleActivity's settlement form.
 * A project holds its review amounts in "reviews" [{id, amount, date, lastUpdateUser, photos}] with the
 * latest review date in "reviewDate", every saved review amount in "reviewHistory" [{reviewAmount,
 * lastUpdateUser, lastUpdateTime}], and at most one settlement: "settlementAmount" ("" for none),
 * "settlementDate" and "settlement" {id, lastUpdateUser, photos}. Photos are {filePath, lastUpdateTime};
 * dates yyyy-MM-dd. Without a "contract" the project has none of these.
 * <p>
 * A save answers with "sel": "1" refused (message shown, nothing stored); "0" added, "2" changed;
 * "3" the date is before the latest (other) review's date, "4" the amount is above the contract price
 * (review) or above the latest review's amount (settlement): nothing is stored until the form resends
 * to the confirm path with that sel.
 */
public class SettlementPaths {
    static final String REVIEW = "送审金额";
    static final String SETTLEMENT = "审定金额";
    static final String NO_CONTRACT = "合同不存在,该功能无法操作";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(StandInServer server) throws java.io.IOException {
        server.store.mergeSeed("seed-settlement.json");
        server.route("/reviewApp/getReviewSettlementListPage", true, call -> list(server.store, call));
        // The save paths check the token themselves: the forms read "sel" from every reply.
        server.route("/reviewApp/getReviewSavePage", false, call -> save(server, call, false, false));
        server.route("/reviewApp/confirmReviewDate", true, call -> save(server, call, false, true));
        server.route("/settlementApp/getSettlementSavePage", false, call -> save(server, call, true, false));
        server.route("/settlementApp/confirmSettlementDate", true, call -> save(server, call, true, true));
    }

    static JsonObject list(Store store, StandInServer.Call call) {
        JsonObject project = project(store, call);
        JsonObject reply = new JsonObject();
        if (project == null) {
            reply.addProperty("message", NO_CONTRACT);
            return reply;
        }
        JsonObject contract = new JsonObject();
        contract.addProperty("contractNumber", Store.text(project.getAsJsonObject("contract"), "contractNumber"));
        contract.addProperty("projectName", Store.text(project, "projectName"));
        contract.addProperty("projectNumber", Store.text(project, "projectNumber"));
        JsonArray records = new JsonArray();
        for (JsonElement e : Store.array(project, "reviews")) {
            JsonObject review = e.getAsJsonObject();
            records.add(record(review, REVIEW, Store.text(review, "amount"), "reviewDate", Store.text(review, "date")));
        }
        if (!Store.text(project, "settlementAmount").isEmpty()) {
            records.add(record(settlement(project), SETTLEMENT, Store.text(project, "settlementAmount"),
                    "settlementDate", Store.text(project, "settlementDate")));
        }
        JsonArray history = new JsonArray();
        for (JsonElement e : Store.array(project, "reviewHistory")) {
            history.add(e);
        }
        reply.add("projectAndContractModel", contract);
        reply.add("reList", records);
        reply.add("amountHistorylist", history);
        return reply;
    }

    /** A review or the settlement as the app's PaymentRecord reads it. */
    static JsonObject record(JsonObject source, String typeName, String amount, String dateKey, String date) {
        JsonObject record = new JsonObject();
        record.addProperty("id", Store.text(source, "id"));
        record.addProperty("typeName", typeName);
        record.addProperty("amount", ProjectFigures.money(ProjectFigures.amount(amount)).toPlainString());
        record.addProperty(dateKey, date);
        record.addProperty("lastUpdateUser", Store.text(source, "lastUpdateUser"));
        JsonArray photos = new JsonArray();
        for (JsonElement e : Store.array(source, "photos")) {
            photos.add(e);
        }
        record.add("photoFilelist", photos);
        return record;
    }

    /**
     * A first save (confirm false) or the resend after the user confirmed (confirm true) of a review or
     * the settlement. Refusals give sel "1" on a first save, code "0" with the token on a resend.
     */
    static JsonObject save(StandInServer server, StandInServer.Call call, boolean isSettlement, boolean confirm) {
        JsonObject reply = new JsonObject();
        if (!confirm) {
            call.user = server.store.userOfToken(call.get("token"));
            if (call.user == null) {
                reply = StandInServer.expired();
                reply.addProperty("sel", "");
                return reply;
            }
        }
        String prefix = isSettlement ? "settlement" : "review";
        String name = isSettlement ? "审定" : "送审";
        JsonObject project = project(server.store, call);
        BigDecimal amount = amount(call.get(prefix + "Amount"));
        LocalDate date = date(call.get(prefix + "Date"));
        String id = call.get("id");
        JsonObject target = null;
        String refusal = null;
        if (project == null) {
            refusal = NO_CONTRACT;
        } else if (amount == null) {
            refusal = name + "金额不合法";
        } else if (date == null) {
            refusal = name + "日期不合法";
        } else if (isSettlement) {
            boolean exists = !Store.text(project, "settlementAmount").isEmpty();
            if (id.isEmpty() && exists) {
                refusal = "该项目已有审定金额，请修改原有记录";
            } else if (!id.isEmpty() && !(exists && id.equals(Store.text(settlement(project), "id")))) {
                refusal = "该审定记录不存在";
            }
            target = settlement(project);
        } else if (!id.isEmpty() && (target = Store.find(Store.array(project, "reviews"), "id", id)) == null) {
            refusal = "该送审记录不存在";
        }
        String sel = null;
        if (refusal == null && !confirm) {
            JsonObject review = latest(project, isSettlement ? null : target);
            String reviewDate = review == null ? "" : Store.text(review, "date");
            BigDecimal limit = !isSettlement ? ProjectFigures.contractPrice(project)
                    : review == null ? null : ProjectFigures.amount(Store.text(review, "amount"));
            if (!reviewDate.isEmpty() && date.isBefore(LocalDate.parse(reviewDate))) {
                sel = "3";
                reply.addProperty("message", name + "日期早于" + (isSettlement ? "" : "上次") + "送审日期"
                        + reviewDate + "，确定保存吗？");
            } else if (limit != null && amount.compareTo(limit) > 0) {
                sel = "4";
                reply.addProperty("message", name + "金额超过" + (isSettlement ? "送审金额" : "合同价")
                        + ProjectFigures.money(limit).toPlainString() + "万，确定保存吗？");
            }
        } else if (refusal == null && !("3".equals(call.get("sel")) || "4".equals(call.get("sel")))) {
            refusal = "请先提交" + name + "金额";
        }
        if (refusal != null) {
            if (confirm) {
                return StandInServer.refused(refusal);
            }
            reply.addProperty("sel", "1");
            reply.addProperty("message", refusal);
            return reply;
        }
        if (sel != null) {
            reply.addProperty("sel", sel);
            return reply;
        }
        if (target == null) {
            target = new JsonObject();
            Store.array(project, "reviews").add(target);
        }
        if (!target.has("id")) {
            target.addProperty("id", server.store.newId());
        }
        String user = Store.text(call.user, "name");
        String money = ProjectFigures.money(amount).toPlainString();
        target.addProperty("lastUpdateUser", user);
        JsonArray photos = Store.array(target, "photos");
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            JsonObject photo = new JsonObject();
            photo.addProperty("filePath", server.keepUpload(call.get(file.getKey()), file.getValue()));
            photo.addProperty("lastUpdateTime", LocalDate.now().toString());
            photos.add(photo);
        }
        if (isSettlement) {
            project.addProperty("settlementAmount", money);
            project.addProperty("settlementDate", date.toString());
        } else {
            target.addProperty("amount", money);
            target.addProperty("date", date.toString());
            project.addProperty("reviewDate", Store.text(latest(project), "date"));
            JsonObject entry = new JsonObject();
            entry.addProperty("reviewAmount", money);
            entry.addProperty("lastUpdateUser", user);
            entry.addProperty("lastUpdateTime", LocalDateTime.now().format(TIME));
            Store.array(project, "reviewHistory").add(entry);
        }
        reply.addProperty("sel", id.isEmpty() ? "0" : "2");
        reply.addProperty("message", "保存成功");
        return reply;
    }

    /** The project of the call's projectId, if the user may see it and it has a contract. */
    static JsonObject project(Store store, StandInServer.Call call) {
        JsonObject project = store.project(call.get("projectId"));
        return project != null && project.has("contract") && store.projectsOf(call.user).contains(project) ? project : null;
    }

    /** The project's "settlement" record, made empty when absent. */
    static JsonObject settlement(JsonObject project) {
        if (!project.has("settlement")) {
            project.add("settlement", new JsonObject());
        }
        return project.getAsJsonObject("settlement");
    }

    /** The project's review with the latest date (the last saved of those), or null; the reports read it. */
    static JsonObject latest(JsonObject project) {
        return latest(project, null);
    }

    /** The review with the latest date (the last saved of those) other than except, or null. */
    static JsonObject latest(JsonObject project, JsonObject except) {
        JsonObject latest = null;
        for (JsonElement e : Store.array(project, "reviews")) {
            JsonObject review = e.getAsJsonObject();
            if (review != except && (latest == null || Store.text(review, "date").compareTo(Store.text(latest, "date")) >= 0)) {
                latest = review;
            }
        }
        return latest;
    }

    /** A positive amount, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A date written yyyy-M-d, padded or not, or null. */
    static LocalDate date(String text) {
        String[] parts = text.trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
