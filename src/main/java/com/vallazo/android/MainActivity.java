/*
 * Runs the launch screen: it shows a cached launch image, checks permissions, loads settings and
 * an optional ad, then routes onward. Two seconds after onCreate the handler runs checkPermission;
 * once the four permissions are held, the presenter loads default settings, and getDataSuccess
 * starts the AI-switch request, the launch-picture query and the ad query. The ad callbacks, an
 * ad-load failure or the end of the ad countdown reach checkLocalSettings, which posts message 0
 * (main screen) or 1 (welcome screen) to the handler. The launch image is cached as launch.png at
 * the external storage root, and its source URL is kept in shared preferences to skip repeat
 * downloads.
 */
package com.vallazo.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallazo.android.contract.StartContract;
import com.vallazo.android.contract.impl.StartPresenter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.AdvertisementBean;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.main.StartUpBean;
import com.lorlavio.lib_common.bean.quate.PostBackgroundBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.RxUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity<StartContract.View2, StartContract.Presenter> implements StartContract.View2 {
    private final int permissionRequestCode = 1001;
    private final int settingRequestCode = 3001;
    private boolean hasLocalBitmap = false;
    private ImageView startUpImage = null;
    private CountDownTimer countDownTimer;

    /**
     * Message codes: 0 opens the main route, 1 the welcome screen, 3 starts the permission check;
     * any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                navigateToMain();
            } else if (msg.what == 1) {
                navigateToWelcome();
            } else if (msg.what == 3) {
                checkPermission();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cached launch image is read before the layout is set, so a missing or unreadable
        // file just leaves bitmap null and the view hidden.
        Bitmap bitmap = getLocalBitmap();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (bitmap != null) {//本地有启动图时先显示
            hasLocalBitmap = true;
            startUpImage = (ImageView) this.findViewById(R.id.iv_start_up);
            startUpImage.setImageBitmap(bitmap);
            startUpImage.setVisibility(View.VISIBLE);
        }

        hideSearch();

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        ComUtil.changeStatusBarTextColor(this, true);

        //注入对象
        ARouter.getInstance().inject(this);

        // The permission check, and so the whole loading chain, starts only after this two-second
        // delay.
        handler.sendEmptyMessageDelayed(3, 2000);
    }

    @Override
    public StartContract.Presenter createPresenter() {
        return new StartPresenter(this);
    }

    @Override
    public StartContract.View2 createView() {
        return this;
    }

    @Override
    public void init() {
    }

    private void navigateToMain() {
        // Each navigation finishes this activity so Back does not return to the launch screen.
        ARouter.getInstance().build("/main/MianMainActivity").navigation();
        finish();
    }

    private void navigateToWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 权限申请结果监听
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调
            switch (requestCode) {
                // Only the request made in checkPermission continues loading; other request codes
                // are ignored.
                case permissionRequestCode:
                    getPresenter().loadDefSetting();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(MainActivity.this, settingRequestCode)
                        .setNegativeButton(R.string.cannel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            } else {
                finish();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 权限申请结果回调
        com.yanzhenjie.permission.AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    public void checkPermission() {
        // All four permissions must already be held to skip the request and load settings
        // directly.
        if (com.yanzhenjie.permission.AndPermission.hasPermission(MainActivity.this, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA")) {
            getPresenter().loadDefSetting();
        } else {
            com.yanzhenjie.permission.AndPermission.with(MainActivity.this).requestCode(permissionRequestCode).permission(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.CAMERA")
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, @NonNull Rationale rationale) {
                            com.yanzhenjie.permission.AndPermission.rationaleDialog(MainActivity.this, rationale).setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                        }
                    }).send();
        }
    }

    private void checkLocalSettings() {
        // No stored CoinInfoBean rows means a first run, which goes to the welcome screen; any
        // stored row goes straight to the main screen.
        List<CoinInfoBean> list = SQLiteUtils.getInstance().getAllUsers();
        if (list == null || list.size() == 0) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    private void fetchPostBackground() {
        Map<String, String> params = new HashMap<String, String>();

        String type = "index_post_type";
        params.put("type", type);

        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed from the params before time and access_token are added, so it
        // covers only the type entry plus the separate time value; moving these puts before the
        // md5 call would change the token.
        String access_token = ComUtil.md5(params, time);

        params.put("time", time);
        params.put("access_token", access_token);

        RetrofitClient.getApiService().getPostBackground(params)
                .compose(RxUtils.bindToLifecycle((BaseViewImp) this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(this, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object o) {
                        BaseResponse<PostBackgroundBean> baseResponse = (BaseResponse<PostBackgroundBean>) o;
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse<PostBackgroundBean> response) {
                        super.onNext(response);
                        // Only a status of 200 updates the AI switch; other statuses leave it as
                        // it was.
                        if (response.getStatus() == 200) {
                            applyBackgroundBean(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void applyBackgroundBean(final PostBackgroundBean bean) {
        ComUtil.updateAiOpen(bean.getAi_is_open());
    }

    @Override
    public void getDataSuccess(DefSettingBean data) {
        // The puuid is saved first so the three requests started below can read it from
        // preferences.
        PreferenceTool.putString(AppConstants.PUUID_KEY, data.getPuuid());
        fetchPostBackground();//更新ai开关状态
        getPresenter().loadStartUpPic();//查询启动图信息
        getPresenter().loadAdvertisement();
    }

    //资源文件是否存在
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    @Override
    public void getAdvertisementResult(List<AdvertisementBean.DataBean> data) {
        // Only the first ad in the list is used, and only when its show_advert flag is 1; anything
        // else goes straight to checkLocalSettings.
        if (data != null && data.size() > 0 && data.get(0).getShow_advert() == 1) {

            AdvertisementBean.DataBean firstAd = data.get(0);
            final int time = firstAd.getShow_time();
            String url = firstAd.getPhoto();

            final RelativeLayout splashLayout = (RelativeLayout) this.findViewById(R.id.splash_rl);
            ImageView ivSplash = (ImageView) this.findViewById(R.id.splash_iv);
            final Button btSplash = (Button) this.findViewById(R.id.splash_bn);

            Log.i(MainActivity.class.getSimpleName(), url);
            Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // If the ad image cannot load, the user is routed on without a countdown.
                    checkLocalSettings();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (startUpImage != null) {
                        startUpImage.setVisibility(View.GONE);
                    }
                    splashLayout.setVisibility(View.VISIBLE);
                    // Shows the full count before the first tick; for example show_time 5 shows
                    // "5)", and ticks then show the remaining milliseconds divided by 1000,
                    // truncated, so 4999 shows "4)".
                    btSplash.setText(time + ")");
                    countDownTimer = new CountDownTimer(time * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btSplash.setText(millisUntilFinished / 1000 + ")");
                        }

                        @Override
                        public void onFinish() {
                            btSplash.setText("");
                            // The jumped flag makes the countdown end and the skip button route
                            // only once between them, whichever comes first.
                            if (!jumped) {
                                jumped = true;
                                checkLocalSettings();
                            }
                        }
                    };
                    countDownTimer.start();
                    btSplash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!jumped) {
                                jumped = true;
                                checkLocalSettings();
                            }
                        }
                    });
                    return false;
                }
            }).into(ivSplash);

        } else {
            checkLocalSettings();
        }
    }

    @Override
    public void getAdvertisementFailed() {
        checkLocalSettings();
    }

    /**
     * Set once the ad countdown or skip button has routed onward, blocking a second navigation.
     */
    private boolean jumped;

    @Override
    public void getStartUpPic(List<StartUpBean> datas) {
        if (datas != null && datas.size() > 0) {
            StartUpBean bean = datas.get(0);
            String savePicUrl = ComUtil.getSp().getString(AppConstants.START_UP_PIC_KEY, "");
            // With a cached image on screen, a download happens only when the server's photo URL
            // differs from the saved one; without a cached image any non-empty photo URL is
            // downloaded.
            if (hasLocalBitmap) {
                if (!TextUtils.isEmpty(bean.photo)) {//服务器返回了启动图
                    if (!bean.photo.equals(savePicUrl)) {
                        downloadImage(bean.photo);//下载新的启动图
                    }
                }
            } else {
                if (!TextUtils.isEmpty(bean.photo)) {//服务器返回了启动图
                    downloadImage(bean.photo);//下载新的启动图
                }
            }
        } else {//要删除保存在本地的启动图
            // An empty or null list means no launch image should show, so the cached file is
            // deleted and the next start shows none.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/launch.png");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onError() {
        // A failed launch-picture query still goes on to the ad query, so routing continues.
        getPresenter().loadAdvertisement();
    }

    public void downloadImage(final String url) {

        // Glide's get() blocks until the file is downloaded, so it must run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE is Glide's original-size marker, so the image is fetched
                    // without resizing.
                    File file = Glide.with(getApplicationContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    try {
                        File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "");
                        if (!sd.exists())
                            sd.mkdirs();
                        String path = file.getPath();
                        PictureFileUtils.copyFile(path, sd + "/launch.png");//图片名称改成launch.png
                        // The URL is saved only after the copy succeeds, so a failed copy is
                        // retried on a later start.
                        ComUtil.getSp().edit().putString(AppConstants.START_UP_PIC_KEY, url).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns null when launch.png does not exist or cannot be decoded as an image.
     */
    public Bitmap getLocalBitmap() {
        Bitmap bm = null;
        try {
            File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "");
            FileInputStream fis = new FileInputStream(sd + "/launch.png");
            bm = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bm;
    }
}
