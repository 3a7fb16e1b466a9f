/*
 * Shows one of five server-hosted pages in an X5 web view, chosen by the integer "type" extra,
 * with a loading dialog that closes once page progress reaches 100. Each page URL is the H5 base
 * plus a fixed path, and onDestroy releases both the dialog and the web view.
 */
package com.briratix.module_search.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_search.R;
import com.just.agentweb.WebViewClient;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.utils.X5WebView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 规则/用户协议/隐私条款等页面
 */
@Route(path = "/search/HelpCheckRuleActivity")
public class HelpCheckRuleActivity extends BaseActivity {
    private X5WebView webView;

    private ProgressDialog progressDialog;

    /**
     * Values 1 to 5 select the title and path in init; any other value, including the default 0
     * when the extra is missing, sets no title and leaves url null when it is passed to loadUrl.
     */
    private int type;//1帮我查规则  2用户协议  3隐私条款 4余额常见问题 5特权说明
    private String url;
    /**
     * Base of every page URL, read once when the class loads from the system property
     * "vallazo.api.base", with the built-in default used when the property is unset; it must end
     * with a slash because the paths are appended without one.
     */
    private static final String H5 = System.getProperty("vallazo.api.base", "https://api.helpcheck.example/index.php/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_rule);
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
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
        type = getIntent().getIntExtra("type", 0);


        webView = (X5WebView) findViewById(R.id.webView);

        switch (type) {
            case 1:
                setHelpCheckTopTitle("帮我查规则");
                url = H5 + "api/apph5/introduce";
                break;
            case 2:
                setHelpCheckTopTitle("用户协议");
                url = H5 + "api/apph5/agreement";
                break;
            case 3:
                setHelpCheckTopTitle("隐私条款");
                url = H5 + "api/apph5/privacy";
                break;
            case 4:
                setHelpCheckTopTitle("余额常见问题");
                url = H5 + "api/apph5/yuequestion";
                break;
            case 5:
                setHelpCheckTopTitle("特权说明");
                url = H5 + "api/apph5/level_txt";
                break;
        }
        webView.loadUrl(url);

        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        progressDialog.show();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress callbacks arrive repeatedly while the page loads; only the value 100
                // dismisses the dialog, so a page that never reaches 100 leaves it showing until
                // onDestroy.
                if (progressDialog != null) {
                    if (i == 100) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

        setiOnclik(new IOnclik() {
            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    private com.just.agentweb.WebChromeClient webChromeClient = new com.just.agentweb.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps its window from outliving the activity when it closes
        // before loading completes, and the web view is destroyed before super.onDestroy runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
