/*
 * Shows a bottom-anchored invite sheet that fetches the user's invite code and QR link, renders
 * them into a scrollable card, and lets the user save or share a screenshot of that card.
 * onCreateView inflates the layout, styles the dialog window and wires the views. onStart
 * stretches the window to screen width and slides the content up, and onResume requests the share
 * data that fills the QR image and invite code text. Saving and sharing both capture
 * shareScrollView as a bitmap at click time. dismissWithAnimation slides the content down, then
 * dismisses and releases the bitmap given through setQrBitmap.
 */
package com.lorlavio.lib_common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blog.www.guideview.DimenUtil;
import com.bumptech.glide.Glide;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.ShareBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
import com.lorlavio.lib_common.utils.QRUtils;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ScreenUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.trello.rxlifecycle2.components.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Invite friends dialog fragment
 * Controls the invitation dialog operations
 */
public class InviteFriendsDialog extends RxDialogFragment {

    // Animation duration in milliseconds
    private static final int ANIMATION_DURATION_MS = 200;

    // Root view of the dialog
    private View rootView;

    // Bitmap shown in the crop image
    private Bitmap bitmap;

    // Layout elements for sharing options
    private LinearLayout savePicLayout;
    private LinearLayout wechatLayout;
    private LinearLayout friendsLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qqLayout;
    private TextView cancelButton;

    // Image views
    private ImageView cropImage;
    private ImageView qrCodeImage;

    // Scroll view for sharing
    private ScrollView shareScrollView;

    // Invite code and description
    private TextView inviteCodeText;
    private TextView describeText;

    // Share item click listener
    private ShareItemClickListener shareItemClickListener;

