package com.calbevik.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The one handler of both listeners: /yg-api calls go to the registered routes and come back in the
 *  {code, message, data} envelope; any other path is a placeholder image, video or page (see {@link Media}). */
final class Http implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PREFIX = "/yg-api";

    interface Api { Object call(Req r); }

    /** An answer with its own code and message (a handler's plain return value is data with code 200). */
    static final class Reply {
        final int code; final String message; final Object data;
        Reply(int code, String message, Object data) { this.code = code; this.message = message; this.data = data; }
    }

    /** A refused call: the envelope carries this code and message. */
    static final class Fail extends RuntimeException {
        final int code, http;
        Fail(int code, String message) { this(code, message, 200); }
        Fail(int code, String message, int http) { super(message); this.code = code; this.http = http; }
    }

    static final class Req {
        final String method, host, path, token;
        final Map<String, String> query;
        final JsonObject body;
        String tail;

        Req(String method, String host, String path, Map<String, String> query, JsonObject body, String token) {
            this.method = method; this.host = host; this.path = path; this.query = query; this.body = body; this.token = token;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() ? e.getAsString() : query.get(key);
        }

        String need(String key, String what) {
            String v = str(key);
            if (v == null || v.isBlank()) throw new Fail(400, what + "不能为空");
            return v.trim();
        }

        int num(String key, int dflt) {
            String v = str(key);
            try { return v == null || v.isBlank() ? dflt : (int) Double.parseDouble(v.trim()); }
            catch (NumberFormatException e) { throw new Fail(400, key + "格式错误"); }
        }
    }

    private final Map<String, Api> routes = new HashMap<>();
    private final Object lock;

    Http(Object lock) { this.lock = lock; }

    /** key "GET /path" or "POST /path/*" (the last segment becomes {@link Req#tail}). */
    void on(String key, Api api) { routes.put(key, api); }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** The token as the app sends it: header "Authorization: Bearer <token>". */
    private static String token(HttpExchange x) {
        String v = x.getRequestHeaders().getFirst("Authorization");
        return v == null ? null : v.replaceFirst("^Bearer ", "").trim();
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath();
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, String> query = params(x.getRequestURI().getRawQuery());
            if (!path.startsWith(PREFIX + "/")) {
                Media.serve(x, host, path, query);
                return;
            }
            Reply reply;
            int status = 200;
            try {
                String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body;
                try {
                    body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "请求内容不是JSON对象");
                }
                Req r = new Req(x.getRequestMethod(), host, path.substring(PREFIX.length()), query, body, token(x));
                Object out;
                synchronized (lock) { out = route(r).call(r); }
                reply = out instanceof Reply ? (Reply) out : new Reply(200, "", out);
            } catch (Fail f) {
                reply = new Reply(f.code, f.getMessage(), null);
                status = f.http;
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "服务器错误：" + e, null);
            }
            BackEnd.log(x.getRequestMethod() + " " + host + path + " -> " + reply.code);
            send(x, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Api route(Req r) {
        Api api = routes.get(r.method + " " + r.path);
        int cut = r.path.lastIndexOf('/');
        if (api == null && cut > 0) {
            api = routes.get(r.method + " " + r.path.substring(0, cut) + "/*");
            r.tail = decode(r.path.substring(cut + 1));
        }
        if (api != null) return api;
        String other = r.method.equals("GET") ? "POST " : "GET ";
        if (routes.containsKey(other + r.path) || cut > 0 && routes.containsKey(other + r.path.substring(0, cut) + "/*"))
            throw new Fail(405, "请求方式不支持：" + r.method, 405);
        throw new Fail(404, "接口不存在：" + r.path, 404);
    }

    static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean none = x.getRequestMethod().equals("HEAD") || bytes.length == 0;
        x.sendResponseHeaders(status, none ? -1 : bytes.length);
        if (!none) try (OutputStream out = x.getResponseBody()) { out.write(bytes); }
    }
}
