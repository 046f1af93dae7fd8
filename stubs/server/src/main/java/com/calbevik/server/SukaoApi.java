/*
 * Registers the driving-test routes on Http; each handler reads the call through Req and either
 * returns the reply body or throws Fail with a status and message. Questions and sign pictures are
 * filtered from the data files and cut by pageNum and pageSize, which default to page 1 holding
 * every item. Binding a phone needs sendSms first: one code per number, at most one send per 60
 * seconds, valid for 5 minutes and removed once verified, after which verify sets the user's
 * phone.
 */
package com.calbevik.server;

import com.calbevik.server.Http.Fail;
import com.calbevik.server.Http.Reply;
import com.calbevik.server.Http.Req;
import com.calbevik.server.Store.Sms;
import com.calbevik.server.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The driving-test program's calls: question bank, sign pictures, team ranking and score upload, feedback,
 *  and phone binding with a code the server issues (no SMS is sent; tests read it with BackEnd.smsCode). */
final class SukaoApi {
    static final long SMS_VALID_MS = 5 * 60_000, SMS_GAP_MS = 60_000;

    private SukaoApi() {
    }

    static void register(Http h) {
        h.on("GET /app/driving/getQuestions", SukaoApi::questions);
        h.on("GET /app/driving/getPictureList", SukaoApi::pictures);
        h.on("GET /base/team/memberList", r -> ranking());
        h.on("POST /base/team/uploadScore", r -> {
            User u = BackEnd.store.user(r, r.str("userId"));
            int score = r.num("score", -1);
            if (score < 0) throw new Fail(400, "分数不能为空");
            u.score = score;
            return new Reply(200, "上传成功", null);
        });
        h.on("POST /validate/app/submitFeedbackOaid", r -> {
            r.need("feedback", "反馈内容");
            return CommonApi.stored("feedback", r, "packageName", "包名");
        });
        h.on("POST /aliyun/dysmsapi/sendSms", SukaoApi::sendSms);
        h.on("POST /aliyun/dysmsapi/verifyCaptcha", SukaoApi::verify);
        h.on("GET /aliyun/dysmsapi/*", r -> {
            User u = BackEnd.store.user(r, r.tail);
            return u.phone == null ? new JsonObject() : Map.of("phone", u.phone);
        });
    }

    /** type_6 is all of subject 1, type_5 all of subject 4, type_N the questions tagged N; questionNum is the
     *  question's place in the bank. */
    private static Object questions(Req r) {
        String type = r.need("type", "题型");
        if (!type.matches("type_\\d+")) throw new Fail(400, "题型不存在");
        int n = Integer.parseInt(type.substring(5));
        List<JsonElement> out = new ArrayList<>();
        JsonArray bank = BackEnd.store.questions;
        for (int i = 0; i < bank.size(); i++) {
            JsonObject q = bank.get(i).getAsJsonObject();
            boolean in = n == 6 ? q.get("subject").getAsInt() == 1 : n == 5 ? q.get("subject").getAsInt() == 4
                    : Arrays.asList(q.get("t").getAsString().split(",")).contains(String.valueOf(n));
            if (!in) continue;
            JsonObject o = q.deepCopy();
            o.remove("t");
            o.addProperty("questionNum", i + 1);
            out.add(o);
        }
        return page(out, r);
    }

    private static Object pictures(Req r) {
        String subject = r.need("subject", "分类");
        JsonArray names = BackEnd.store.lists.getAsJsonObject("pictures").getAsJsonArray(subject);
        if (names == null) throw new Fail(404, "分类不存在");
        List<JsonElement> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("subject", Integer.parseInt(subject));
            o.addProperty("name", names.get(i).getAsString());
            o.addProperty("url", "https://images.example/sign/" + subject + "/" + (i + 1) + ".png");
            out.add(o);
        }
        return page(out, r);
    }

    static List<JsonElement> page(List<JsonElement> all, Req r) {
        int size = r.num("pageSize", all.size()), from = (r.num("pageNum", 1) - 1) * size;
        if (size <= 0 || from < 0) throw new Fail(400, "分页参数错误");
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** The team of lists.json plus every user who uploaded a score, best first. */
    private static Object ranking() {
        List<JsonObject> all = new ArrayList<>();
        BackEnd.store.list("members").forEach(e -> all.add(e.getAsJsonObject()));
        for (User u : BackEnd.store.users.values()) {
            if (u.score <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("avator", u.avator);
            o.addProperty("nickName", u.nickName);
            o.addProperty("memberGrade", u.score);
            all.add(o);
        }
        all.sort(Comparator.comparingInt((JsonObject o) -> o.get("memberGrade").getAsInt()).reversed());
        return all;
    }

    private static String phone(Req r) {
        String p = r.need("phoneNumber", "手机号");
        if (!p.matches("1[3-9]\\d{9}")) throw new Fail(400, "手机号格式错误");
        return p;
    }

    private static Object sendSms(Req r) {
        String p = phone(r);
        Sms last = BackEnd.store.sms.get(p);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < SMS_GAP_MS) throw new Fail(429, "验证码发送过于频繁，请稍后再试");
        Sms s = new Sms();
        s.code = BackEnd.store.code(6, "0123456789");
        s.sentAt = now;
        BackEnd.store.sms.put(p, s);
        return new Reply(200, "验证码已发送", null);
    }

    private static Object verify(Req r) {
        String p = phone(r), code = r.need("captcha", "验证码");
        User u = BackEnd.store.user(r, r.str("userId"));
        Sms s = BackEnd.store.sms.get(p);
        if (s == null || System.currentTimeMillis() - s.sentAt > SMS_VALID_MS) throw new Fail(400, "验证码已过期，请重新获取");
        if (!s.code.equals(code)) throw new Fail(400, "验证码错误");
        BackEnd.store.sms.remove(p);
        u.phone = p;
        return new Reply(200, "绑定成功", null);
    }
}
