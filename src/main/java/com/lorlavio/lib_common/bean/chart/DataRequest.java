/*
 * Reads a named asset file and returns its contents decoded as UTF-8 text.
 */
package com.lorlavio.lib_common.bean.chart;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

public class DataRequest {
    private static List<KChartBean> datas = null;

    /**
     * The stream is closed on every path; on any exception, such as a missing asset, the stack
     * trace is printed and an empty string is returned.
     */
    public static String getStringFromAssert(Context ctx, String fileName) {
        String result = "";
        try (InputStream is = ctx.getResources().getAssets().open(fileName)) {
            int len = is.available();
            byte[] buf = new byte[len];
            is.read(buf);
            result = new String(buf, 0, buf.length, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
