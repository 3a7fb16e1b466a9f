// Stand-in for klinelib's SlidListener (com.icechao.klinelib, not served): the chart was slid to its left or right end.
package com.icechao.klinelib.utils;

public interface SlidListener {
    void onSlidLeft();

    void onSlidRight();
}
