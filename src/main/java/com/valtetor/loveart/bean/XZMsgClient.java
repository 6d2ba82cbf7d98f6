package com.valtetor.loveart.bean;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Websocket client of a live room: it sends the broadcast sid once open and receives the room's
 * JSON frames (see WebSocketBean); the live screen overrides onOpen/onMessage.
 */
public class XZMsgClient extends WebSocketClient {

    public XZMsgClient(String url) {
        super(URI.create(url));
    }

    public void sendMsg(String msg) {
        send(msg);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("XZMsgClient", "closed " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e("XZMsgClient", "error", ex);
    }
}
