package com.lorlavio.lib_common.view;

import android.content.Context;
import android.widget.TextView;

/** The footer shown while a list loads its next page. */
public class SimpleLoadMoreView extends TextView {

    public SimpleLoadMoreView(Context context) {
        super(context);
        setText("加载中…");
    }
}
