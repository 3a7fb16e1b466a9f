/*
 * Shows the points rules as a web page inside a WebView, with no presenter or view of its own
 * because both factory methods return null. onCreate sets the layout, toolbar and search, then
 * setupWebView loads the page and wires the back button. onDestroy tears the WebView down.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;

public class IntegralRuleActivity extends BaseActivity {

    private WebView webView;
    /**
     * The base is read from the vallazo.api.base system property with a fixed fallback, and the
     * rules path is appended directly, so the base must end in a slash.
     */
    String ruleUrl = System.getProperty("vallazo.api.base", "http://test.api.example/index.php/") + "api/Apph5/integralRules";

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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_rule_layout);
        showToolbar();
        hideSearch();
        setupWebView();
    }

    private void setupWebView() {
        setTitle("积分规则");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // Zoom and overview mode are off, so the page renders at its own scale.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(false);

        //在webView中载入url页面
        webView.loadUrl(ruleUrl);
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is cleared after it.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

}
