/*
 * Opens and keeps one OkHttp websocket. startConnect opens it unless one is open or opening, and
 * the OkHttp listener marks it connected and resets the retry count on open. Closing or failure
 * passes through lost, which clears the socket and schedules startConnect on the main thread after
 * a growing delay. stopConnect sets a permanent stop flag and closes the socket. State and the
 * stop flag are volatile because OkHttp calls its listener on its own threads.
 */
package com.lorlavio.lib_common.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlavio.lib_common.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One websocket to wsUrl over the given OkHttp client. With needReconnect, a closed or failed
 * connection is opened again after a delay that grows with each try (up to 30 s), until stopConnect.
 */
public class WebSocketManager {
    /**
     * Retry delays start at 2 s and double with each failed try, capped at 30 s.
     */
    private static final long RECONNECT_BASE_MS = 2000, RECONNECT_MAX_MS = 30000;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    /**
     * Retries are posted to the main thread, so each reconnect's startConnect runs there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private volatile int state = WebSocketConstants.STATE_DISCONNECTED;
    /**
     * Failed tries since the last successful open; it drives the retry delay.
     */
    private int reconnectCount;
    private volatile boolean stopped;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            startConnect();
        }
    };

    private WebSocketManager(Builder builder) {
        // With no client given, a new default OkHttpClient is created.
        client = builder.client != null ? builder.client : new OkHttpClient();
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
    }

    public synchronized void startConnect() {
        // A second call while connecting or connected is ignored, so repeated calls do not open
        // parallel sockets.
        if (state == WebSocketConstants.STATE_CONNECTED || state == WebSocketConstants.STATE_CONNECTING) {
            return;
        }
        state = WebSocketConstants.STATE_CONNECTING;
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                // Same socket that newWebSocket returned; stored again so sendMessage sees it once
                // open.
                webSocket = ws;
                state = WebSocketConstants.STATE_CONNECTED;
                reconnectCount = 0;
                LogUtils.e("websocket open " + wsUrl);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                LogUtils.e("websocket message " + text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the server's close so OkHttp can finish the handshake and call onClosed.
                ws.close(WebSocketConstants.CloseCode.NORMAL_CLOSURE_CODE, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                lost("closed " + code + " " + reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                lost("failure " + t);
            }
        });
    }

    private void lost(String why) {
        LogUtils.e("websocket " + why);
        webSocket = null;
        state = WebSocketConstants.STATE_DISCONNECTED;
        // stopped is never reset, so after stopConnect a later startConnect can still open a
        // socket, but it is not reopened once lost.
        if (needReconnect && !stopped) {
            // The exponent stops at 4: tries 0 to 3 wait 2, 4, 8 and 16 s, and from the fifth on
            // 32 s is cut to 30 s. Only a successful open resets the count.
            long delay = Math.min(RECONNECT_MAX_MS, RECONNECT_BASE_MS * (1L << Math.min(reconnectCount++, 4)));
            handler.postDelayed(reconnect, delay);
        }
    }

    /** Closes the connection and stops reconnecting, for good. */
    public synchronized void stopConnect() {
        stopped = true;
        // Drops a retry already scheduled on the handler.
        handler.removeCallbacks(reconnect);
        WebSocket ws = webSocket;
        if (ws != null) {
            // State stays as it is until OkHttp reports onClosed, which runs lost; the stop flag
            // keeps that from scheduling a retry.
            ws.close(WebSocketConstants.CloseCode.NORMAL_CLOSURE_CODE, null);
        }
    }

    public boolean isWsConnected() {
        return state == WebSocketConstants.STATE_CONNECTED;
    }

    /** Sends a text frame; false when not connected. */
    public boolean sendMessage(String msg) {
        WebSocket ws = webSocket;
        // False with no socket or before onOpen; otherwise OkHttp's own result, which is false
        // when, for example, the socket is closing.
        return ws != null && isWsConnected() && ws.send(msg);
    }

    public static final class Builder {
        private OkHttpClient client;
        private String wsUrl;
        /**
         * Reconnecting stays on unless turned off.
         */
        private boolean needReconnect = true;

        /** The context is not needed here: the manager keeps none. */
        public Builder(Context context) {
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WebSocketManager build() {
            return new WebSocketManager(this);
        }
    }
}
