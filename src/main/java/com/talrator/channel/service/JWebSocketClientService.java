/*
 * Keeps one AI chat WebSocket for the life of the service. onCreate builds the client with the
 * stored token appended to the URL and connects. Bound components get the service through the
 * binder and call sendMsg, and onDestroy closes the socket. Incoming frames go out as broadcasts
 * limited to this package rather than as direct callbacks.
 */
package com.talrator.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.calbevik.common.util.SPUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Bound service holding the AI assistant's socket. Every frame from the server is broadcast inside
 * the app with action "com.talrator.channel" and extra "message".
 */
public class JWebSocketClientService extends Service {
    private static final String URL = "ws://api.example:8081/yg-api/ai/chat?token=";
    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The token is read once, at creation, so a token saved later takes effect only when the
        // service is created again.
        client = new JWebSocketClient(URI.create(URL + SPUtils.getParam("token", ""))) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent("com.talrator.channel");
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }
        };
        // connect returns at once and performs the handshake on its own thread, so a sendMsg made
        // before the handshake finishes takes the not-connected branch.
        client.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Sends one question as {"type":"chat","message":text}.
     */
    public void sendMsg(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "chat");
        map.put("message", msg);
        // A message sent while the socket is not open is logged and dropped, not queued for later.
        if (client.isOpen()) {
            client.send(new Gson().toJson(map));
        } else {
            Log.e("JWebSocketClientService", "not connected");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        client.close();
    }
}
