/*
 * Runs an AI chat screen backed by a websocket service that stays bound while the activity lives.
 * setData builds the list with a greeting row, registers the reply receiver and binds the service.
 * The send button forwards text only once onServiceConnected has stored the service. Replies
 * arrive as JSON in a broadcast and overwrite the newest AI row through the adapter. When a reply
 * carries the quota-exhausted text, a dialog offers either a rewarded video or the VIP screen. A
 * finished video asks for more turns by sending a watch_video message on the same client.
 */
package com.talrator.channel.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.adapter.AiAdapter;
import com.talrator.channel.dialog.AiDialog;
import com.talrator.channel.model.AIData;
import com.talrator.channel.myinterface.AiListener;
import com.talrator.channel.service.JWebSocketClient;
import com.talrator.channel.service.JWebSocketClientService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen that sends typed text through the bound websocket service and shows replies
 * delivered by a local broadcast on action "com.talrator.channel". The user row and an AI placeholder
 * row are added before sending so each reply can fill the latest placeholder.
 */
public class AIActivity extends BaseActivity {
    private RecyclerView rvList;
    private EditText edtContent;
    private Button btnSend;
    private AiAdapter adapter;
    private List<AIData> aiDataList;
    /**
     * These three stay null until onServiceConnected fills them; client is the service's socket,
     * reused directly for the watch_video request.
     */
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClient client;
    /**
     * Reset before each rewarded load, set by onReward and read in onClose, so only a video
     * watched to its reward triggers the watch_video request.
     */
    private boolean isReward;

    @Override
    protected void setView() {
        setBack();
        setTitle("AI助手", Color.BLACK);
        edtContent = fvbi(R.id.edt_ai);
        rvList = fvbi(R.id.rv_list);
        btnSend = fvbi(R.id.btn_send_ai_message);
    }

    @Override
    protected void setData() {
        // The adapter is built before the receiver is registered because each broadcast reply
        // writes into it.
        initAdapter();
        doRegisterReceiver();
        bindService();
        // The interstitial is shown as soon as it loads; close and load failure need no handling,
        // so the chat works whether or not the ad appears.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; whitespace-only text is not empty and is sent.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                } else if (jWebSClientService != null) {
                    // The user row and then an empty AI row are appended before sending, so the
                    // reply broadcast has a placeholder to fill; the text is read again for
                    // sendMsg before the field is cleared.
                    adapter.createUserData(edtContent.getText().toString());
                    adapter.createAiData();
                    // jWebSClientService is set only in onServiceConnected; a tap before the
                    // binding completes does nothing and leaves the text in place.
                    jWebSClientService.sendMsg(edtContent.getText().toString());
                    edtContent.setText("");
                    // Scrolls to the last index, the new placeholder; with the greeting plus one
                    // exchange the count is 3, so position 2.
                    rvList.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button background reflects whether there is text to send, using the same
                // emptiness test as the click handler.
                if (edtContent.getText().toString().isEmpty()) {
                    btnSend.setBackgroundResource(R.drawable.btn_send_normal_ai_bg);
                } else {
                    btnSend.setBackgroundResource(R.drawable.btn_send_press_ai_bg);
                }
            }
        });
    }

    private void initAdapter() {
        aiDataList = new ArrayList<>();
        // Seeds the list with one type-1 greeting row, so getItemCount() - 1 is never negative
        // when scrolling.
        AIData aiData = new AIData();
        aiData.setType(1);
        aiData.setContent("嘿，初次见面！快试试我的本领，有啥问题尽管开口！");
        aiDataList.add(aiData);
        adapter = new AiAdapter(aiDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end keeps a short conversation anchored to the bottom, next to the
        // input.
        layoutManager.setStackFromEnd(true);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (aiDataList.get(position).getContent().equals("您的免费次数已用完，请观看激励视频或升级为会员。")) {

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑广播接收器
        if (chatMessageReceiver != null) {
            // The receiver is unregistered before the socket is closed. client is still null if
            // the service never connected.
            unregisterReceiver(chatMessageReceiver);
        }
        if (client != null) {
            client.close();
        }
        // serviceConnection is the same object passed to bindService in setData, which the
        // platform needs to identify the binding.
        unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindService() {
        try {
            Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
            // BIND_AUTO_CREATE starts the service if needed and the binder arrives later through
            // serviceConnection; a failure is only logged, leaving jWebSClientService null so taps
            // on send do nothing.
            bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e("websocket", "绑定服务异常");
        }
    }

    // 与服务端的连接
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // 服务被绑定成功之后执行
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("MainActivity", "服务与活动成功绑定");
            // The cast relies on the service returning its JWebSocketClientBinder; the service and
            // its client are cached for sending and for the reward flow.
            binder = (JWebSocketClientService.JWebSocketClientBinder) iBinder;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The fields are not cleared on disconnect, so later sends still go to the cached
            // service object.
            Log.e("MainActivity", "服务与活动成功断开");
        }
    };

    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("com.talrator.channel");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        registerReceiver(chatMessageReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    private ChatMessageReceiver chatMessageReceiver;

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply is a JSON string in the "message" extra; parsing and adapter changes are
            // posted with runOnUiThread so the adapter is only touched on the UI thread.
            String message = intent.getStringExtra("message");
            // 在 UI 线程中执行更新操作
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // Messages without a sendMessage key are ignored; its value always
                        // replaces the newest AI placeholder, so the quota text itself is also
                        // shown in the list.
                        if (jsonObject.has("sendMessage")) {
                            // Only an exact match on the quota-exhausted text opens the dialog
                            // with its two choices.
                            if (jsonObject.getString("sendMessage").equals("您的免费次数已用完，请观看激励视频或升级为会员。")) {
                                AiDialog aiDialog = new AiDialog(mContext, new AiListener() {
                                    @Override
                                    public void rewradListener() {
                                        // If the rewarded placement is disabled, choosing the
                                        // video does nothing.
                                        if (CApplication.getInstance().isShowAd("激励视频")) {
                                            showDialog("提示","获取中，请稍后...");
                                            isReward = false;
                                            // The loading dialog covers the wait and is dismissed
                                            // once the ad is shown or the reward fails.
                                            RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                                                @Override
                                                public void onRewardedVideoAdLoaded() {
                                                    RewardVideoAdUtil.getInstance().showAd(AIActivity.this);
                                                    dissmiss();
                                                }

                                                @Override
                                                public void onClose(ATAdInfo entity) {
                                                    if (isReward) {
                                                        adapter.createAiData();
                                                        // A fresh placeholder row is added first so the
                                                        // server's answer to watch_video fills it; the
                                                        // client is the one cached at connect time.
                                                        client.send("{\"type\": \"watch_video\"}");
                                                    }
                                                }

                                                @Override
                                                public void onReward(ATAdInfo entity) {
                                                    isReward = true;
                                                }

                                                @Override
                                                public void onRewardFailed(ATAdInfo entity) {
                                                    dissmiss();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void vipListener() {
                                        toClass(VipActivity.class);
                                    }
                                });
                                aiDialog.show();
                            }
                            adapter.setAiData(jsonObject.getString("sendMessage"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is rethrown unchecked on the UI thread.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_aiactivity;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
