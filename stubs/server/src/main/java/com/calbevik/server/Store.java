/*
 * Holds the server's state in memory: three JSON data files read once from the classpath when a
 * Store is built (a missing or unparsable one fails with IllegalStateException), plus users,
 * tokens, SMS codes, pay orders and records, all of which a restart loses. Users get sequential
 * ids from 10001, and newUser copies the sample orders and shifts their dates by whole days so the
 * latest lands on today. Tokens are 32 random hex characters, and pay extends an active membership
 * from its end, otherwise from now.
 */
package com.calbevik.server;

import com.calbevik.server.Http.Fail;
import com.calbevik.server.Http.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The back end's state: the data files under /data (read only) and everything the apps write, in memory. */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject config = read("config.json").getAsJsonObject();
    final JsonObject lists = read("lists.json").getAsJsonObject();
    final JsonArray questions = read("questions.json").getAsJsonArray();
    final JsonObject versions = config.getAsJsonObject("versions").deepCopy();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** token → user, device (oaid) → user, membership code → user */
    final Map<String, Long> tokens = new HashMap<>(), devices = new HashMap<>(), memberCodes = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final List<Order> payOrders = new ArrayList<>();
    final Map<String, List<JsonObject>> records = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextUser = 10001, nextOrder = 1;

    static final class User {
        long userId, userNumber;
        String nickName, avator, loginChannel = "YK";
        transient String phone;
        transient LocalDateTime vipEnd;
        transient int score, aiLeft;
        transient LocalDate aiDay;
        transient List<JsonObject> orders, withdrawals;

        boolean vip() { return vipEnd != null && vipEnd.isAfter(LocalDateTime.now()); }
    }

    static final class Order {
        String orderNo;
        long userId;
        JsonObject product;
        boolean paid;
    }

    static final class Sms {
        String code;
        long sentAt;
    }

    private static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/data/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (Exception e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    static LocalDate day(JsonObject order) { return LocalDate.parse(order.get("createTime").getAsString(), TIME); }

    JsonArray list(String name) { return lists.getAsJsonArray(name); }

    /** A new visitor with the sample income orders (shifted so the latest falls on today) and withdrawals of lists.json. */
    User newUser() {
        User u = new User();
        u.userId = nextUser++;
        u.userNumber = 20250000 + u.userId;
        u.nickName = "游客" + u.userNumber;
        u.avator = "https://images.example/avatar/" + u.userId + ".png";
        u.orders = copy(list("orders"));
        long shift = ChronoUnit.DAYS.between(u.orders.stream().map(Store::day).max(LocalDate::compareTo).orElse(LocalDate.now()), LocalDate.now());
        u.orders.forEach(o -> o.addProperty("createTime", LocalDateTime.parse(o.get("createTime").getAsString(), TIME).plusDays(shift).format(TIME)));
        u.withdrawals = copy(list("withdrawals"));
        users.put(u.userId, u);
        return u;
    }

    private static List<JsonObject> copy(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject().deepCopy()));
        return l;
    }

    String issueToken(User u) {
        String t = code(32, "0123456789abcdef");
        tokens.put(t, u.userId);
        return t;
    }

    String code(int n, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    /** The user the call's token names; 401 otherwise. */
    User user(Req r) {
        Long id = r.token == null ? null : tokens.get(r.token);
        if (id == null || !users.containsKey(id)) throw new Fail(401, "登录已失效，请重新登录");
        return users.get(id);
    }

    /** The token's user, else the user with the given id (calls that carry the id themselves). */
    User user(Req r, String id) {
        if (r.token != null && tokens.containsKey(r.token)) return user(r);
        try {
            User u = id == null ? null : users.get((long) Double.parseDouble(id));
            if (u != null) return u;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(401, "用户不存在或未登录");
    }

    void record(String kind, JsonObject body) {
        JsonObject o = body.deepCopy();
        o.addProperty("time", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
    }

    Order placeOrder(User u, String productId) {
        JsonObject product = null;
        for (JsonElement p : config.getAsJsonArray("products"))
            if (p.getAsJsonObject().get("id").getAsString().equals(productId)) product = p.getAsJsonObject();
        if (product == null) throw new Fail(400, "商品不存在");
        Order o = new Order();
        o.orderNo = "VIP" + LocalDate.now().toString().replace("-", "") + String.format("%06d", nextOrder++);
        o.userId = u.userId;
        o.product = product;
        payOrders.add(o);
        return o;
    }

    /** A confirmed payment: the order is paid and its user's membership runs the product's days longer. */
    String pay(Order o) {
        User u = users.get(o.userId);
        o.paid = true;
        LocalDateTime from = u.vip() ? u.vipEnd : LocalDateTime.now();
        u.vipEnd = from.plusDays(o.product.get("days").getAsInt());
        return u.vipEnd.format(TIME);
    }
}
