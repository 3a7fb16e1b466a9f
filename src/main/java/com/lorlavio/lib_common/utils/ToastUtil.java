package com.lorlavio.lib_common.utils;

import android.widget.Toast;

import com.lorlavio.lib_common.base.BaseApplication;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void initToast(String text) {
        Toast.makeText(BaseApplication.getMyApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showReportToast(android.content.Context context) {
        Toast.makeText(context, "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
    }
}
