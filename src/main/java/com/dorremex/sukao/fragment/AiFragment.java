/*
 * Runs a chat screen against one WebSocket. initData builds the list, adds the greeting row and
 * connects with the stored token as a query parameter. The send button shows the question and
 * queues it as JSON. The socket callbacks arrive on the library's own thread, so each list change
 * is posted to the main-thread handler. Answer parts gather in reply until a finish frame turns
 * the whole text into one assistant row, and onDestroyView closes the socket.
 */
package com.dorremex.sukao.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;

/**
 * Driving-test AI chat over the assistant's WebSocket: a question goes out as {"message": text},
 * the answer comes back in {"sendMessage": part} frames closed by {"type": "finish"}.
 */
public class AiFragment extends BaseFragment {
    private EditText edtQuestion;
    private RecyclerView rvList;
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;
    private WebSocketClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Collects the streamed parts of the answer in progress. It is emptied at each finish frame.
     */
    private final StringBuilder reply = new StringBuilder();
    /**
     * JSON of a question waiting for the connection to open, or null when nothing waits.
     */
    private String pending;

    @Override
    protected int setLayout() {
        return R.layout.fragment_ai;
    }

    @Override
    protected void initView() {
        edtQuestion = fvbi(R.id.edt_question);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        // each row is {who, text}: "1" the user, "0" the assistant
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_ai_chat_layout, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                // Any value other than "1" is drawn as the assistant, aligned to the start.
                boolean mine = item[0].equals("1");
                ((LinearLayout) helper.getView(R.id.ll_chat)).setGravity(mine ? Gravity.END : Gravity.START);
                helper.setText(R.id.tv_chat, item[1]);
                helper.setBackgroundResource(R.id.tv_chat, mine ? R.drawable.sukao_chat_mine_bg : R.drawable.sukao_card_bg);
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        add("0", "你好，我是AI驾考助手，有驾考问题都可以问我。");
        // The token defaults to an empty string when none is stored, so the URL is still built.
        client = new WebSocketClient(URI.create("ws://api.example:8081/yg-api/ai/chat?token=" + SPUtils.getParam("token", ""))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Flushes a question typed before the handshake finished.
                        ask(null);
                    }
                });
            }

            @Override
            public void onMessage(String message) {
                // Each frame must parse as a JSON object. Frames with neither key are ignored.
                JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
                if (frame.has("sendMessage")) {
                    reply.append(frame.get("sendMessage").getAsString());
                } else if (frame.has("type") && frame.get("type").getAsString().equals("finish")) {
                    // The text is copied and cleared before posting, so the next answer starts
                    // empty even if its frames arrive before the posted row is added.
                    String answer = reply.toString();
                    reply.setLength(0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            add("0", answer);
                        }
                    });
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
                // An error adds a notice row. Any pending question keeps waiting, since ask sends
                // only while the socket is open.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        add("0", "网络异常，请稍后再试");
                    }
                });
            }
        };
        client.connect();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = edtQuestion.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and sends nothing.
                if (question.isEmpty()) {
                    ToastUtil.showShortToast("请输入问题");
                    return;
                }
                edtQuestion.setText("");
                add("1", question);
                JsonObject message = new JsonObject();
                message.addProperty("message", question);
                ask(message.toString());
            }
        });
    }

    /**
     * Sends the question now, or once the connection is open (null sends what is waiting).
     */
    private void ask(String message) {
        // A new question replaces one still waiting, so only the latest is sent once the socket
        // opens.
        if (message != null) pending = message;
        if (pending != null && client.isOpen()) {
            client.send(pending);
            pending = null;
        }
    }

    private void add(String who, String text) {
        adapter.addData(new String[]{who, text});
        // Scrolls to the row just added, whose position is the item count minus one.
        rvList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onDestroyView() {
        client.close();
        super.onDestroyView();
    }
}
