package com.calbevik.server;

import com.calbevik.server.Http.Fail;
import com.calbevik.server.Http.Reply;
import com.calbevik.server.Http.Req;
import com.calbevik.server.Store.Order;
import com.calbevik.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The calls of the shared library (com.calbevik.common): visitor login, VIP state and purchase, start-up
 *  configuration, device check, activation and ad income, and the update check. */
final class CommonApi {
    private CommonApi() {
    }

    static void register(Http h) {
        h.on("POST /wechatApp/downloadVisitorLogin", CommonApi::login);
        h.on("POST /wechatApp/visitorLogin", CommonApi::login);
        h.on("POST /wechatApp/userLogout", r -> {
            BackEnd.store.user(r);
            BackEnd.store.tokens.remove(r.token);
            return new Reply(200, "退出成功", null);
        });
        h.on("POST /wechatApp/deleteUser", r -> {
            Store s = BackEnd.store;
            long id = s.user(r).userId;
            s.users.remove(id);
            s.tokens.values().removeIf(v -> v == id);
            s.devices.values().removeIf(v -> v == id);
            s.memberCodes.values().removeIf(v -> v == id);
            return new Reply(200, "注销成功", null);
        });
        h.on("POST /pay/getUserVipStatus", r -> {
            User u = BackEnd.store.user(r);
            JsonObject o = new JsonObject();
            o.addProperty("status", u.vip() ? 1 : 0);
            if (u.vip()) o.addProperty("endTime", u.vipEnd.format(Store.TIME));
            return o;
        });
        h.on("POST /pay/getDownloadProductList", r -> BackEnd.store.config.get("products"));
        h.on("POST /pay/placeWxOrderByqixiang/*", r -> {
            Order o = BackEnd.store.placeOrder(BackEnd.store.user(r, r.tail), r.need("productId", "商品"));
            return Map.of("url", "http://pay.example/pay/h5?productId=" + o.product.get("id").getAsString(), "orderNo", o.orderNo);
        });
        h.on("POST /pay/placeOrderDownloadByAli", r -> {
            Order o = BackEnd.store.placeOrder(BackEnd.store.user(r), r.need("productId", "商品"));
            return Map.of("body", "out_trade_no=" + o.orderNo + "&subject=" + o.product.get("productName").getAsString()
                    + "&total_amount=" + o.product.get("productPrice").getAsString());
        });
        h.on("GET /common/adShow/getBrowserSearch", r -> BackEnd.store.config.get("browsers"));
        h.on("GET /newAdvertising/configuration/getWebSiteList", r -> BackEnd.store.config.get("websites"));
        h.on("GET /newAdvertising/configuration/getInfoByUuid/*", r -> keyed("promote", r.tail, "推广配置不存在"));
        h.on("GET /app/appAdvert/*", r -> keyed("appAdvert", r.tail, "广告配置不存在"));
        h.on("POST /approval/getChannelPayType", r -> {
            JsonObject all = BackEnd.store.config.getAsJsonObject("payTypes");
            String channel = r.str("channel");
            return channel != null && all.has(channel) ? all.get(channel) : all.get("default");
        });
        h.on("POST /advertisementController/user/active", r -> stored("active", r, "oaid", "设备标识"));
        h.on("POST /advertisementController/adIncome", r -> stored("adIncome", r, "adType", "广告类型"));
        h.on("POST /cheating/checkUserInfo", CommonApi::checkDevice);
        h.on("GET /app/package/getPromote", CommonApi::update);
    }

    private static JsonElement keyed(String table, String key, String missing) {
        JsonElement e = BackEnd.store.config.getAsJsonObject(table).get(key);
        if (e == null) throw new Fail(404, missing);
        return e;
    }

    static Reply stored(String kind, Req r, String key, String what) {
        r.need(key, what);
        BackEnd.store.record(kind, r.body);
        return new Reply(200, "操作成功", null);
    }

    /** One user per device (OAID): a known device gets its user back with a new token; without an OAID every
     *  login is a new visitor. */
    private static Object login(Req r) {
        Store s = BackEnd.store;
        String oaid = r.str("oaid");
        boolean device = oaid != null && !oaid.isBlank();
        User u = device && s.devices.containsKey(oaid) ? s.users.get(s.devices.get(oaid)) : null;
        if (u == null) {
            u = s.newUser();
            if (device) s.devices.put(oaid, u.userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", s.issueToken(u));
        o.add("user", Http.GSON.toJsonTree(u));
        return o;
    }

    /** An empty message is a device that passed the check (the app then enables ads and the guide); a listed
     *  device or token gets the reason in the message. */
    private static Object checkDevice(Req r) {
        String token = r.need("deviceToken", "设备凭证");
        for (JsonElement bad : BackEnd.store.config.getAsJsonArray("riskDevices"))
            if (bad.getAsString().equals(token) || bad.getAsString().equals(r.str("oaid")))
                return new Reply(200, "设备存在风险", null);
        return new Reply(200, "", null);
    }

    /** The newest release of the package when it is newer than the app's version; no data otherwise. */
    private static Object update(Req r) {
        JsonElement v = BackEnd.store.versions.get(r.need("packageName", "包名"));
        if (v == null) throw new Fail(404, "应用不存在");
        int app = r.num("appVersion", -1);
        if (app < 0) throw new Fail(400, "版本号不能为空");
        return v.getAsJsonObject().get("versionCode").getAsInt() > app ? v : new Reply(200, "已是最新版本", null);
    }
}
