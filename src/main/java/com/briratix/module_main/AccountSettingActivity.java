/*
 * Shows and changes which logins are bound to the account: mobile, email, WeChat and Weibo.
 * BindPresenter loads the bindings, and getBindInfoResult stores each status and updates the
 * views. Tapping an unbound WeChat or Weibo icon runs UMeng authorization, whose onComplete asks
 * the presenter to check the account. getCheckAccount then binds directly or after showBindDialog,
 * and bindAccountResult updates the icon. Tapping a bound icon opens showUnbindDialog, which
 * unbinds only while another login remains. The weixinClicked and weiboClicked flags carry the
 * chosen platform through these asynchronous steps, and a REFRESH_BIND_INFO event reloads
 * everything.
 */
package com.briratix.module_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briratix.module_main.presenter.BindPresenter;
import com.briratix.module_main.presenter.BindView;
import com.ligl.android.widget.iosdialog.IOSDialog;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户设置
 */
public class AccountSettingActivity extends BaseActivity<BindView.View, BindView.Presenter> implements BindView.View {

    private String TAG = "AccountSettingActivity";
    private ImageView wechatBindView;
    private ImageView weiboBindView;
    private TextView accountResourceView;
    private TextView emailResourceView;
    private TextView accountLayoutView;
    private TextView emailLayoutView;
    private TextView editPasswordView;
    /**
     * These credentials come from the last completed third-party authorization; getCheckAccount
     * and showBindDialog pass them to bindAccount.
     */
    private String openId;
    private String accessToken;
    /**
     * Bind statuses from getBindInfoResult, all starting at 0. The code treats 1 as bound and any
     * other value as not bound. bindAccountResult and unBindAccountResult also change the WeChat
     * and Weibo values.
     */
    private int mobileBindStatus = 0;
    private int emailBindStatus = 0;
    private int weixinBindStatus = 0;
    private int weiboBindStatus = 0;
    /**
     * These flags tell the shared dialog, check and result callbacks which platform the current
     * flow belongs to. A flag is set on click, which clears the other one, and is otherwise cleared
     * by bindAccountResult or unBindAccountResult.
     */
    private boolean weixinClicked = false;
    private boolean weiboClicked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_accountsetting);
        // Registering here lets onEventMainThread reload the bindings when another screen posts
        // REFRESH_BIND_INFO.
        EventBus.getDefault().register(this);
    }

    @Override
    public BindView.Presenter createPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public BindView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("账户设置");
        wechatBindView = (ImageView) findViewById(R.id.wechat_bind);
        weiboBindView = (ImageView) findViewById(R.id.weibo_bind);
        accountResourceView = (TextView) findViewById(R.id.account_resource);
        emailResourceView = (TextView) findViewById(R.id.email_resource);
        emailLayoutView = (TextView) findViewById(R.id.email_layout);
        accountLayoutView = (TextView) findViewById(R.id.account_layout);
        editPasswordView = (TextView) findViewById(R.id.edit_password);
        initClickListeners();
        // Views and listeners are set up before the request, so getBindInfoResult has views to
        // write into.
        loadBindInfo();

    }

    private void loadBindInfo() {
        getPresenter().getBindInfo();
    }

    private void initClickListeners() {
        wechatBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinClicked = true;
                weiboClicked = false;
                //已经绑定的弹框
                if(weixinBindStatus == 1){
                    // Unbinding is offered only while another login remains. For example, weixin 1
                    // with mobile, email and weibo all 0 shows the second message, and confirming
                    // it leads to mobile binding rather than unbinding.
                    if (mobileBindStatus == 1 || emailBindStatus == 1||weiboBindStatus == 1) {
                        showUnbindDialog("是否解除微信账号绑定");

                    } else {
                        //只绑定一个账户，需要先绑定手机号
                        showUnbindDialog("解除绑定微信号将退出账号，请先绑定手机号");
                    }

                }else {
                    // Not bound yet, so authorization starts here and binding continues in
                    // authorizeThirdParty's onComplete.
                    authorizeThirdParty(SHARE_MEDIA.WEIXIN);
                }


            }
        });
        weiboBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiboClicked = true;
                weixinClicked = false;
                //第三方已经绑定的解绑弹框
                if(weiboBindStatus == 1){
                    //还绑定了一个账号
                    if(mobileBindStatus == 1||emailBindStatus == 1||weixinBindStatus==1){
                       showUnbindDialog("是否解除微博账号绑定");
                    }else{
                        //只绑定一个账户，需要先绑定手机号
                        showUnbindDialog("解除绑定微博号将退出账号，请先绑定手机号");

                    }

                }else{
                    authorizeThirdParty(SHARE_MEDIA.SINA);
                }


            }
        });
        accountLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(com.briratix.module_main.AccountSettingActivity.this, BindPhoneActivity.class);
                intent.putExtra("type", "mobile");
                // The current mobile status goes along, 1 when a number is already bound, so
                // BindPhoneActivity knows the existing state.
                intent.putExtra("isUpdate", mobileBindStatus);
                startActivity(intent);

            }
        });
        emailLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(com.briratix.module_main.AccountSettingActivity.this, BindPhoneActivity.class);
                // The same screen is reused for email, told apart by the type extra.
                intent.putExtra("type", "email");
                intent.putExtra("isUpdate", emailBindStatus);
                startActivity(intent);

            }
        });
        editPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过修改密码跳转到找回密码这个界面，改变标题
                Intent intent = new Intent(com.briratix.module_main.AccountSettingActivity.this, FindPasswordActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });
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
     * Both unbind messages share this dialog. Its confirm handler re-checks the other statuses
     * instead of relying on which message was shown, and acts on whichever flag is set. Cancel
     * does nothing and leaves the flag set until the next click.
     */
    private void showUnbindDialog(String message) {
        new IOSDialog.Builder(com.briratix.module_main.AccountSettingActivity.this)
                .setCancelable(false).setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (weiboClicked) {
                    if (mobileBindStatus == 1 || emailBindStatus == 1||weixinBindStatus ==1) {
                        // Only the request is sent here; the status and icon change in
                        // unBindAccountResult once the server answers with 1.
                        getPresenter().unBindAccount("weibo");

                    } else {
                        //只绑定一个账户，需要先绑定手机号
                        Intent intent = new Intent(com.briratix.module_main.AccountSettingActivity.this, BindPhoneActivity.class);
                        intent.putExtra("type", "mobile");
                        intent.putExtra("isUpdate", mobileBindStatus);
                        startActivity(intent);

                    }
                }

                if (weixinClicked) {
                    if (mobileBindStatus == 1 || emailBindStatus == 1||weiboBindStatus ==1) {
                        getPresenter().unBindAccount("weixin");

                    } else {
                        //只绑定一个账户，需要先绑定手机号
                        Intent intent = new Intent(com.briratix.module_main.AccountSettingActivity.this, BindPhoneActivity.class);
                        intent.putExtra("type", "mobile");
                        intent.putExtra("isUpdate", mobileBindStatus);
                        startActivity(intent);


                    }
                }


            }
        }).show();
    }

    @Override
    public void getBindInfoResult(List<BindBean> bindBeanList) {
        // A null or empty list returns early and leaves every status and view as it was.
        if (null == bindBeanList || bindBeanList.size() == 0) {
            return;
        }

        // Each entry is matched by type, ignoring case. Unknown types are skipped, and a later
        // entry of the same type overwrites an earlier one.
        for (BindBean bindBean : bindBeanList) {
            if ("mobile".equalsIgnoreCase(bindBean.getType())) {
                mobileBindStatus = bindBean.getBindStatus();
                // The change-password entry is visible only while a mobile number is bound.
                if (bindBean.getBindStatus() == 1) {
                    accountResourceView.setText(bindBean.getBindinfo());
                    editPasswordView.setVisibility(View.VISIBLE);
                } else {
                    editPasswordView.setVisibility(View.GONE);
                }
            } else if ("email".equalsIgnoreCase(bindBean.getType())) {
                emailBindStatus = bindBean.getBindStatus();
                // Only a bound email writes its bindinfo; an unbound entry leaves whatever text
                // the view already had.
                if (bindBean.getBindStatus() == 1) {
                    emailResourceView.setText(bindBean.getBindinfo());
                }
            } else if ("weixin".equalsIgnoreCase(bindBean.getType())) {
                weixinBindStatus = bindBean.getBindStatus();
                if (bindBean.getBindStatus() == 1) {
                    wechatBindView.setImageResource(R.mipmap.check_box_green);
                } else {
                    wechatBindView.setImageResource(R.mipmap.check_box_gray);
                }
            } else if ("weibo".equalsIgnoreCase(bindBean.getType())) {
                weiboBindStatus = bindBean.getBindStatus();
                if (bindBean.getBindStatus() == 1) {
                    weiboBindView.setImageResource(R.mipmap.check_box_green);
                } else {
                    weiboBindView.setImageResource(R.mipmap.check_box_gray);
                }
            }


        }
    }

    @Override
    public void getCheckResult(BaseResponse<CheckBean> checkBean) {

    }

    @Override
    public void bindAccountResult(int status) {
        // Only the platform whose flag is set is updated. Status 1 marks it bound and turns its
        // icon green, any other status changes nothing, and the flag is cleared either way.
        if(weiboClicked){
            if (status==1) {
                weiboBindStatus = 1;
                weiboBindView.setImageResource(R.mipmap.check_box_green);
            }
            weiboClicked = false;
        }

        if (weixinClicked) {
            if (status==1) {
                weixinBindStatus=1;
                wechatBindView.setImageResource(R.mipmap.check_box_green);
            }
            weixinClicked = false;
        }
    }

    @Override
    public void unBindAccountResult(int status) {
        // This mirrors bindAccountResult: status 1 marks the platform unbound and greys its icon,
        // and the flag is cleared whatever the status.
        if(weiboClicked){
            if(status ==1){
                weiboBindStatus = 0;
                weiboBindView.setImageResource(R.mipmap.check_box_gray);
            }
            weiboClicked = false;

        }

        if(weixinClicked){
            if(status==1){
                weixinBindStatus = 0;
                wechatBindView.setImageResource(R.mipmap.check_box_gray);
            }
            weixinClicked = false;

        }
    }


    //检查账号信息
    @Override
    public void getCheckAccount(BaseResponse<CheckBean> checkBeanBaseResponse) {
        // Only status 1 continues. An empty message binds right away, while a non-empty message is
        // shown in showBindDialog, whose confirm binds anyway. Any other status does nothing and
        // leaves the flag set.
        if (checkBeanBaseResponse.getStatus() == 1) {
            if (TextUtils.isEmpty(checkBeanBaseResponse.getData().getMes())) {
                //第符合绑定条件之后，
                if (weiboClicked) {
                    // Empty strings fill the other parameters; only openId, the platform name and
                    // accessToken come from the authorization.
                    getPresenter().bindAccount(openId,
                            "", "", "weibo",
                            "", "", accessToken);

                }
                if (weixinClicked) {
                    getPresenter().bindAccount(openId,
                            "", "", "weixin",
                            "", "", accessToken);
                }

            } else {
                showBindDialog(checkBeanBaseResponse.getData().getMes());
            }

        }
    }



    private void authorizeThirdParty(SHARE_MEDIA shareMedia) {
        // The result arrives through this listener. onError and onCancel only log, so the click
        // flag stays set until the next click changes it.
        UMShareAPI.get(this).getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e(TAG, "onError 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                // The uid and access_token entries of the result map become openId and
                // accessToken, which the later check and bind calls send.
                openId = map.get("uid");
                accessToken = map.get("access_token");
                Log.e(TAG, "onError 授权中");
                //检查账户
                if (share_media == SHARE_MEDIA.SINA) {
                    getPresenter().getCheckAccount("weibo", openId);
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    getPresenter().getCheckAccount("weixin", openId);
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e(TAG, "onCancel 授权取消");
            }
        });
    }

    /**
     * Shows the server's check message. Confirming binds the platform whose flag is set, and
     * cancelling leaves it unbound with the flag still set.
     */
    private void showBindDialog(String error) {
        new IOSDialog.Builder(com.briratix.module_main.AccountSettingActivity.this)
                .setCancelable(false).setMessage(error)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //绑定账户，如果已绑定弹框
                if (weiboClicked) {
                    getPresenter().bindAccount(openId,
                            "", "", "weibo",
                            "", "", accessToken);

                }
                if (weixinClicked) {
                    getPresenter().bindAccount(openId,
                            "", "", "weixin",
                            "", "", accessToken);

                }


            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives activity results so the authorization started in authorizeThirdParty
        // can finish and call its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean msg) {

        // Only REFRESH_BIND_INFO triggers a reload, and ThreadMode.MAIN runs this subscriber on
        // the main thread.
        if (msg.getmMsg() == AppConstants.REFRESH_BIND_INFO) {
            loadBindInfo();
        }

    }
}
