package com.lorlavio.lib_common;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.utils.X5WebView;

/**
 * Shows the page of the "url" extra under the "title" extra; back closes it.
 */
@Route(path = "/lib_common/WebActivity")
public class WebActivity extends BaseActivity {

    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));

        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {
            }

            @Override
            public void OnCollect() {
            }

            @Override
            public void OnLike() {
            }

            @Override
            public void OnShare() {
            }

            @Override
            public void onComment() {
            }

            @Override
            public void onUnLike() {
            }

            @Override
            public void OnClickRight() {
            }
        });
    }
}
