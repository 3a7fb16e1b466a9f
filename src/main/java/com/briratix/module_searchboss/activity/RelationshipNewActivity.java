/*
 * Shows a full-screen web view that switches between two pages through a radio group: the personal
 * page from the "url" extra and the project page from the "project" extra. The personal option is
 * checked and its page loaded first, with a progress dialog that a chrome client dismisses when
 * progress reaches 100. Changing the radio choice reloads the web view and shows the dialog again
 * if it is hidden. The exit button closes the screen, and onDestroy dismisses a showing dialog and
 * destroys the web view.
 */
package com.briratix.module_searchboss.activity;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.utils.X5WebView;
import com.lorlavio.lib_common.view.RelationShipRadioGroup;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.tencent.smtt.sdk.WebChromeClient;

@Route(path = "/searchboss/RelationShipNewActivity")
public class RelationshipNewActivity extends AppCompatActivity {
    private X5WebView webView;

    private ImageView exitButton;

    private LinearLayout contentLayout;

    private RelationShipRadioGroup relationGroup;

    private RadioButton personalRadio, projectRadio;

    private String url;

    /**
     * Address of the project page; when it is null or empty, choosing the project option loads
     * nothing.
     */
    private String project;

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
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.searchboss_activity_relationship_new);
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        webView = findViewById(R.id.webView);
        url = getIntent().getStringExtra("url");
        project = getIntent().getStringExtra("project");
        contentLayout = findViewById(R.id.content);
        exitButton = findViewById(R.id.exit);
        relationGroup = findViewById(R.id.rg_relationship_group);
        personalRadio = findViewById(R.id.personal_re);
        projectRadio = findViewById(R.id.project_re);
        // The group is checked before the listener is registered, so this first selection does not
        // trigger a second load of the same URL.
        relationGroup.check(personalRadio.getId());

        webView.loadUrl(url);
        progressDialog.show();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (progressDialog != null && newProgress == 100) {
                    progressDialog.dismiss();
                }
            }
        });


        // Each change reloads the web view; the dialog is shown only if it is hidden, so a dialog
        // that is already up keeps the client installed for it.
        relationGroup.setOnCheckedChangeListener(new RelationShipRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RelationShipRadioGroup group, int checkedId) {
                // Any id other than personal_re is treated as the project option.
                if (checkedId == R.id.personal_re) {
                    webView.loadUrl(url);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                        // This client is set up the same way as the first one: it dismisses the
                        // dialog at progress 100.
                        webView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                                super.onProgressChanged(webView, newProgress);
                                if (progressDialog != null && newProgress == 100) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    // With no project address the web view keeps its current page, while the radio
                    // group still shows the project option as checked.
                    if (!TextUtils.isEmpty(project)) {
                        webView.loadUrl(project);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                            webView.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                                    super.onProgressChanged(webView, newProgress);
                                    if (progressDialog != null && newProgress == 100) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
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
        // The dialog is dismissed only if it is still showing, then the web view is destroyed
        // before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
