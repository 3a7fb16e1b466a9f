package com.lorlavio.lib_common.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

/**
 * getState returns one of the WebSocketConstants states; STATE_ERROR (-1) is also defined there,
 * beyond the three listed on getState.
 */
public interface WebSocketClient {

    /**
     * 连接
     */
    public void connect();

    /**
     * 关闭
     *
     * @param code 状态码
     */
    public void close(int code);

    /**
     * 断开连接
     */
    public void disconnect();


    /**
     * 是否已连接
     */
    public boolean isConnected();

    /**
     * 获取WebSocket对象
     */
    public WebSocket getWebSocket();

    /**
     * 获取状态
     * 0断开，2连接中，1已连接
     */
    public int getState();

    /**
     * 发送字符串消息
     *
     * @param text 字符串消息
     */
    public boolean sendText(String text);

    /**
     * 发送字节消息
     *
     * @param bytes 字节消息
     */
    public boolean sendBytes(ByteString bytes);

}
