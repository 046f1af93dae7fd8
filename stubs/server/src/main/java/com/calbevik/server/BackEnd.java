package com.calbevik.server;

import com.calbevik.server.Store.Order;
import com.calbevik.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The replacement back end: http on 127.0.0.1:80, https on 127.0.0.1:443 (the certificate of server.jks, made
 * at build time for every host of stubs/hosts) and the AI chat WebSocket on 127.0.0.1:{@link #WS_PORT}.
 * Program tests call {@link #start()}; the static methods below it are the test hooks.
 */
public final class BackEnd {
    public static final int HTTP_PORT = 80, HTTPS_PORT = 443, WS_PORT = 8081;
    static volatile Store store = new Store();
    private static boolean started;

    private BackEnd() {
    }

    /** Starts the listeners once per JVM. A port another process already serves is left to it. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        Http http = new Http(BackEnd.class);
        CommonApi.register(http);
        SukaoApi.register(http);
        ChannelApi.register(http);
        try {
            listen(HttpServer.create(), HTTP_PORT, http);
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
            listen(https, HTTPS_PORT, http);
        } catch (Exception e) {
            throw new IllegalStateException("back end did not start", e);
        }
        new AiChat(WS_PORT).start();
        log("listening on 127.0.0.1:" + HTTP_PORT + ", :" + HTTPS_PORT + " and ws :" + WS_PORT);
    }

    private static void listen(HttpServer server, int port, Http http) throws Exception {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException e) {
            log("port " + port + " is in use; the back end already running there answers");
            return;
        }
        server.createContext("/", http);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "back-end-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static SSLContext ssl() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = BackEnd.class.getResourceAsStream("/server.jks");
        try (InputStream s = in != null ? in : new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/target/server.jks"))) {
            ks.load(s, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void log(String line) {
        if (!Boolean.getBoolean("backend.quiet")) System.out.println("[back end] " + line);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---- test hooks ----

    /** Forgets everything the apps wrote (users, tokens, devices, orders, codes, records, published versions). */
    public static synchronized void reset() {
        store = new Store();
    }

    /**
     * The only way to confirm a payment: the user's newest unpaid order (or, without one, a new order for the
     * first product) is paid, and the user is VIP for the product's days. Returns the new end time.
     */
    public static synchronized String confirmPayment(long userId) {
        User u = store.users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        Order order = null;
        for (Order o : store.payOrders) if (o.userId == userId && !o.paid) order = o;
        if (order == null)
            order = store.placeOrder(u, store.config.getAsJsonArray("products").get(0).getAsJsonObject().get("id").getAsString());
        return store.pay(order);
    }

    /** Publishes a release, so the update check offers it to older versions (isForce 1 = forced). */
    public static synchronized void publishVersion(String packageName, int versionCode, int isForce) {
        JsonObject v = store.versions.has(packageName) ? store.versions.getAsJsonObject(packageName) : new JsonObject();
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", "v" + versionCode);
        v.addProperty("isForce", isForce);
        if (!v.has("url")) v.addProperty("url", "http://app.example/download/" + packageName + ".apk");
        store.versions.add(packageName, v);
    }

    /** The SMS code last issued for the phone number (no SMS is sent), or null. */
    public static synchronized String smsCode(String phone) {
        Store.Sms s = store.sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The user id a token belongs to, or null. */
    public static synchronized Long userOf(String token) {
        return store.tokens.get(token);
    }

    /** What the apps sent to a write-only call, oldest first: "feedback", "active" or "adIncome" (JSON texts). */
    public static synchronized List<String> records(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.records.getOrDefault(kind, List.of())) out.add(e.toString());
        return out;
    }

    /** The live settings (data/config.json as loaded): tests change and restore them. */
    public static JsonObject config() {
        return store.config;
    }
}
