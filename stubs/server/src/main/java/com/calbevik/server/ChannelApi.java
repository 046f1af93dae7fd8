package com.calbevik.server;

import com.calbevik.server.Http.Fail;
import com.calbevik.server.Http.Reply;
import com.calbevik.server.Http.Req;
import com.calbevik.server.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The channel program's calls: content, bubbles, activities, service links, the user's income orders, income
 *  per period, balance and withdrawals, and membership codes that bind another device to a user. */
final class ChannelApi {
    private ChannelApi() {
    }

    static void register(Http h) {
        h.on("POST /advertise/search/returnReceiveDataInfo", r -> {
            String type = r.need("type", "类型"), title = r.str("title");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : BackEnd.store.list("content")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("type").getAsString().equals(type) && (title == null || c.get("title").getAsString().contains(title)))
                    out.add(c);
            }
            return out;
        });
        h.on("GET /advertise/search/getBubbleList", r -> BackEnd.store.list("bubbles"));
        h.on("GET /common/adShow/getActiveList", r -> BackEnd.store.list("activities"));
        h.on("GET /common/adShow/getActiveDetail/*", r -> {
            for (JsonElement e : BackEnd.store.list("activities"))
                if (e.getAsJsonObject().get("act_id").getAsString().equals(r.tail)) return e;
            throw new Fail(404, "活动不存在");
        });
        h.on("GET /common/adShow/getWechatUrlList", r -> BackEnd.store.list("wechatUrls"));
        h.on("GET /wechatApp/getDownloadUserInfo", r -> money(BackEnd.store.user(r)));
        h.on("GET /approval/getOrderDetailRecord/*", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : BackEnd.store.user(r).orders)
                if (r.tail.equals("5") || o.get("status").getAsString().equals(r.tail)) out.add(o);
            return out;
        });
        h.on("GET /approval/getIncomeStatement/*", r -> income(BackEnd.store.user(r), r.tail));
        h.on("GET /approval/getWithdrawRecord", r -> BackEnd.store.user(r).withdrawals);
        h.on("POST /approval/beginWithdraw", ChannelApi::withdraw);
        h.on("GET /wechatApp/generateVerificationCode", r -> {
            User u = BackEnd.store.user(r);
            String code = BackEnd.store.code(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
            BackEnd.store.memberCodes.put(code, u.userId);
            return new Reply(200, code, null);
        });
        h.on("POST /wechatApp/loginWithVerificationCode", ChannelApi::bindDevice);
    }

    /** balance = settled commissions (status 3) minus withdrawals not refused (status 3 is a refused one). */
    private static JsonObject money(User u) {
        BigDecimal income = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (JsonObject o : u.orders)
            if (o.get("status").getAsInt() == 3) income = income.add(o.get("userShareFee").getAsBigDecimal());
        for (JsonObject w : u.withdrawals)
            if (w.get("status").getAsInt() != 3) out = out.add(w.get("withdrawMoney").getAsBigDecimal());
        JsonObject m = new JsonObject();
        m.addProperty("balance", income.subtract(out));
        m.addProperty("totalIncome", income);
        m.addProperty("withdrawal", out);
        return m;
    }

    /** The orders created in period 1 today, 2 yesterday, 3 this month, 4 last month; being = share fees still to
     *  be settled (status 1 paid, 2 awaiting settlement), finish = settled ones (status 3). */
    private static JsonObject income(User u, String type) {
        LocalDate today = LocalDate.now();
        LocalDate from = switch (type) {
            case "1" -> today;
            case "2" -> today.minusDays(1);
            case "3" -> today.withDayOfMonth(1);
            case "4" -> today.minusMonths(1).withDayOfMonth(1);
            default -> throw new Fail(400, "统计类型错误");
        };
        LocalDate until = type.compareTo("3") < 0 ? from.plusDays(1) : from.plusMonths(1);
        BigDecimal being = BigDecimal.ZERO, finish = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject o : u.orders) {
            LocalDate day = Store.day(o);
            if (day.isBefore(from) || !day.isBefore(until)) continue;
            list.add(o);
            int status = o.get("status").getAsInt();
            if (status == 1 || status == 2) being = being.add(o.get("userShareFee").getAsBigDecimal());
            if (status == 3) finish = finish.add(o.get("userShareFee").getAsBigDecimal());
        }
        JsonObject m = new JsonObject();
        m.addProperty("orderSize", list.size());
        m.addProperty("being", being);
        m.addProperty("finish", finish);
        m.add("orderList", list);
        return m;
    }

    private static Object withdraw(Req r) {
        User u = BackEnd.store.user(r, r.str("userId"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("withdrawMoney", "提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "提现金额格式错误");
        }
        String account = r.need("aliAccount", "支付宝账号"), name = r.need("reallyName", "真实姓名");
        if (amount.signum() <= 0) throw new Fail(400, "提现金额必须大于0");
        if (amount.compareTo(money(u).get("balance").getAsBigDecimal()) > 0) throw new Fail(400, "余额不足");
        JsonObject w = new JsonObject();
        w.addProperty("reallyName", name);
        w.addProperty("aliAccount", account);
        w.addProperty("createTime", Store.now());
        w.addProperty("withdrawMoney", amount);
        w.addProperty("status", 1);
        u.withdrawals.add(0, w);
        return new Reply(200, "提现申请已提交", null);
    }

    /** A membership code made on one device makes this device (its OAID) log in as the code's user. */
    private static Object bindDevice(Req r) {
        Store s = BackEnd.store;
        String code = r.need("verificationCode", "会员码").toUpperCase();
        Long owner = s.memberCodes.get(code);
        if (owner == null || !s.users.containsKey(owner)) throw new Fail(400, "会员码无效");
        String oaid = r.need("oaid", "设备标识");
        if (owner.equals(s.devices.get(oaid))) throw new Fail(400, "该设备已绑定此会员");
        s.memberCodes.remove(code);
        s.devices.put(oaid, owner);
        return new Reply(200, "绑定成功", null);
    }
}
