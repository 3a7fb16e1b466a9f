/*
 * Shows the user's level page in an X5 web view and routes a few page actions back to native
 * screens. fetchExperienceData requests the account-level data. On success, handleResponse caches
 * the profile and experience fields and calls loadExperienceUrl, which loads the returned page and
 * installs a chrome client. That client closes the shared progress dialog at full progress and
 * turns JavaScript alerts into navigation using the cached profile fields. The share button reads
 * the same fields, and the NoticeInfoChangedShare event updates them.
 */
package com.briratix.module_main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangeOut;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangedShare;
import com.lorlavio.lib_common.bean.helpcheck.AccountLevelBean;
import com.lorlavio.lib_common.dialog.LevelShareDialog;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.StatusBarUtils;
import com.lorlavio.lib_common.utils.X5WebView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的等级
 */

@Route(path = "/main/AccountLevelActivity")
public class AccountLevelActivity extends BaseActivity {

    /**
     * Bound in init before the request starts, so it is set by the time handleResponse calls
     * loadExperienceUrl.
     */
    private X5WebView webView;
    private String experienceUrl;
    /**
     * The page address that handleResponse actually loads; it comes from the response, not from
     * the intent extra.
     */
    private String loadedExperienceUrl;
    private int unusedCounter;
    private ProgressDialog progressDialog;

