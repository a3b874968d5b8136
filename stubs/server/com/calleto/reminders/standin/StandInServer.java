package com.calleto.reminders.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver, with its data in memory (Store, seeded from seed.json beside it).
 * The app reaches it through the JVM's proxy settings (useAsProxy), so requests for every host
 * written in the code land here and no fixed address is contacted. The *Paths classes of this
 * package register the paths of each area; the path alone picks the handler, whatever the host.
 */
public class StandInServer {

    /** One request as the app sent it: its form fields (query, urlencoded or multipart) and files. */
    public static class Call {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The signed-in user's record, for calls that need a token. */
        public JsonObject user;

        Call(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Handler {
        /**
         * Returns the reply; code "1", message "" and a fresh token of the signed-in user are added where
         * absent (the tokens issued before stay valid, for the requests the app sends side by side).
         */
        JsonObject handle(Call call) throws Exception;
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private static StandInServer running;

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    /** Each call as received, newest last: path plus form fields. */
    public final java.util.List<Call> received = new java.util.ArrayList<>();

    public StandInServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        LoginPaths.register(this);
        MainPaths.register(this);
        OpinionPaths.register(this);
        ProjectPaths.register(this);
        TimePaths.register(this);
        MoneyPaths.register(this);
        SettlementPaths.register(this);
        ReportPaths.register(this);
        TipPaths.register(this);
        http.start();
    }

    /** Starts a server with fresh seed data, stopping the one started before, and routes the JVM's HTTP through it. */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) {
            running.http.stop(0);
        }
        running = new StandInServer(Store.seeded());
        running.useAsProxy();
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the relay hands out: this server's own address. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void route(String path, boolean needsToken, Handler handler) {
        routes.put(path, new Route(needsToken, handler));
    }

    /** Stores an uploaded file and returns the path (relative to the base) it is served back at. */
    public synchronized String keepUpload(String fileName, byte[] content) {
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/upload/" + (uploads.size() + 1) + extension;
        uploads.put(path, content);
        return path;
    }

    public synchronized Call lastCall(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    public static JsonObject expired() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("message", "登录已过期，请重新登录");
        reply.addProperty("token", "");
        return reply;
    }

    /** A reply that carries only its message; code "1" and a fresh token are added as for any reply. */
    public static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    public static JsonObject refused(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("message", message);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json;charset=UTF-8";
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            synchronized (this) {
                if (uploads.containsKey(path)) {
                    send(exchange, 200, "image/jpeg", uploads.get(path));
                    return;
                }
            }
            Call call = new Call(path);
            parseForm(uri.getRawQuery(), call);
            parseBody(exchange, call);
            Route route = routes.get(path);
            JsonObject reply;
            synchronized (this) {
                received.add(call);
                if (route == null) {
                    status = 404;
                    reply = refused("no such path: " + path);
                } else if (route.needsToken && (call.user = store.userOfToken(call.get("token"))) == null) {
                    reply = expired();
                } else {
                    reply = route.handler.handle(call);
                    if (!reply.has("code")) {
                        reply.addProperty("code", "1");
                    }
                    if (!reply.has("message")) {
                        reply.addProperty("message", "");
                    }
                    if (!reply.has("token")) {
                        reply.addProperty("token", call.user == null ? "" : store.issueToken(call.user));
                    }
                }
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain;charset=UTF-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String raw, Call call) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            call.form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange exchange, Call call) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return;
        }
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headerStart = start + mark.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, mark, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                call.files.put(name, content);
                call.form.put(name, fileName);
            } else if (name != null) {
                call.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
