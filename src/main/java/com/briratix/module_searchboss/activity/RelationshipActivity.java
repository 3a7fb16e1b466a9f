/*
 * Shows a full-screen web page whose address comes from the "url" extra, loaded into an X5WebView.
 * A progress dialog is shown when loading starts and is dismissed by a chrome client once progress
 * reports 100. The exit view closes the screen, and onDestroy dismisses the dialog and destroys
 * the web view.
 */
package com.briratix.module_searchboss.activity;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.utils.X5WebView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.tencent.smtt.sdk.WebChromeClient;

@Route(path = "/searchboss/SearchActivity")
public class RelationshipActivity extends AppCompatActivity {
    private X5WebView webView;

    private TextView exitView;

    private LinearLayout contentLayout;

    private String url;

    private ProgressDialog progressDialog;

    private com.just.agentweb.WebChromeClient chromeClient = new com.just.agentweb.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    private com.just.agentweb.WebViewClient webViewClient = new com.just.agentweb.WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.searchboss_activity_relationship);
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");

        webView = findViewById(R.id.webView);
        url = getIntent().getStringExtra("url");
        contentLayout = findViewById(R.id.content);
        // The chrome client is set just after loadUrl; the dialog closes only when progress
        // reaches 100, so a load that never reaches 100 leaves it up until the screen is
        // destroyed.
        webView.loadUrl(url);
        progressDialog.show();
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The null check protects the callback against a dialog that has not been created.
                if (progressDialog != null && newProgress == 100) {
                    progressDialog.dismiss();
                }
            }
        });

        exitView = findViewById(R.id.exit);
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            // Destroying the web view releases its page and resources when the screen goes away.
            webView.destroy();
        }
        super.onDestroy();
    }
}