    //左上角导航条标题的回调
    private com.just.agentweb.WebChromeClient titleClient = new com.just.agentweb.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    };
    private com.just.agentweb.WebViewClient pageClient = new com.just.agentweb.WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };
    /**
     * These profile and experience fields are filled by handleResponse. Until a response with data
     * arrives they stay null, or 0 for the is* flags. The alert bridge and the share dialog read
     * them.
     */
    private String userName;
    private String userHeadImg;
    private String userDesc;
    private String experienceImage;
    private String experienceProportion;
    private int isName;
    private int isHeadImg;
    private int isMobile;
    private int isAuthentication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, null);
        setContentView(R.layout.main_activity_accountlevel);
        // Registering here lets onEvent receive NoticeInfoChangedShare posts while the screen
        // exists.
        EventBus.getDefault().register(this);
        showTop();
        hidesoucang();
        setTopSignVisible();
        setTopName("我的等级");
        setTopBackGroudColor(getResources().getColor(R.color.level_top_bg));
        setTopNameColor(getResources().getColor(R.color.white));
        setTopBackColor(getResources().getColor(R.color.white));
        setShareDrawable(R.mipmap.main_mylevel_share);
        // Shown before any request starts and dismissed by the chrome client once the page
        // reports 100% progress, or when the account-level request fails or returns no data.
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        progressDialog.show();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {

        // Read from the launching intent, but the page shown is the address returned by
        // fetchExperienceData.
        experienceUrl = getIntent().getStringExtra("experience_url");


        webView = (X5WebView) findViewById(R.id.webView);

        // The request starts once the web view is bound; the page load waits until the response
        // supplies its address.
        fetchExperienceData();

        // Of these toolbar callbacks only onBack acts, closing the screen; the share button is
        // handled by onNewProjectShareOnClick.
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onBack() {
                finish();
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
            public void OnShare() {
            }

            @Override
            public void OnClickRight() {

            }

        });

    }

    /**
     * 加载webview
     *
     * @param url
     */
    private void loadExperienceUrl(String url) {
        // The chrome client is installed right after loadUrl starts; every response with data
        // calls this again and replaces the previous client.
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (progressDialog != null && i == 100) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String s, String s1, JsResult jsResult) {
                // The page uses alert() as a message channel, matching the alert text exactly.
                // "UpdateInfos" opens /main/UpdateInfosActivity with the cached profile fields and
                // flags, and "PrivilegeInfos" opens the rule screen with type 5. Any other text is
                // swallowed without navigation.
                if (TextUtils.equals("UpdateInfos", s1)) {

                    ARouter.getInstance()
                            .build("/main/UpdateInfosActivity")//按照名称查找
                            .withString("username", userName)
                            .withString("headimg", userHeadImg)
                            .withString("desc", userDesc)
                            .withInt("is_name", isName)
                            .withInt("is_head_img", isHeadImg)
                            .withInt("is_mobile", isMobile)
                            .withInt("is_authentication", isAuthentication)
                            .navigation();
                } else if (TextUtils.equals("PrivilegeInfos", s1)) {
                    ARouter.getInstance()
                            .build("/search/HelpCheckRuleActivity")//按照名称查找
                            .withInt("type", 5)
                            .navigation();
                }
                // Cancelling the result and returning true marks the alert as handled, so no
                // native alert box appears and the page's alert call returns.
                jsResult.cancel();
                return true;
            }
        });
    }


    /**
     * 获取体验卡页面
     */
    private void fetchExperienceData() {

        // ComUtil.md5 receives the map before any entries are added, together with the timestamp.
        // The timestamp and its result are the only two parameters sent.
        Map<String, String> map = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String accessToken = ComUtil.md5(map, time);

        map.put("time", time);
        map.put("access_token", accessToken);


        // Failures are retried through RetryWithDelay before they reach onError, and the
        // subscription is bound to this activity's lifecycle through RxUtils.
        RetrofitClient.getApiService().getUserExperience(map)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(this)).compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<AccountLevelBean>>(this, DialogHelper.getInstance(), true, true) {


                    @Override
                    public void onNext(BaseResponse t) {
                        // The raw response is forwarded to handleResponse, which is also where
                        // ProgressSubscriber's own onNext runs.
                        handleResponse(t);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first. The page dialog is then closed here,
                        // because no page will load to close it.
                        super.onError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }


                    // Not an override but a helper of this subscriber. It first passes the
                    // response to ProgressSubscriber.onNext, then either loads the page and caches
                    // the fields or, for a null response or null data, closes the dialog.
                    public void handleResponse(BaseResponse<AccountLevelBean> response) {
                        super.onNext(response);

                        if (null != response && null != response.getData()) {
                            // Loading starts before the remaining fields are copied from the same
                            // data object.
                            loadedExperienceUrl = response.getData().getExperience_url();
                            loadExperienceUrl(loadedExperienceUrl);
                            userName = response.getData().getUser_name();
                            userHeadImg = response.getData().getUser_head_img();
                            userDesc = response.getData().getUser_des();
                            experienceImage = response.getData().getExperience_image();
                            experienceProportion = response.getData().getExperience_proportion();
                            isName = response.getData().getIs_name();
                            isHeadImg = response.getData().getIs_head_img();
                            isMobile = response.getData().getIs_mobile();
                            isAuthentication = response.getData().getIs_authentication();
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                });
    }


    //点击分享
    @Override
    protected void onNewProjectShareOnClick() {
        // Sharing needs a login, so a signed-out user is sent to the login screen instead. A
        // signed-in user gets a share dialog built from the cached name, avatar, experience image
        // and proportion, which are null until a response with data arrives.
        if (!ComUtil.getLogin()) {
            ARouter.getInstance()
                    .build("/main/LoginActivity")//按照名称查找
                    .navigation();
        } else {
            LevelShareDialog.newInstance(userName,userHeadImg,experienceImage,experienceProportion).show(getFragmentManager(), "");
        }
    }


    @Subscribe
    public void onEvent(NoticeInfoChangedShare item) {
        // An empty or null name or avatar leaves the cached value unchanged, so an event changing
        // only one of them keeps the other.
        if (!TextUtils.isEmpty(item.getName())) {
            userName = item.getName();
        }
        if (!TextUtils.isEmpty(item.getHead_img())) {
            userHeadImg = item.getHead_img();
        }
        // The event is re-posted as NoticeInfoChangeOut with the values as received, empty ones
        // included. This also passes on the description, which this screen does not keep.
        EventBus.getDefault().post(new NoticeInfoChangeOut(item.getName(),item.getDes(),item.getHead_img()));



    }

    //webview goBack
    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first; only when no history is left does the
        // activity handle it normally.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is also dismissed here because the page may still be loading when the screen
        // closes. The web view is released before the base teardown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
