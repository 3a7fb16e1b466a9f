/*
 * Shows a bottom-anchored share card filled from four fragment arguments (user name, avatar URL,
 * level-icon URL and experience text). From that card it either saves a snapshot of the scroll
 * view or shares the snapshot as an image to WeChat, WeChat Moments, Weibo or QQ. newInstance
 * packs the arguments, and onCreateView configures the dialog window, binds the views and wires
 * the click handlers. onStart then stretches the window to full display width and slides the
 * content up. Cancel and a successful share slide it back down, dismiss it, and free any bitmap
 * given through setBitmap.
 */
package com.lorlavio.lib_common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.LogUtils;
import com.lorlavio.lib_common.utils.ScreenUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.trello.rxlifecycle2.components.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ShareDialog.
 */
public class LevelShareDialog extends RxDialogFragment {
    /**
     * Source of every snapshot: both saving and sharing call ScreenUtils.getBitmapByView on it
     * when clicked, so they capture whatever it shows at that moment.
     */
    private ScrollView scrollView;
    private LinearLayout savePicLayout;
    private LinearLayout wechatLayout;
    private LinearLayout friendsLayout;
    private LinearLayout weiboLayout;
    private TextView cancelButton;
    private ShareTopDialogItemClickListener itemClickListener;
    /**
     * Milliseconds, shared by the slide-in and the slide-out so both take the same 200 ms.
     */
    private static final int ANIMATION_DURATION = 200;
    private DismissCallback dismissCallback;
    private ImageView cropImage;
    /**
     * Held only so it can be recycled and nulled after the slide-out ends; cropImage shows it only
     * when setBitmap runs after the views exist.
     */
    private Bitmap bitmap;
    private LinearLayout qqLayout;
    private ImageView levelIcon;
    private TextView contentText;
    private TextView nameText;
    private CircleImageView headImage;
    private View rootView;

