package com.calleto.reminders.util;

import com.google.gson.aa;
import com.google.gson.j;
import com.google.gson.y;

/**
 * json
 */
public class JsonUtil {
    /**
     * Shared instance handed out by getGson to every caller.
     */
    public static j GSON = new j();

    public static j getGson() {
        return GSON;
    }

    /**
     * 解析json
     */
    public static y parseJson(String json) {
        j gson = new j();
        aa parser = new aa();  //json解析器
        // Each call builds its own parser.
        y root = parser.a(json).l();
        return root;
    }
}
