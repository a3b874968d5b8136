package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's data, in memory: users and projects as JSON records, seeded from
 * seed.json beside this class. Each *Paths class reads and changes these records.
 */
public class Store {
    public final JsonArray users;
    public final JsonArray projects;
    /** Everything else the seed holds (opinions, notices ...), by top-level key. */
    public final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 1000;

    Store(JsonObject seed) {
        data = seed;
        users = seed.getAsJsonArray("users");
        projects = seed.getAsJsonArray("projects");
    }

    public static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is missing beside Store");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /**
     * Merges an area's seed file beside this class: fields under "projects" (by project id) are added to
     * those projects, other top-level keys are added to data.
     */
    public void mergeSeed(String resource) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " is missing beside Store");
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                if (entry.getKey().equals("projects")) {
                    for (Map.Entry<String, JsonElement> fields : entry.getValue().getAsJsonObject().entrySet()) {
                        JsonObject project = project(fields.getKey());
                        for (Map.Entry<String, JsonElement> field : fields.getValue().getAsJsonObject().entrySet()) {
                            project.add(field.getKey(), field.getValue());
                        }
                    }
                } else {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public JsonObject userByLoginName(String loginName) {
        return find(users, "loginName", loginName);
    }

    public JsonObject user(String id) {
        return find(users, "id", id);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    /** The user a token was issued to, or null for a token this server did not issue. */
    public JsonObject userOfToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : user(id);
    }

    public JsonObject project(String id) {
        return find(projects, "id", id);
    }

    public static boolean isLeader(JsonObject user) {
        return "0".equals(text(user, "isLeader"));
    }

    /** The projects a user may see: a leader sees all, the staff those they are a member of. */
    public List<JsonObject> projectsOf(JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : projects) {
            JsonObject project = e.getAsJsonObject();
            if (isLeader(user) || contains(project.getAsJsonArray("members"), text(user, "id"))) {
                result.add(project);
            }
        }
        return result;
    }

    public static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static double number(JsonObject record, String key) {
        String value = text(record, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public static JsonArray array(JsonObject record, String key) {
        if (!record.has(key)) {
            record.add(key, new JsonArray());
        }
        return record.getAsJsonArray(key);
    }

    public static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (value != null && value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static boolean contains(JsonArray values, String value) {
        if (values != null) {
            for (JsonElement e : values) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
