// Part of the stand-in for the app's server: the opinion service on its fixed host (mine, hot, all, submit, like).
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The opinion service (MyOpinionActivity). No token. Lists and submit succeed with code "0",
 * support with code "1"; "4008" is a failure. Stored opinions hold the AdviseRecord keys except
 * supportCount and isSupport, which follow from their "supporters" (user ids who liked them).
 */
public class OpinionPaths {
    static final String FAILED = "4008";
    static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject opinion) -> Store.text(opinion, "adviseDate")).reversed();

    public static void register(StandInServer server) {
        JsonArray opinions = Store.array(server.store.data, "opinions");
        server.route("/platform/synch/UC/getOwnRfp", false, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : opinions) {
                if (Store.text(e.getAsJsonObject(), "adviserId").equals(call.get("currentUserId"))) {
                    list.add(e.getAsJsonObject());
                }
            }
            list.sort(NEWEST_FIRST);
            return page(call, list);
        });
        server.route("/platform/synch/UC/getHotRfp", false, call -> {
            List<JsonObject> list = all(opinions);
            list.sort(Comparator.comparing((JsonObject opinion) -> Store.array(opinion, "supporters").size())
                    .reversed().thenComparing(NEWEST_FIRST));
            return page(call, list);
        });
        server.route("/platform/synch/UC/getAllRfp", false, call -> {
            List<JsonObject> list = all(opinions);
            list.sort(NEWEST_FIRST);
            return page(call, list);
        });
        server.route("/platform/synch/UC/synchRfprequest", false, call -> {
            JsonObject reply = new JsonObject();
            if (call.get("adviserContent").trim().isEmpty()) {
                reply.addProperty("code", FAILED);
                reply.addProperty("message", "提交失败");
                return reply;
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("id", server.store.newId());
            opinion.addProperty("adviserId", call.get("adviserID"));
            opinion.addProperty("adviserName", call.get("adviserName"));
            opinion.addProperty("adviseContent", call.get("adviserContent"));
            opinion.addProperty("adviseDate", call.get("adviserDate"));
            opinion.addProperty("adviseReplay", "");
            opinion.addProperty("replayDate", "");
            opinion.add("supporters", new JsonArray());
            opinions.add(opinion);
            reply.addProperty("code", "0");
            return reply;
        });
        server.route("/platform/synch/UC/support", false, call -> {
            JsonObject opinion = Store.find(opinions, "id", call.get("requestId"));
            JsonObject reply = new JsonObject();
            String userId = call.get("userId");
            if (opinion == null || userId.isEmpty()
                    || !("1".equals(call.get("support")) || "0".equals(call.get("support")))) {
                reply.addProperty("code", FAILED);
                return reply;
            }
            JsonArray supporters = Store.array(opinion, "supporters");
            supporters.remove(new JsonPrimitive(userId));
            if ("1".equals(call.get("support"))) {
                supporters.add(userId);
            }
            reply.addProperty("code", "1");
            return reply;
        });
    }

    static List<JsonObject> all(JsonArray opinions) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : opinions) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** One page (1-based `page`, `size` rows) of the list as AdviseRecords seen by `currentUserId`. */
    static JsonObject page(StandInServer.Call call, List<JsonObject> list) {
        int page = Math.max(1, number(call.get("page"), 1));
        int size = Math.max(1, number(call.get("size"), 30));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject opinion = list.get(i);
            JsonObject record = new JsonObject();
            for (String key : new String[]{"id", "adviserId", "adviserName", "adviseContent", "adviseDate",
                    "adviseReplay", "replayDate"}) {
                record.addProperty(key, Store.text(opinion, key));
            }
            JsonArray supporters = Store.array(opinion, "supporters");
            record.addProperty("supportCount", String.valueOf(supporters.size()));
            record.addProperty("isSupport", Store.contains(supporters, call.get("currentUserId")) ? "1" : "0");
            record.addProperty("page", String.valueOf(page));
            data.add(record);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("totalPageSize", (list.size() + size - 1) / size);
        reply.addProperty("totalCount", list.size());
        reply.add("data", data);
        return reply;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