    // Dismiss listener
    private OnDismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment attaches
        // the returned view itself.
        rootView = inflater.inflate(R.layout.invite_friends_dialog, container, false);
        // getDialog() already exists by the time onCreateView runs, and the no-title feature
        // inside setupWindow must be requested before the dialog's content view is set, so the
        // window is styled here rather than later.
        setupWindow();
        // initViews must come after rootView is assigned, because every view lookup and the
        // background click listener go through rootView.
        initViews();
        return rootView;
    }

    /**
     * Fetch invite code from API
     */
    private void loadInviteCode() {
        // The map is still empty when ComUtil.md5 is called, so md5 receives no request fields,
        // only the timestamp passed separately; time and access_token are put in afterwards, and
        // moving those puts above the md5 call would change what it receives.
        Map<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String accessToken = ComUtil.md5(params, timestamp);
        params.put("time", timestamp);
        params.put("access_token", accessToken);

        // On error, retryWhen resubscribes through RetryWithDelay(3, 2). The chain is then bound
        // to this fragment via RxUtils.bindToLifecycle and given the project scheduler transformer
        // before the ProgressSubscriber sees results.
        RetrofitClient.getApiService().getShareCode(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(getActivity(), DialogHelper.getInstance(), true, true) {
                    @Override
                    public void onNext(Object t) {
                        // The subscriber is untyped, so the payload is cast to
                        // BaseResponse<ShareBean> here before being handled.
                        handleShareResponse((BaseResponse<ShareBean>) t);
                    }

                    public void handleShareResponse(BaseResponse<ShareBean> rsp) {
                        // super.onNext runs first, so the base subscriber's own handling happens
                        // even when the data is empty and this method returns early.
                        super.onNext(rsp);
                        // A null response or null data leaves both the QR image and the invite
                        // code text as they were.
                        if (rsp == null || rsp.getData() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(rsp.getData().getCode_url())) {
                            // The app logo is decoded from resources and passed to
                            // QRUtils.createQRImage along with the code URL.
                            Bitmap logoBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.bchacha_login, null);
                            // Both sides are 110 dp converted to pixels, so at a density of 3.0
                            // the QR bitmap comes out at about 330 by 330 px.
                            Bitmap qrCodeBitmap = QRUtils.createQRImage(
                                    rsp.getData().getCode_url(),
                                    DimenUtil.dp2px(getActivity(), 110.0F),
                                    DimenUtil.dp2px(getActivity(), 110.0F),
                                    logoBitmap);
                            Glide.with(getActivity()).asBitmap().load(qrCodeBitmap).into(qrCodeImage);
                        }
                        // The invite code text is replaced only when the list object exists and
                        // its code is non-empty; otherwise the layout's existing text stays.
                        if (rsp.getData().getList() != null && !TextUtils.isEmpty(rsp.getData().getList().getCode())) {
                            inviteCodeText.setText(rsp.getData().getList().getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled entirely by ProgressSubscriber; nothing in the dialog
                        // changes on failure.
                        super.onError(e);
                    }
                });
    }

    /**
     * Initialize view components
     */
    private void initViews() {
        // Save picture layout
        savePicLayout = (LinearLayout) rootView.findViewById(R.id.ll_save_pic);
        // WeChat layout
        wechatLayout = (LinearLayout) rootView.findViewById(R.id.ll_wechat);
        // Friends circle layout
        friendsLayout = (LinearLayout) rootView.findViewById(R.id.ll_friends);
        // Weibo layout
        weiboLayout = (LinearLayout) rootView.findViewById(R.id.ll_webo);
        // Cancel button
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_btn);
        // Crop image
        cropImage = (ImageView) rootView.findViewById(R.id.crop_img);
        // QQ layout
        qqLayout = (LinearLayout) rootView.findViewById(R.id.ll_qq);
        // QR code image
        qrCodeImage = (ImageView) rootView.findViewById(R.id.im_qr_code);
        // Scroll view for sharing
        shareScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // Invite code text
        inviteCodeText = (TextView) rootView.findViewById(R.id.tv_invite_code);
        // Describe text
        describeText = (TextView) rootView.findViewById(R.id.tv_describe);

        // Set HTML formatted text
        Spanned text = Html.fromHtml("您将获得<font color='#ff0000'>10积分</font>额外奖励");
        // The description is parsed from HTML so that the reward amount inside the font tag is
        // drawn in red while the rest keeps the view's own color.
        describeText.setText(text);

        // Bind click listeners
        bindClickListeners();

        // Call dismiss listener
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // Dismiss dialog on background click
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer area dismisses immediately without the slide-out used by the
                // cancel button. Child views that have their own click listeners consume their
                // taps, so those taps never reach this listener.
                dismiss();
            }
        });
    }

    private void bindClickListeners() {

        // Save picture
        savePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is taken from the scroll view as it looks at tap time, so the QR code
                // and invite code appear only if loadInviteCode has already filled them.
                Bitmap bitmap = ScreenUtils.getBitmapByView(shareScrollView);
                ScreenUtils.saveBitmap(getActivity(), bitmap);
            }
        });

        // WeChat share
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN);
            }
        });

        // Friends circle share
        friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEIXIN_CIRCLE falls through to the final else branch in shareToPlatform, so this
                // route records its event but runs no app-installed check.
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // Weibo share
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.SINA);
            }
        });

        // QQ share
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.QQ);
            }
        });

        // Cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel uses the animated dismissal, which also recycles the stored bitmap when
                // the animation ends.
                dismissWithAnimation();
            }
        });
    }

    /**
     * Handle sharing to social platforms
     * @param shareMedia The platform to share to
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        // Each branch records a different MobclickAgent event. For QQ, WEIXIN and SINA, a missing
        // client app ends the method with a toast before any screenshot is taken; every other
        // platform goes to the else branch and only records its event.
        if (shareMedia.equals(SHARE_MEDIA.QQ)) {
            MobclickAgent.onEvent(getActivity(), "Share_qq");
            if (!AppIsInstallUtils.isQQClientAvailable(getActivity())) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (shareMedia.equals(SHARE_MEDIA.WEIXIN)) {
            MobclickAgent.onEvent(getActivity(), "Share_weixin");
            if (!AppIsInstallUtils.isWeixinAvilible(getActivity())) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (shareMedia.equals(SHARE_MEDIA.SINA)) {
            MobclickAgent.onEvent(getActivity(), "Share_weibo");
            if (!AppIsInstallUtils.isWeboClientAvailable(getActivity())) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else {
            MobclickAgent.onEvent(getActivity(), "Share_pengyouquan");
        }

        // The shared image is a fresh capture of the card, taken only after the checks above have
        // passed.
        Bitmap shareBitmap = ScreenUtils.getBitmapByView(shareScrollView);
        UMImage image = new UMImage(getActivity(),shareBitmap);

        // The callback decides what happens to the dialog afterwards: only a successful result
        // closes it, while an error or a cancel leaves it open with a toast.
        new ShareAction(getActivity())
                .setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.initToast("分享成功");
                        // Success shows a toast first and then starts the slide-out, so the dialog
                        // closes 200 ms later in onAnimationEnd.
                        dismissWithAnimation();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (throwable != null) {
                            // The throwable may be null, so its message is logged only when one is
                            // present; the failure toast is shown either way.
                            LogUtils.d("throw:" + throwable.getMessage());
                        }
                        ToastUtil.initToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        ToastUtil.initToast("分享取消");
                    }
                }).share();
    }

    /**
     * The bitmap is kept so dismissWithAnimation can recycle it later. It is loaded into cropImage
     * right away only if initViews has already run; before onCreateView, cropImage is still null
     * and only the field is set.
     */
    public void setQrBitmap(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        if (cropImage != null) {
            Glide.with(context).asBitmap().load(this.bitmap).into(cropImage);
        }
    }

    /**
     * Start the enter animation
     * @param view The view to animate
     */
    private void startEnterAnimation(View view) {
        // The Y offset runs from 1.0 to 0.0 of the view's own height, so a 600 px tall view starts
        // 600 px below its resting place and rises into it over 200 ms.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(ANIMATION_DURATION_MS);
        translateAnimation.setFillEnabled(true);
        // Fill-after keeps the view at the animation's end position once it finishes.
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    /**
     * Dismiss dialog with animation
     */
    public void dismissWithAnimation() {
        // This is the reverse of the enter animation: the view moves from its resting place down
        // by its full height, for example 600 px for a 600 px tall view.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(ANIMATION_DURATION_MS);
        translateAnimation.setFillEnabled(true);
        // Fill-after keeps the view fully below its resting place so it does not jump back into
        // view before dismiss() runs.
        translateAnimation.setFillAfter(true);
        rootView.startAnimation(translateAnimation);
        // The listener is attached right after the start call and still receives the end event
        // when the 200 ms run completes.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss() happens only after the slide-out ends. The bitmap is then recycled and
                // nulled, so a second run of this method skips the recycle.
                dismiss();
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        // The window width is taken from the display metrics while the height stays whatever the
        // window attributes already hold. This runs on every onStart, so the enter animation
        // replays each time the dialog becomes visible again.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        startEnterAnimation(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The share data is requested again on every resume, for example after returning from a
        // sharing app, and each response overwrites the QR image and code text.
        loadInviteCode();
    }

    /**
     * Set the click listener for share items
     * @param shareItemClickListener The click listener
     */
    public void setShareTopDialogItemClickListener(ShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    /**
     * Interface for handling share item clicks
     */
    public interface ShareItemClickListener {
        void onSavePic(ScrollView view);
        void onWechatShare(ScrollView view);
        void onWechatCircleShare(ScrollView view);
        void onWeiboShare(ScrollView view);
        void onQqShare(ScrollView view);
        void onCancel();
    }

    /**
     * Setup the window properties for the dialog
     */
    private void setupWindow() {
        // A window feature can only be requested before content is set, which is why this method
        // is called from onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A background color of 0 is fully transparent. Together with zero padding, this lets the
        // inflated layout's own background reach the window edges.
        decorView.setBackground(new ColorDrawable(0));
        decorView.setPadding(0, 0, 0, 0);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with match-parent width anchors the sheet across the bottom of the
        // screen; onStart later sets the width again from the display metrics.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Interface for handling dismiss events
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
