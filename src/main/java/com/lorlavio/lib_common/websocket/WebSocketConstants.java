/*
 * Integer connection states, with -1 for an error, plus close codes and reasons for WebSocket
 * clients. The values 0, 1 and 2 match those documented for WebSocketClient.getState.
 */
package com.lorlavio.lib_common.websocket;

public class WebSocketConstants {
    /**
     * 断开连接状态
     */
    public static final int STATE_DISCONNECTED = 0;
    /**
     * 已连接状态
     */
    public static final int STATE_CONNECTED = 1;
    /**
     * 连接中状态
     */
    public static final int STATE_CONNECTING = 2;

    /**
     * 发生异常
     */
    public static final int STATE_ERROR = -1;

    /**
     * Standard WebSocket close codes. This nested class has no access modifier, so only classes in
     * this package can use it.
     */
    class CloseCode {
        /**
         * 正常关闭状态码
         */
        public static final int NORMAL_CLOSURE_CODE = 1000;
        /**
         * Close代码用来指示终端离开，可能由服务器挂掉或浏览器脱离打开的页面。
         */
        public static final int GOING_AWAY_CODE = 1001;
    }

    class CloseReason {
        /**
         * 正常关闭原因
         */
        public static final String NORMAL_CLOSE_REASON = "normal close";
        /**
         * 异常关闭原因
         */
        public static final String ABNORMAL_CLOSE_REASON = "abnormal close";
    }
}
