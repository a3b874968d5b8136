package com.calleto.reminders.util;

import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * json
 */
public class JsonUtil {
    /**
     * Shared instance handed out by getGson to every caller.
     */
    public static Gson GSON= new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * 解析json
     */
    public static JsonObject parseJson(String json) {
        Gson gson= new Gson();
        JsonParser parser = new JsonParser();  //json解析器
        // Each call builds its own parser.
        JsonObject root = parser.parse(json).getAsJsonObject();
        return root;
    }

    /**
     * The reply as text for the log, with the value of its "token" field masked as ***.
     */
    public static String maskToken(Object reply) {
        return String.valueOf(reply).replaceAll("\"token\"\\s*:\\s*\"[^\"]*\"", "\"token\":\"***\"");
    }
}
