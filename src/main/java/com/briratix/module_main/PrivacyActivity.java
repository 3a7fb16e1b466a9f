/*
 * Shows one of two HTML pages bundled in the app's assets inside a WebView: the agreement page
 * when the intent's "mode" extra equals "agreement", and the privacy page for any other value or a
 * missing extra. init chooses the title and URL together, loads the page, then sets JavaScript,
 * viewport and DOM storage options and attaches web and chrome clients. The back button finishes
 * the screen.
 */
package com.briratix.module_main;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;

public class PrivacyActivity extends BaseActivity {

    private WebView webView;

    /**
     * Index 0 is used with agreementUrl and index 1 with privacyUrl.
     */
    private String[] titles = new String[]{"云图服务使用协议", "云图个人信息保护政策"};

    private String privacyUrl = "file:///android_asset/privacy.html";

    private String agreementUrl = "file:///android_asset/agreement.html";

    /**
     * Set in init to one of the two asset URLs.
     */
    private String currentUrl = "";

    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_privacy);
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

        // Calling equals on the literal means a missing extra returns false and the privacy page
        // is chosen.
        if ("agreement".equals(getIntent().getStringExtra("mode"))){
            setTitle(titles[0]);
            currentUrl = agreementUrl;
        }else {
            setTitle(titles[1]);
            currentUrl = privacyUrl;
        }

        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(currentUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        
        webView.getSettings().setLoadWithOverviewMode(true);//缩放内容以适应屏幕宽度
        webView.getSettings().setUseWideViewPort(true);//支持viewport宽度设置
        
        webSettings.setDomStorageEnabled(true);//启用Html5的DOM存储
        
        // Both overrides only call super, so page loading keeps the default WebViewClient
        // behaviour.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }


        });


        // onProgressChanged only calls super.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {//获得网页加载的进度
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }

            public void chooseFile(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {

            }
        });

        // Only the back action does anything here; it closes the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }
        });

    }


}
