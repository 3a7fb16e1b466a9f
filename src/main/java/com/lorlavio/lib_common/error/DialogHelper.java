package com.lorlavio.lib_common.error;

import android.util.Log;
import android.widget.Toast;

import com.lorlavio.lib_common.base.BaseApplication;

import java.io.IOException;

/**
 * Error callback of the requests: logs the failure and tells the user in a toast.
 */
public class DialogHelper implements ErrorCallback {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DialogHelper", "request failed", e);
        if (BaseApplication.getMyApplicationContext() != null) {
            Toast.makeText(BaseApplication.getMyApplicationContext(),
                    e instanceof IOException ? "网络连接失败" : "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
