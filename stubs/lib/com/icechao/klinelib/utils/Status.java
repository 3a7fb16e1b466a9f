// Stand-in for klinelib's Status (com.icechao.klinelib, not served): the chart's modes.
package com.icechao.klinelib.utils;

public class Status {
    /** Main chart indicator. */
    public enum MainStatus { MA, BOLL, NONE }

    /** Index (sub) chart indicator. */
    public enum IndexStatus { NONE, MACD, KDJ }

    /** Candles or a time line. */
    public enum KlineStatus { TIME_LINE, K_LINE }

    /** What shows the cross: touch, long press or both. */
    public enum ShowCrossModle { SELECT_TOUCHE, SELECT_PRESS, SELECT_BOTH }

    /** The cross follows the finger or shows the close price. */
    public enum TouchCrossModel { FOLLOW_FINGERS, SHOW_CLOSE }
}
