/*
 * Maps each period choice to an int code, with all as 0 and the others numbered 1 to 4.
 */
package com.lorlavio.lib_common.period;

/**
 * 定义了五个时间段 最近7天，最近1月，最近3月，最近1年,所有
 */

public enum TimeRange {

    sevenday(1), month(2), threemonth(3), oneyear(4), all(0);

    private int value;

    TimeRange(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so a change made here is seen by every user of
     * that constant.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
