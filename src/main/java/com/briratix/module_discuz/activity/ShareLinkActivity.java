/*
 * Builds an invite screen where a logged-in user shares a link fetched from the server to WeChat,
 * WeChat Moments, Weibo or QQ through the Umeng share SDK, or copies it. onResume asks the
 * presenter for the link bean while none is held, and getShareLinkResult stores any non-null
 * result. Both the toolbar share icon and the invite image open InviteShareBottomDialog. Its
 * platform callbacks go through sharePlatform, which picks the WeChat or general link, stores it
 * in share_url and starts a ShareAction. onActivityResult passes results to UMShareAPI, and
 * onDestroy releases it.
 */
package com.briratix.module_discuz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.presenter.discuz.presenter.ShareLinkPresenter;
import com.briratix.module_discuz.presenter.discuz.view.ShareLinkView;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.discuz.ShareLinkBean;
import com.lorlavio.lib_common.dialog.InviteShareBottomDialog;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

@Route(path = "/discuz/ShareLinkActivity")
public class ShareLinkActivity extends BaseActivity<ShareLinkView.View,ShareLinkView.Presenter> implements ShareLinkView.View {
    /**
     * Invite image on the page; a tap runs onTopShareOnClick, so it has the same login check and
     * dialog as the toolbar icon.
     */
    private ImageView      iv_invite;
    /**
     * Set by sharePlatform to the link of the last chosen platform. onCopyLink copies it, or the
     * general (qt) link while no platform share has run.
     */
    private  String share_url ="" ;
    /**
     * Null until the presenter returns a bean; sharePlatform refuses to share and onResume keeps
     * requesting while it is null.
     */
    private ShareLinkBean shareBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_sharelink);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideBottom_layout();
        // Releases the Umeng share resources tied to this activity once it is destroyed.
        UMShareAPI.get(this).release();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Umeng SDK so shares that return through an activity result can
        // complete and reach ShareResultListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onTopShareOnClick() {
        super.onTopShareOnClick();
        // Users who are not logged in go to the login route, and the method returns before any
        // dialog is built.
        if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                    return;
        }
        InviteShareBottomDialog inviteShareDialog = new InviteShareBottomDialog();
        // The listener is attached right after show(); each callback below dismisses the dialog
        // through slideOutAndDismiss.
        inviteShareDialog.show(getSupportFragmentManager(),"");
        inviteShareDialog.setShareTopDialogItemClickListener(new InviteShareBottomDialog.ShareItemClickListener() {
            @Override
            public void onTranspond(InviteShareBottomDialog dialog) {

            }

            @Override
            public void onWechat(InviteShareBottomDialog dialog) {
                // The dialog is dismissed even when sharePlatform returned early because the bean
                // was missing or the app is not installed.
                sharePlatform(SHARE_MEDIA.WEIXIN);
                dialog.slideOutAndDismiss();
            }

            @Override
            public void onFriends(InviteShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.slideOutAndDismiss();
            }

            @Override
            public void onWebo(InviteShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.SINA);
                dialog.slideOutAndDismiss();
            }

            @Override
            public void onCopyLink(InviteShareBottomDialog dialog) {
                // The link picked by the most recent platform share, else the general (qt) link.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", share_url.isEmpty() && shareBean != null ? shareBean.getQt_share_url() : share_url));
                dialog.slideOutAndDismiss();
                // The success toast shows after every copy, whichever link was chosen.
                ToastUtil.initToast("复制成功");
            }

            @Override
            public void onDelete(InviteShareBottomDialog dialog) {

            }

            @Override
            public void onQQ(InviteShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.QQ);
                dialog.slideOutAndDismiss();
            }

            @Override
            public void onCancel(InviteShareBottomDialog dialog) {
                dialog.slideOutAndDismiss();
            }
        });
    }

    @Override
    public ShareLinkView.Presenter createPresenter() {
        // The presenter receives this activity as its view and reports back through
        // getShareLinkResult.
        return new ShareLinkPresenter(this);
    }

    @Override
    public ShareLinkView.View createView() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shareBean==null){
            // Requests only while no bean is held, so a fetch that failed or returned null is
            // retried each time the screen resumes, and a successful one is not repeated.
            getPresenter().getShareLink();

        }
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("免费获得VIP");
        // Turns on the toolbar share icon, whose click reaches onTopShareOnClick.
        setTopShareVisibility(View.VISIBLE);
        setTopShareBackground(R.mipmap.project_share_icon);
        setRightTitle("");
        iv_invite=findViewById(R.id.iv_invite_friend);
        iv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopShareOnClick();
            }
        });



        // Of the toolbar callbacks, only back does anything here, and it closes the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }
        });
    }


    @Override
    public void getShareLinkResult(ShareLinkBean shareLinkBean) {
        // A null result is ignored, so any bean stored earlier is kept.
        if (shareLinkBean!=null){
            shareBean=shareLinkBean;
        }
    }

    @Override
    public void onError(String msg) {

    }


    private void sharePlatform(SHARE_MEDIA share_media) {
             // Without a bean there are no links to share, so the user gets a failure toast.
             if (shareBean == null) {
                             ToastUtil.showToast(this, "分享信息获取失败");
                             return;
                 }

                     // QQ, WeChat and Weibo are each checked for an installed client first and
                     // return with a toast when it is missing; Moments has no such check. QQ and
                     // Weibo take the general (qt) link, and WeChat and Moments take the WeChat
                     // (wx) link.
                     if (share_media.equals(SHARE_MEDIA.QQ)) {
                                    if (!AppIsInstallUtils.isQQClientAvailable(this)) {
                                                    ToastUtil.initToast("您的手机未安装该应用");
                                                    return;
                                        }
                                    share_url = shareBean.getQt_share_url();
                   } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                            if (!AppIsInstallUtils.isWeixinAvilible(this)) {
                                            ToastUtil.initToast("您的手机未安装该应用");
                                            return;
                                    }
                                    share_url =shareBean.getWx_share_url();

                    } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                            if (!AppIsInstallUtils.isWeboClientAvailable(this)) {
                                            ToastUtil.initToast("您的手机未安装该应用");
                                            return;
                                    }
                                    share_url = shareBean.getQt_share_url();

                    } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    share_url = shareBean.getWx_share_url();
                    }

                // The card wraps whatever share_url holds after the branches above, with a fixed
                // title, description and VIP thumbnail.
                UMWeb umWeb = new UMWeb(share_url);
                    umWeb.setTitle("链宝VIP免费送啦！");
                    umWeb.setDescription("快来和我一起领链宝VIP吧～～");
                    umWeb.setThumb(new UMImage(this, com.lorlavio.lib_common.R.mipmap.vip_icon));
                // ShareResultListener receives the outcome of the share on the chosen platform.
                new ShareAction(this).setPlatform(share_media)
                                                .withMedia(umWeb).setCallback(new ShareResultListener(this))
                                                .share();
        }
}
