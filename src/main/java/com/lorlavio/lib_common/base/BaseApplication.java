/*
 * Sets up process-wide services when the app starts and holds state that other code reads through
 * static fields and getters. onCreate stores the singleton, takes the clipboard service, and
 * configures the image loader and crash reporting on the main thread. It then starts a background
 * thread that opens the greenDAO database and sets up Umeng analytics, sharing and push, in that
 * order. A lifecycle callback tracks the foreground AppCompatActivity so that
 * showForceLogoutDialog has a fragment manager to show its dialog on. Push notification clicks are
 * parsed from JSON and routed to screens through ARouter paths.
 */
package com.lorlavio.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.UmPostBean;
import com.lorlavio.lib_common.dialog.ForceLogoutDialog;
import com.lorlavio.lib_common.greendao.DaoMaster;
import com.lorlavio.lib_common.greendao.DaoSession;
import com.lorlavio.lib_common.greendao.UpgradeOpenHelper;
import com.lorlavio.lib_common.safemode.CrashReporter;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;

import java.io.File;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class BaseApplication extends Application {
    /**
     * Process-wide mutable values kept in static fields; they return to these defaults whenever
     * the process restarts.
     */
    public static String coin_uuid = "";
    public static int up_down_status = 1;
    public static int money_type = 0;
    public static boolean IS_FIRST_SEARCH = true;
    public static boolean SHOW_FREE_VIP = false;
    /**
     * Set at the start of onCreate, so getMyApplicationContext returns null before that.
     */
    private static BaseApplication instances;
    private DaoMaster mDaoMaster;
    /**
     * volatile because setDatabase writes it on a background thread while getDaoSession may be
     * read from the main thread; it stays null until that thread has run setDatabase.
     */
    private volatile DaoSession mDaoSession;
    private UpgradeOpenHelper greenDaoUpateHelper;
    private SQLiteDatabase db;
    /**
     * Serves both as the database file name and as the log tag in initSetting.
     */
    private String DBName = "vallazo-db";
    private ClipboardManager myClipboard;
    /**
     * Holds the AppCompatActivity that is between onCreate or onResume and onPause, or null; only
     * the lifecycle callbacks below write it.
     */
    private AppCompatActivity mCurrActivity;
    /**
     * Created on first use and reused for every later forced-logout prompt.
     */
    private ForceLogoutDialog forceLogoutDialog;


    @Override
    public void onCreate() {
        super.onCreate();
        // getApplicationContext returns this same Application object, so the cast to this class
        // holds.
        instances = (BaseApplication) getApplicationContext();

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Image loading and crash reporting are set up synchronously here, while initSetting moves
        // the database and SDK work onto a background thread.
        initImageloader();
        initBugly();
        initSetting();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // A non-AppCompat activity clears the field, because showForceLogoutDialog needs
                // getSupportFragmentManager.
                if (activity instanceof AppCompatActivity) {
                    BaseApplication.this.mCurrActivity = (AppCompatActivity) activity;
                } else {
                    BaseApplication.this.mCurrActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof AppCompatActivity) {
                    BaseApplication.this.mCurrActivity = (AppCompatActivity) activity;
                } else {
                    BaseApplication.this.mCurrActivity = null;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clearing on pause means the dialog is only shown while an AppCompatActivity is
                // in the foreground; for example, when A pauses and B resumes, the field goes to
                // null and then to B.
                BaseApplication.this.mCurrActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }


    /**
     * Shows the forced-logout dialog on the tracked activity, or does nothing when no activity is
     * tracked.
     */
    public void showForceLogoutDialog() {
        if (mCurrActivity != null) {
            if (forceLogoutDialog == null) {
                forceLogoutDialog = new ForceLogoutDialog();
            }
            // Both checks stop a second call from adding the same fragment while it is already
            // attached or on screen.
            if (!forceLogoutDialog.isAdded()
                    && (forceLogoutDialog.getDialog() == null || !forceLogoutDialog.getDialog().isShowing())) {
                forceLogoutDialog.show(mCurrActivity.getSupportFragmentManager(),
                        "force_logout");
                // Runs the show transaction at once, so isAdded is already true when this method
                // returns; otherwise two quick calls could both pass the check above.
                mCurrActivity.getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * Installs Cockroach so that uncaught exceptions are caught instead of ending the process, and
     * first keeps the handler that was the default before installation.
     */
    private void installCockroach() {
        //系统的崩溃处理
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        Cockroach.install(this, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // Each caught crash is logged, saved through CrashReporter and sent to Bugly as a
                // caught exception.
                LogUtils.e("Cockroach>>>>线程：" + thread.toString() + "异常：" + throwable.toString());
                CrashReporter.report(getApplicationContext(), throwable);
                CrashReport.postCatchedException(throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            protected void onEnterSafeMode() {
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                // When Cockroach suspects a blank screen, a new RuntimeException is handed on the
                // main thread to the handler saved before installation, replacing the original
                // throwable.
                sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }
        });
    }

    private void initBugly() {
        // The last argument, false, turns Bugly debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    private void initImageloader() {
        // Default display options: images are cached in memory and on disk, EXIF orientation is
        // honoured, and images are decoded in ARGB_8888 with power-of-two subsampling.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)

                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
        // The disk cache lives in a fixed folder under the external storage root.
        File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "MyApp" + File.separator + "files");
        // Decoded images in memory are bounded to 480x800 pixels, three FIFO worker threads load
        // them, and the memory cache passed in is an LRU of 2*1024*1024 = 2,097,152 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)

                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13).diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(1000)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(
                        getApplicationContext())).imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
                .defaultDisplayImageOptions(options).writeDebugLogs().build();

        // ImageLoader needs this init before any display call, so it runs first in onCreate.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }


    private void initSetting() {
        // ComUtil is initialised on the main thread before the background thread starts, because
        // initPush later calls it there.
        ComUtil.init(instances);
        new Thread() {
            @Override
            public void run() {
                super.run();
                //线程优先级置为后台
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                new BaseAppDeletage(instances).onCreate();
                Log.e(DBName, "onCreate");
                // The database is opened before the Umeng setup, and getDaoSession keeps returning
                // null until setDatabase has finished.
                setDatabase();
                initUMConfigure();
            }
        }.start();


    }

    private void initUMConfigure() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        // The channel name is read from the APK with Walle; an empty or missing value falls back
        // to a fixed default name.
        String code = WalleChannelReader.getChannel(getApplicationContext());
        LogUtils.e("-------->channel" + code);
        if (TextUtils.isEmpty(code)) {
            code = "Bichahca";
        }
        // Umeng is initialised with the channel, phone device type and message secret, then keys
        // for three social platforms are registered, and push setup runs last.
        UMConfigure.init(this, AppConstants.PUSH_APP_KEY, code, UMConfigure.DEVICE_TYPE_PHONE
                , "YOUR_UMENG_MESSAGE_SECRET");
        //微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //qq空间
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        initPush();
    }

    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("HuaWeiReceiver", "注册成功：deviceToken：-------->  " + deviceToken);
                // Stores the registration token through ComUtil.
                ComUtil.setDevice_token(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("HuaWeiReceiver", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);

            }
        });

        // A notification click with a custom action parses msg.custom as JSON and opens a screen
        // chosen by its type; types other than 0 to 4 and 7 open nothing.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
                Log.e("HuaWeiReceiver", "友盟打开APP页面：--------> " + msg.custom);

                try {
                    UmPostBean umPostBean = new Gson().fromJson(msg.custom, UmPostBean.class);
                    // Gson returns null for empty input, so an empty custom payload stops here.
                    if (umPostBean == null) {
                        return;
                    }
                    switch (umPostBean.getType()) {
                        case 0:
                            // The whole custom string, not just the post id, is recorded as read,
                            // and only when getPushReadingState reports it has not been recorded
                            // yet.
                            if (!ComUtil.getPushReadingState(msg.custom)) {
                                ComUtil.addPushUUid(msg.custom);
                            }
                            ARouter.getInstance().build("/discuz/PostDetailActivity")
                                    .withString("post_uuid", umPostBean.getPost_id())
                                    .navigation();
                            break;
                        case 1:
                            ARouter.getInstance().build("/home/MessageDetailActivity")
                                    .withInt("type",1)
                                    .navigation();
                            break;
                        case 2:
                            ARouter.getInstance().build("/home/MessageDetailActivity")
                                    .withInt("type",2)
                                    .navigation();
                            break;
                        case 3:
                            // For this type, the post_id field carries the user uuid.
                            ARouter.getInstance().build("/discuz/AttentionActivity")
                                    .withString("user_uuid", umPostBean.getPost_id())
                                    .withInt("type", 1)
                                    .navigation();
                            break;
                        case 4:
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                            break;
                        case 7:
                            // A null or empty coin symbol or term is sent as an empty string, and
                            // categoryModel is always empty.
                            ARouter.getInstance().build("/ai/AiroboDetailActivity")
                                    .withInt("categoryId", umPostBean.getCategoryId())
                                    .withString("categoryModel", "")
                                    .withString("coinSymbol", TextUtils.isEmpty(umPostBean.getCoinSymbol()) ? "" : umPostBean.getCoinSymbol())
                                    .withString("term", TextUtils.isEmpty(umPostBean.getTerm()) ? "" : umPostBean.getTerm())
                                    .navigation();
                            break;
                        default:
                            break;

                    }

                } catch (JsonSyntaxException parseException) {
                    // On a JsonSyntaxException from the block above, the raw custom string is used as the post uuid,
                    // and only if it is non-empty.
                    try {
                        if (!TextUtils.isEmpty(msg.custom)) {
                            if (!ComUtil.getPushReadingState(msg.custom)) {
                                ComUtil.addPushUUid(msg.custom);
                            }
                            ARouter.getInstance().build("/discuz/PostDetailActivity")
                                    .withString("post_uuid", msg.custom)
                                    .navigation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // A vendor push channel is registered by comparing the phone brand case-insensitively; any
        // other brand registers no vendor channel.
        String phoneBrand = ComUtil.getPhoneBrand();
        if ("xiaomi".equalsIgnoreCase(phoneBrand)) {
            //小米通道
            MiPushRegistar.register(this, AppConstants.XIAOMI_PUSH_APP_ID, AppConstants.XIAOMI_PUSH_APP_KEY);
        } else if ("huawei".equalsIgnoreCase(phoneBrand)) {
            //华为通道
            HuaWeiRegister.register(instances);
        } else if ("meizu".equalsIgnoreCase(phoneBrand)) {
            //魅族通道
            MeizuRegister.register(this, AppConstants.HUAWEI_APP_ID, AppConstants.MEIZU_APP_KEY);
        } else if ("oppo".equalsIgnoreCase(phoneBrand)) {
            //oppo通道
            OppoRegister.register(this, AppConstants.OPPO_APP_KEY, AppConstants.OPPO_APP_SECRET);
        } else if ("vivo".equalsIgnoreCase(phoneBrand)) {
            //vivo推送通道
            Log.e("HuaWeiReceiver", "Vivo VivoRegister.register");
            VivoRegister.register(this);
        }
    }


    private void setDatabase() {

        // Runs on the background thread started by initSetting: it opens a writable database
        // through UpgradeOpenHelper and builds one DaoSession on it.
        greenDaoUpateHelper = new UpgradeOpenHelper(this, DBName
                , null);
        db = greenDaoUpateHelper.getWritableDatabase();

        mDaoMaster = new DaoMaster(db);
        // Assigned last, so a non-null getDaoSession result always comes after the database has
        // been opened.
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the Glide memory cache is cleared completely; every level, this
        // one included, is then passed on to Glide's own trimming.
        if (level == Application.TRIM_MEMORY_UI_HIDDEN) {
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
        com.bumptech.glide.Glide.get(this).trimMemory(level);
    }

    /**
     * 获取自己的Application
     */
    public static BaseApplication getMyApplicationContext() {
        return instances;
    }

    public ClipboardManager getMyClipboard() {
        return myClipboard;
    }

    public void setMyClipboard(ClipboardManager myClipboard) {
        this.myClipboard = myClipboard;
    }

}
