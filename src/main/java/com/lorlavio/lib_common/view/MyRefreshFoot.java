package com.lorlavio.lib_common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer that the lists show while they load more.
 */
public class MyRefreshFoot extends TextView {

    public MyRefreshFoot(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在加载…");
    }
}
