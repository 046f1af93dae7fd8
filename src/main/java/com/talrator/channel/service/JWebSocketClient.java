/*
 * A thin WebSocket client whose callbacks only write to Logcat. Connecting, sending and closing
 * come from the WebSocketClient base class.
 */
package com.talrator.channel.service;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The AI assistant's socket; JWebSocketClientService overrides onMessage to pass replies on.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.e("JWebSocketClient", "onOpen");
    }

    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // code and reason are logged as given; the remote flag, which tells whether the server
        // side closed, is not logged.
        Log.e("JWebSocketClient", "onClose " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        // The exception is passed to Log.e so its stack trace appears in the log.
        Log.e("JWebSocketClient", "onError", ex);
    }
}
