package com.calbevik.server;

import com.calbevik.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * The AI assistants' stand-in: a WebSocket chat on ws://api.example:{@link BackEnd#WS_PORT}/yg-api/ai/chat?token=...
 * (any path; the token names the user). A frame is JSON with "message" or {"type":"watch_video"} (the reward).
 * Answers: {"sendMessage": chunk} frames, then {"type":"finish"}; the best matching bank question or FAQ entry.
 * Non-VIP users have a daily number of free questions (config "ai").
 */
final class AiChat extends WebSocketServer {
    static final String QUOTA_USED = "您的免费次数已用完，请观看激励视频或升级为会员。";

    /** per connection: the token's user, or a guest's own count */
    private static final class Session {
        Long userId;
        int guestLeft = -1;
    }

    AiChat(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake hs) {
        Session s = new Session();
        String token = Http.params(hs.getResourceDescriptor().replaceFirst("^[^?]*\\??", "")).get("token");
        synchronized (BackEnd.class) { s.userId = BackEnd.store.tokens.get(token); }
        ws.setAttachment(s);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString() : "";
        String question = o.has("message") ? o.get("message").getAsString().trim() : "";
        String reply;
        synchronized (BackEnd.class) { reply = reply(ws.getAttachment(), type, question); }
        BackEnd.log("WS " + ws.getResourceDescriptor().replaceFirst("\\?.*", "") + " <- " + (type.isEmpty() ? "question" : type));
        int chunk = reply.equals(QUOTA_USED) ? reply.length() : 8; // the app matches that notice as one frame
        for (int i = 0; i < reply.length(); i += chunk) send(ws, "sendMessage", reply.substring(i, Math.min(reply.length(), i + chunk)));
        send(ws, "type", "finish");
    }

    private static void send(WebSocket ws, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        ws.send(o.toString());
    }

    private static String reply(Session s, String type, String question) {
        Store store = BackEnd.store;
        JsonObject ai = store.config.getAsJsonObject("ai");
        User u = s.userId == null ? null : store.users.get(s.userId);
        if (u != null && !LocalDate.now().equals(u.aiDay)) {
            u.aiDay = LocalDate.now();
            u.aiLeft = ai.get("free").getAsInt();
        }
        if (s.guestLeft < 0) s.guestLeft = ai.get("free").getAsInt();
        if (type.equals("watch_video")) {
            int more = ai.get("reward").getAsInt();
            if (u != null) u.aiLeft += more; else s.guestLeft += more;
            return "已为您增加" + more + "次免费提问机会，请继续提问。";
        }
        if (question.isEmpty()) return "请输入您的问题。";
        if (u == null || !u.vip()) {
            if ((u != null ? u.aiLeft : s.guestLeft) <= 0) return QUOTA_USED;
            if (u != null) u.aiLeft--; else s.guestLeft--;
        }
        return answer(store, question);
    }

    static String answer(Store store, String question) {
        Set<String> asked = pieces(question);
        int best = 1;
        String answer = null;
        for (JsonElement e : store.questions) {
            JsonObject q = e.getAsJsonObject();
            int score = overlap(asked, q.get("question").getAsString());
            if (score > best) {
                best = score;
                answer = explain(q);
            }
        }
        for (JsonElement e : store.config.getAsJsonArray("faq")) {
            JsonObject f = e.getAsJsonObject();
            int score = overlap(asked, f.get("q").getAsString());
            if (score > best) {
                best = score;
                answer = f.get("a").getAsString();
            }
        }
        return answer != null ? answer : "关于“" + question + "”，我暂时没有找到相关资料。您可以问我交通法规、考试、会员或提现方面的问题。";
    }

    private static String explain(JsonObject q) {
        String a = q.get("answer").getAsString();
        StringBuilder b = new StringBuilder("相关题目：").append(q.get("question").getAsString()).append(" 正确答案：").append(a);
        if (q.get("questionType").getAsInt() == 2) b.append(a.equals("A") ? "（对）" : "（错）");
        else for (char c : a.toCharArray()) b.append("（").append(q.get("option" + (c - 'A' + 1)).getAsString()).append("）");
        return b.append("。").append(q.get("explanation").getAsString().replaceAll("<[^>]*>", "")).toString();
    }

    private static Set<String> pieces(String s) {
        Set<String> p = new HashSet<>();
        String t = s.replaceAll("[\\s\\p{Punct}，。？！、；：“”（）]", "");
        for (int i = 0; i + 1 < t.length(); i++) p.add(t.substring(i, i + 2));
        return p;
    }

    private static int overlap(Set<String> asked, String text) {
        Set<String> p = pieces(text);
        p.retainAll(asked);
        return p.size();
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket ws, Exception e) {
        BackEnd.log("WS error: " + e);
    }

    @Override
    public void onStart() {
    }
}
