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

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void initToast(String text, int duration) {
        Toast.makeText(BaseApplication.getMyApplicationContext(), text, duration).show();
    }

    public static void showReportToast(android.content.Context context) {
        Toast.makeText(context, "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(android.content.Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Tells that a submission now waits for review. */
    public static void showShenheDialogToast(android.content.Context context) {
        Toast.makeText(context, "提交成功，等待审核", Toast.LENGTH_LONG).show();
    }

    /** A message that stays a little longer, for the outcome of a submission. */
    public static void showNormalDialogToast(android.content.Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
