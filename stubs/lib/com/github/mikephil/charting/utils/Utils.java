// Stand-in for MPAndroidChart's Utils (library not served): text measuring.
package com.github.mikephil.charting.utils;

import android.graphics.Paint;

public abstract class Utils {
    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }
}
