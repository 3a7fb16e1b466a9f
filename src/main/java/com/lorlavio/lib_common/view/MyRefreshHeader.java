package com.lorlavio.lib_common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header that the pull-to-refresh layouts show while a list reloads.
 */
public class MyRefreshHeader extends TextView {

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在刷新…");
    }
}