    /**
     * Values travel in the arguments Bundle rather than fields, so Android restores them when it
     * re-creates the fragment; any of them may be null, which initViews treats like an empty
     * string.
     */
    public static LevelShareDialog newInstance(String userName, String userHeadImg, String experienceImage, String experienceProportion) {
        Bundle args = new Bundle();
        LevelShareDialog fragment = new LevelShareDialog();
        args.putString("user_name", userName);
        args.putString("user_head_img", userHeadImg);
        args.putString("experience_image", experienceImage);
        args.putString("experience_proportion", experienceProportion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment installs the returned view as the
        // dialog's content itself.
        rootView = inflater.inflate(R.layout.level_share_dialog, container, false);

        // Runs here because getDialog() already exists once a shown DialogFragment reaches
        // onCreateView, and the no-title feature must be requested before the dialog's content is
        // set.
        configureWindow();

        initViews();

        return rootView;
    }

    private void initViews() {
        // Requires creation through newInstance; without arguments getArguments() is null and
        // these reads throw.
        String userName = getArguments().getString("user_name");
        String userHeadImg = getArguments().getString("user_head_img");
        String experienceImage = getArguments().getString("experience_image");
        String experienceProportion = getArguments().getString("experience_proportion");
        headImage = (CircleImageView) rootView.findViewById(R.id.head_img);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        levelIcon = (ImageView) rootView.findViewById(R.id.iv_level);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        savePicLayout = (LinearLayout) rootView.findViewById(R.id.ll_save_pic);
        wechatLayout = (LinearLayout) rootView.findViewById(R.id.ll_wechat);
        friendsLayout = (LinearLayout) rootView.findViewById(R.id.ll_friends);
        weiboLayout = (LinearLayout) rootView.findViewById(R.id.ll_webo);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_btn);
        cropImage = (ImageView) rootView.findViewById(R.id.crop_img);
        qqLayout = (LinearLayout) rootView.findViewById(R.id.ll_qq);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // A null or empty URL skips loading, leaving the avatar as the layout declares it.
        if (!TextUtils.isEmpty(userHeadImg))
            Glide.with(getActivity()).load(userHeadImg)
                    .into(headImage);
        // Sets blank text explicitly for a null or empty name rather than leaving the layout's
        // placeholder text.
        if (!TextUtils.isEmpty(userName))
            nameText.setText(userName);
        else nameText.setText("");
        if (!TextUtils.isEmpty(experienceImage))
            Glide.with(getActivity()).load(experienceImage)
                    .into(levelIcon);
        if (!TextUtils.isEmpty(experienceProportion))
            contentText.setText(experienceProportion);
        else contentText.setText("");
        setClickListeners();
        if (dismissCallback != null) {
            dismissCallback.onComplete();
        }
        // Taps on the root itself, outside children that handle their own clicks, close the dialog
        // at once without the slide-out animation.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelShareDialog.this.dismiss();
            }
        });
    }


    private void setClickListeners() {
        // Saving neither dismisses the dialog nor records an analytics event, unlike the share
        // buttons.
        savePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片
                ScreenUtils.saveBitmap(getActivity(), ScreenUtils.getBitmapByView(scrollView));
            }
        });
        // Each platform button differs only in the SHARE_MEDIA value handed to shareToPlatform.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN);
            }
        });
        friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.SINA);
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.QQ);
            }
        });

        // Cancel takes the animated path, so the dialog stays visible for 200 ms before dismiss.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissWithAnimation();
            }
        });
    }

    /**
     * 分享到第三方平台
     *
     * @param share_media 分享平台
     */
    private void shareToPlatform(SHARE_MEDIA share_media) {
        // QQ, WEIXIN and SINA each record their own analytics event and stop with a toast when
        // their client app is missing; any other value, here WEIXIN_CIRCLE, records the Moments
        // event and continues with no install check, so tapping Moments without WeChat still
        // reaches ShareAction.
        if (share_media.equals(SHARE_MEDIA.QQ)) {
            MobclickAgent.onEvent(getActivity(), "Share_qq");
            if (!AppIsInstallUtils.isQQClientAvailable(getActivity())) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            MobclickAgent.onEvent(getActivity(), "Share_weixin");
            if (!AppIsInstallUtils.isWeixinAvilible(getActivity())) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
            MobclickAgent.onEvent(getActivity(), "Share_weibo");
            if (!AppIsInstallUtils.isWeboClientAvailable(getActivity())) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else {
            MobclickAgent.onEvent(getActivity(), "Share_pengyouquan");
        }

        // The snapshot is taken after the install check, so an aborted share never renders the
        // view.
        UMImage image = new UMImage(getActivity(), ScreenUtils.getBitmapByView(scrollView));
        new ShareAction(getActivity()).setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }


                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.initToast("分享成功");
                        dismissWithAnimation();
                        // dismissWithAnimation only starts the 200 ms animation, so the fragment
                        // is still attached and getActivity() still answers when this event is
                        // logged.
                        MobclickAgent.onEvent(getActivity(), "Level_Share");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        // Only the message is logged, and only when a throwable is present; the
                        // toast appears either way.
                        if (throwable != null) {
                            LogUtils.d("throw:" + throwable.getMessage());
                        }
                        ToastUtil.initToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.initToast("分享取消");
                    }
                }).share();
    }

    /**
     * Before onCreateView cropImage is null, so the bitmap is only stored for later recycling and
     * not shown, since initViews never reads it.
     */
    public void setBitmap(Context context, Bitmap resource) {
        bitmap = resource;
        if (cropImage != null) {
            Glide.with(context).asBitmap().load(bitmap).into(cropImage);
        }
    }

    /**
     * Y runs from 1.0 to 0.0 of the view's own height, so the content starts one full height below
     * its place and slides up; fillAfter keeps the end position.
     */
    private void animateIn(View rootView) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        rootView.startAnimation(animation);
    }

    public void dismissWithAnimation() {
        // The reverse of animateIn: Y runs from 0.0 to 1.0 of the view's height, and fillAfter
        // holds the content off the bottom edge until dismiss removes the window.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        rootView.startAnimation(animation);
        // Attached just after startAnimation, which is still in time because the animation only
        // advances in later draw passes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bitmap is recycled only after the dialog is dismissed, and nulling it stops
                // a second run of this path from recycling it twice.
                dismiss();
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // Width is the whole display width in pixels, e.g. a 1080-pixel-wide screen gives
        // setLayout(1080, height).
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dialogWidth = displayMetrics.widthPixels;

        // Height is read back from the window's current attributes, so only the width changes.
        int dialogHeight = getDialog().getWindow().getAttributes().height;

        // set the dimensions of the dialog
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        // Placed in onStart, so the slide-in replays each time the fragment starts again, such as
        // when returning from a share app.
        animateIn(rootView);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void setShareTopDialogItemClickListener(ShareTopDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void configureWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();

        // A transparent background and zero padding let the inflated layout reach the window edges
        // instead of sitting inside the default dialog frame.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        decorView.setPadding(0, 0, 0, 0);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width anchors the sheet to the screen bottom; onStart
        // later sets the width in pixels.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

    }



    public interface ShareTopDialogItemClickListener {
        void onSavePic(ScrollView scrollView);

        void onWechatShare(ScrollView scrollView);

        void onFriendsShare(ScrollView scrollView);

        void onWeiboShare(ScrollView scrollView);

        void onQqShare(ScrollView scrollView);

        void onCancel();
    }

    public interface DismissCallback {
        void onComplete();
    }
}
