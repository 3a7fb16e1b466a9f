/*
 * Hosts the app's main screen. It shows a five-tab bottom bar over four routed fragments, a
 * one-time search ad, first-run tips and guides, and a websocket link to the server. init() reads
 * the AI flag once, then builds the fragment list and the tab bar, and opens a post detail if the
 * launch intent carries post_uuid. It also schedules delayed work: user data after 3 s, and the
 * image loader and websocket after 5 s. Presenter results update shared VIP flags and chain the
 * version check into the ad check. EventBus events drive badges, guides, toasts and websocket
 * messages until onDestroy unregisters, clears the handler and stops the socket.
 */
package com.briratix.module_main;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.google.gson.Gson;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseWebsocketResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.AiMessageBean;
import com.lorlavio.lib_common.bean.event.MainCenterAddGuide;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessVipMessage;
import com.lorlavio.lib_common.callback.LoginNavigationCallback;
import com.lorlavio.lib_common.dialog.OpenNotifyTipsDialog;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
import com.lorlavio.lib_common.utils.StatusBarUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MutiComponent;
import com.lorlavio.lib_common.view.dialog.MainTabBottomDialog;
import com.lorlavio.lib_common.view.dialog.VersionUpdataDialog;
import com.lorlavio.lib_common.websocket.WebSocketManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MianMainActivity")
public class MainActivity extends BaseActivity<LoginView.View, LoginView.Presenter<LoginView.View>> implements View.OnClickListener, LoginView.View {
  /**
   * Created only by initWebSocket, 5 s after init, so it is null until then; each use below checks
   * for null and for a live connection first.
   */
  private WebSocketManager mWebSocketManager;
  private EasyNavigationBar mBottomNavigation;
  /**
   * Time of the last back press that showed the exit toast; zero until the first press.
   */
  private long mLastBackPressTime;
  /**
   * Read only in init from shared preferences. It picks both the third fragment and the label and
   * icons of tab 3, so a changed setting takes effect only when the activity is created again.
   */
  private boolean mAiMode = false;
  /**
   * Always four fragments in this order: quotes, info, AI or boss search, messages.
   */
  private List<Fragment> mFragments;
  private RelativeLayout mAdLayout;
  private ImageView mBuyVipButton;
  private ImageView mFreeVipButton;
  private ImageView mAdCloseButton;
  private RelativeLayout mAiTipsLayout;
  private ImageView mAiTipsImage;
  private RelativeLayout rlRootview;

  /**
   * Created with the activity, so its looper is the UI thread's and every posted task runs there.
   */
  Handler mHandler = new Handler();
  /**
   * Posted 3 s after initFragments and removed in onDestroy, so the three presenter requests do
   * not start once the activity is gone.
   */
  Runnable mRequestUserTask = new Runnable() {
    @Override
    public void run() {
      requestUserData();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_activity_main);
    StatusBarUtils.setTranslucentForImageViewInFragment(this, 50, null);
  }


  private void initWebSocket() {
    // OkHttp pings every 15 s and retries failed connections, and needReconnect lets the manager
    // reconnect after a drop. The URL comes from a system property, with a fallback default.
    mWebSocketManager = new WebSocketManager.Builder(this)
        .client(new OkHttpClient().newBuilder().pingInterval(15L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build())
        .needReconnect(true)
        .wsUrl(System.getProperty("vallazo.ws.url", "ws://203.0.113.10:8282"))
        .build();
    mWebSocketManager.startConnect();
  }

  @Override
  public LoginView.Presenter<LoginView.View> createPresenter() {
    // BaseActivity pairs this presenter with the view from createView, so the activity itself
    // receives every LoginView callback.
    return new LoginPresenter(this);
  }

  @Override
  public LoginView.View createView() {
    return this;
  }

  @Override
  public void init() {
    // Registering before anything else lets the @Subscribe methods receive events from the start;
    // onDestroy unregisters.
    EventBus.getDefault().register(this);
    mAiMode = ComUtil.getSp().getBoolean(AppConstants.AI_IS_OPEN_KEY, false);
    hideSearch();
    // All four ad views share onClick, where each of them hides mAdLayout.
    mAdLayout = (RelativeLayout) findViewById(R.id.rl_ad);
    mAdLayout.setOnClickListener(this);
    mBuyVipButton = (ImageView) findViewById(R.id.ib_ad_search_buy_vip);
    mBuyVipButton.setOnClickListener(this);
    mFreeVipButton = (ImageView) findViewById(R.id.ib_ad_search_free_vip);
    mFreeVipButton.setOnClickListener(this);
    mAdCloseButton = (ImageView) findViewById(R.id.ib_ad_search_close);
    mAdCloseButton.setOnClickListener(this);
    // The AI tips overlay appears only in AI mode and only once. Its shown flag is saved as soon
    // as it is displayed, so leaving without tapping it does not bring it back.
    if (mAiMode) {
      boolean aiTipsShowFlag = ComUtil.getSp().getBoolean(AppConstants.AI_TIPS_SHOWED_KEY, false);
      if (!aiTipsShowFlag) {
        mAiTipsLayout = (RelativeLayout) findViewById(R.id.ai_rl_tips);
        mAiTipsImage = (ImageView) findViewById(R.id.ai_iv_tips);
        mAiTipsLayout.setVisibility(View.VISIBLE);
        mAiTipsLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mAiTipsLayout.setVisibility(View.GONE);
          }
        });
        mAiTipsImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mAiTipsLayout.setVisibility(View.GONE);
          }
        });
        ComUtil.getSp().edit().putBoolean(AppConstants.AI_TIPS_SHOWED_KEY, true).apply();
      }
    }
    // initFragments must run before initBottomNavigation, because the bar is given mFragments.
    mBottomNavigation = (EasyNavigationBar) findViewById(R.id.pager_bottom_tab);
    rlRootview = (RelativeLayout) findViewById(R.id.rl_root_view);
    initFragments();
    initBottomNavigation();
    //收到华为消息（从华为通道点开的消息）
    if (!TextUtils.isEmpty(getIntent().getStringExtra("post_uuid"))) {
      //存在id
      Log.e("HuaWeiReceiver", getIntent().getStringExtra("post_uuid"));
      // A launch intent that carries a non-empty post_uuid, such as one from a push message, opens
      // the post detail screen on top of this one.
      ARouter.getInstance()
          .build("/discuz/PostDetailActivity")
          .withString("post_uuid", getIntent().getStringExtra("post_uuid"))//原文ID
          .navigation();
    } else {
      Log.e("HuaWeiReceiver", "no_id");
    }
    // Image loader and websocket start 5 s after init. onDestroy clears all handler callbacks, so
    // closing the screen earlier skips both.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        initImageLoader();
        initWebSocket();
      }
    }, 5000);
  }

  private void initFragments() {
    // Each fragment is resolved by its ARouter path and cast to the support Fragment.
    Fragment quotesFragment = (Fragment) ARouter.getInstance().build("/quate/QuotaNewFragment").navigation();
    Fragment infoFragment = (Fragment) ARouter.getInstance().build("/quate/QuateFragment").navigation();
    Fragment pushFragment = (Fragment) ARouter.getInstance().build("/message/MessageFragment").navigation();
    mFragments = new ArrayList<>();
    mFragments.add(quotesFragment);
    mFragments.add(infoFragment);
    // Slot 2 depends on mAiMode: the AI fragment, or the boss search fragment routed with a
    // LoginNavigationCallback.
    if (mAiMode) {
      Fragment aiFragment = (Fragment) ARouter.getInstance().build("/ai/AiroboFragment").navigation();
      mFragments.add(aiFragment);
    } else {
      Fragment searchBossFragment = (Fragment) ARouter.getInstance().build("/searchboss/SearchBossFragment").navigation(this,new LoginNavigationCallback());
      mFragments.add(searchBossFragment);
    }
    mFragments.add(pushFragment);
    // Deferred so the version, device and user-center requests start 3 s after the tabs are built.
    mHandler.postDelayed(mRequestUserTask, 3000);
  }

  private void requestUserData() {
    // The version result either shows an update dialog or requests the index background, and the
    // user-center result updates VIP flags.
    getPresenter().getVersion(ComUtil.getVersionName(this), 1);
    getPresenter().uploadDeviceInfo();
    getPresenter().getMyUserCenter();
  }

  private void initBottomNavigation() {
    // Default label and icons for tab 3; AI mode replaces all three.
    String bossName = "查老板";
    int bossDefaultIcon = R.mipmap.boss_default_new;
    int bossSelectedIcon = R.mipmap.boss_selected_new;
    if (mAiMode) {
      bossName = getString(R.string.ai_robo);
      bossDefaultIcon = R.mipmap.ai_tab_default;
      bossSelectedIcon = R.mipmap.ai_tab_selected;
    }
    // Five titles for four fragments. Position 2 is the center add item, which with
    // addAsFragment(false) has no fragment and only opens MainTabBottomDialog in the listener.
    String[] tabText = {"首页", "行情", " ", bossName, getString(R.string.main_message)};
    int[] selectedIcons = {R.mipmap.market_selected_new, R.mipmap.zhiku_selected_new, R.mipmap.main_tab_add_center, bossSelectedIcon, R.mipmap.news_selected_new};
    int[] normalIcons = {R.mipmap.market_default_new, R.mipmap.zhiku_default_new, R.mipmap.main_tab_add_center, bossDefaultIcon, R.mipmap.news_default_new};
    mBottomNavigation
        .titleItems(tabText)
        .normalIconItems(normalIcons)
        .selectIconItems(selectedIcons)
        .fragmentList(mFragments)
        .anim((Anim) null)
        .addLayoutRule(0)
        .addLayoutHeight(60)
        .addAsFragment(false)
        .navigationHeight(50)
        .tabTextSize(10)
        .msgPointTextSize(9)
        .iconSize(18)
        .fragmentManager(getSupportFragmentManager())
        .normalTextColor(getResources().getColor(R.color.text_color))
        .selectTextColor(getResources().getColor(R.color.title_color))
        .hintPointLeft(-5)
        .hintPointTop(-5)
        .mode(1)
        .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
          @Override
          public boolean onTabClickEvent(View v, int position) {
            // Each position logs an analytics event, and positions 0, 1 and 4 post a BaseEventBean
            // code. The listener returns false for every position.
            if (position == 2) {
              new MainTabBottomDialog(MainActivity.this).show();
            } else if (position == 0) {
              System.out.println("点击了首页");
              MobclickAgent.onEvent(MainActivity.this, "Menubar_quotes");
              EventBus.getDefault().post(new BaseEventBean(1118505));
            } else if (position == 1) {
              MobclickAgent.onEvent(MainActivity.this, "Menubar_qa");
              EventBus.getDefault().post(new BaseEventBean(1118512));
              // Checked on each tap of position 1 until the dialog has actually been shown once.
              boolean notifyTipsShowFlag = ComUtil.getSp().getBoolean(AppConstants.OPEN_NOTIFY_TIPS_SHOWED_KEY, false);
              if (!notifyTipsShowFlag) {
                showNotifyTips();
              }
            } else if (position == 3) {
              // In AI mode a non-VIP user always gets the description page. A VIP user gets it
              // only until the description flag is set, and after that each tap posts event
              // 1118720 instead.
              if (mAiMode) {
                MobclickAgent.onEvent(MainActivity.this, "Menubar_zhitou");
                if (ComUtil.isPayVip()) {
                  boolean aiRoboDescShowFlag = ComUtil.getSp().getBoolean(AppConstants.AI_ROBO_DESC_SHOWED_KEY, false);
                  // 如果没有看过AI说明就弹出说明页
                  if (!aiRoboDescShowFlag) {
                    openAiDescription();
                  } else {
                    EventBus.getDefault().post(new BaseEventBean(1118720));
                  }
                } else {
                  openAiDescription();
                }
              } else {
                MobclickAgent.onEvent(MainActivity.this, "Menubar_searchboss");
              }
            } else if (position == 4) {
              MobclickAgent.onEvent(MainActivity.this, "Menubar_news");
              EventBus.getDefault().post(new BaseEventBean(1118514));
            }
            return false;
          }
        })
        .build();
    // The bar starts with a zero count and the hint dot hidden.
    setTabBadge(0);
    setTabDot(false);
  }

  public boolean areNotificationsEnabled() {
    // From N on, the compat check answers directly. From KitKat to M it asks AppOpsManager by
    // reflection. Below KitKat there is no check here, so the result is true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return NotificationManagerCompat.from(this).areNotificationsEnabled();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      AppOpsManager mAppOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
      ApplicationInfo appInfo = getApplicationInfo();
      String pkg = getApplicationContext().getPackageName();
      int uid = appInfo.uid;

      try {
        // OP_POST_NOTIFICATION is static, so the object passed to Field.get is ignored. The op is
        // allowed only when checkOpNoThrow returns MODE_ALLOWED.
        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
        Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
        Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
        int value = (int) opPostNotificationValue.get(Integer.class);
        return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
      } catch (ClassNotFoundException e) {
        return true;
      } catch (NoSuchMethodException e) {
        return true;
      } catch (NoSuchFieldException e) {
        return true;
      } catch (InvocationTargetException e) {
        return true;
      } catch (IllegalAccessException e) {
        return true;
      } catch (RuntimeException e) {
        return true;
      }
    }
    return true;
  }

  private void showNotifyTips() {
    // The shown flag is written only when the dialog appears. While notifications are enabled,
    // each tap on position 1 checks again.
    boolean notificationsEnabled = areNotificationsEnabled();
    if (!notificationsEnabled) {
      OpenNotifyTipsDialog dialog = new OpenNotifyTipsDialog();
      dialog.show(getSupportFragmentManager(), "open_notify_tips");
      ComUtil.getSp().edit().putBoolean(AppConstants.OPEN_NOTIFY_TIPS_SHOWED_KEY, true).apply();
    }
  }

  private void openAiDescription() {
    // The page URL is the API base property plus a fixed path, and the extras mark it as the AI
    // description.
    ARouter.getInstance()
        .build("/ai/AiDescriptionActivity")
        .withString("url", System.getProperty("vallazo.api.base", "https://api.app.example/index.php/") + "api/apph5/ai_shuoming")
        .withBoolean("airobo_desc", true)
        .withString("title", "AI看盘说明")
        .navigation();
    // Saved on each opening. A VIP user therefore sees the page once, while a non-VIP user is sent
    // here on every tap.
    ComUtil.getSp()
        .edit()
        .putBoolean(AppConstants.AI_ROBO_DESC_SHOWED_KEY, true)
        .apply();
  }

  /**
   * 新手图标引导 查老板
   */
  private void showBossGuide(View view) {
    // Dims the screen at alpha 150 and highlights the target with corner 20 and padding 10 in
    // graph style 0. Touches outside do not dismiss it.
    GuideBuilder builder = new GuideBuilder();
    builder.setTargetView(view)
        .setAlpha(150).setHighTargetCorner(20)
        .setHighTargetPadding(10)
        .setHighTargetGraphStyle(0)
        .setOverlayTarget(false)
        .setOutsideTouchable(false);
    builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
      @Override
      public void onShown() {

      }

      @Override
      public void onDismiss() {
      }
    });
    builder.addComponent(new MutiComponent("展示行业老板关系图谱、风险信息，让老板不再神秘"));
    Guide mGuide = builder.createGuide();
    mGuide.setShouldCheckLocInWindow(true);
    mGuide.show(this);
  }

  /**
   * 新手图标引导 发布任务
   */
  private void showPublishGuide(View view) {
    // Same setup as the boss guide except for graph style 1 and the text.
    GuideBuilder builder = new GuideBuilder();
    builder.setTargetView(view)
        .setAlpha(150).setHighTargetCorner(20)
        .setHighTargetPadding(10)
        .setHighTargetGraphStyle(1)
        .setOverlayTarget(false)
        .setOutsideTouchable(false);
    builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
      @Override
      public void onShown() {

      }

      @Override
      public void onDismiss() {
      }
    });
    builder.addComponent(new MutiComponent("点击帮我查/问，发布任务求助"));
    Guide mGuide = builder.createGuide();
    mGuide.setShouldCheckLocInWindow(true);
    mGuide.show(this);
  }

  private void setTabBadge(int count) {
    // Sets the message count on the bar's point at index 3; 0 is passed at startup.
    mBottomNavigation.setMsgPointCount(3, count);
  }

  private void setTabDot(boolean showFlag) {
    // Toggles the hint point at index 2, driven by AiMessageBean events.
    mBottomNavigation.setHintPoint(2, showFlag);
  }

  @Subscribe
  public void onEvent(AiMessageBean message) {
    setTabDot(message.isShowHintPoint());
  }

  @Subscribe
  public void onEvent(PaySuccessVipMessage message) {
    // Refetches the user center after a VIP purchase so ComUtil's VIP grade and trial flags are
    // refreshed.
    getPresenter().getMyUserCenter();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BaseEventBean baseEventBean) {
    // Dispatches on getmMsg. For the badge code, the count travels in getIs_follow and is applied
    // both to the tab and to the launcher icon.
    if (baseEventBean.getmMsg() == AppConstants.CODE_UPDATE_BADGE) {
      setTabBadge(baseEventBean.getIs_follow());
      ShortcutBadger.applyCount(this, baseEventBean.getIs_follow());
    } else if (baseEventBean.getmMsg() == AppConstants.CODE_SHOW_BOSS_GUIDE) {
      // Posting to the tab view delays building the guide until the view's queued work runs, so
      // the guide locates the tab after layout.
      View searchBoss = mBottomNavigation.getTabList().get(3);
      searchBoss.post(new Runnable() {
        @Override
        public void run() {
          showBossGuide(searchBoss);
        }
      });
    } else if (baseEventBean.getmMsg() == 1118513) {
      ARouter.getInstance().build("/discuz/DiscuzActivity").navigation();
    } else if (baseEventBean.getmMsg() == 1118516) {
      // The data must be a String; a null or empty text shows no toast.
      String tips = (String) baseEventBean.getData();
      if (!TextUtils.isEmpty(tips)) {
        ToastUtil.initToast(tips, 1);
      }
    } else if (baseEventBean.getmMsg() == AppConstants.CODE_REGISTER_RESULT) {
      // The user id goes to the server only if the socket is up at this moment; nothing is queued
      // for later. The user center is refetched either way.
      if (mWebSocketManager != null && mWebSocketManager.isWsConnected()) {
        BaseWebsocketResponse jsonResult = new BaseWebsocketResponse();
        Gson gson = new Gson();
        jsonResult.setUuid(ComUtil.getUserid());
        LogUtils.e("websocket RESISTER_RESULT sendMessage = " + ComUtil.getUserid());
        mWebSocketManager.sendMessage(gson.toJson(jsonResult));//向服务端发送用户标识
      }
      getPresenter().getMyUserCenter();
    } else if (baseEventBean.getmMsg() == AppConstants.CODE_ACCOUNT_CHANGE) {//账户状态改变（ACCOUNT_CHANGE）
      // Sends a log_out message for the uuid carried in the event data. The logged id is the
      // current user's, which may differ from that uuid.
      if (mWebSocketManager != null && mWebSocketManager.isWsConnected()) {
        String uuid = (String) baseEventBean.getData();
        BaseWebsocketResponse jsonResult = new BaseWebsocketResponse();
        Gson gson = new Gson();
        jsonResult.setUuid(uuid);
        jsonResult.setType("log_out");
        LogUtils.e("websocket sendMessage = " + ComUtil.getUserid());
        LogUtils.e("websocket ACCOUNT_CHANGE sendMessage body = " + jsonResult.toString());
        mWebSocketManager.sendMessage(gson.toJson(jsonResult));//向服务端发送消息
      }
    }
  }

  @Subscribe
  public void onEvent(MainCenterAddGuide mainCenterAddGuide) {
    // Index 2 is the center add item; it is posted for the same reason as the boss guide.
    View center = mBottomNavigation.getTabList().get(2);
    center.post(new Runnable() {
      @Override
      public void run() {
        showPublishGuide(center);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Removes the pending user-data task; the next call also drops the delayed image-loader and
    // websocket task.
    mHandler.removeCallbacks(mRequestUserTask);
    mHandler.removeCallbacksAndMessages(null);
    if (mWebSocketManager != null) {
      mWebSocketManager.stopConnect();
    }
  }

  @Override
  public void finish() {
    super.finish();
    CoinInfoBean data = new CoinInfoBean();
    SQLiteUtils.getInstance().insertUser(data);
  }

  @Override
  public void getRegisterResult(RegisterBean registerResult) {

  }

  @Override
  public void getLoginResult(BaseResponse<RegisterBean> loginResult) {

  }

  @Override
  public void getUserCenterResult(MyUserCenterBean userCenterResult) {
    // Copies the VIP grade and trial state into ComUtil. A share-button value of 1 sets
    // SHOW_FREE_VIP, and any other value clears it. getIndexPostBackgroundResult also writes this
    // flag, so whichever response arrives last wins.
    ComUtil.setVipGrade(userCenterResult.getVip_grade());
    ComUtil.setTryVip(userCenterResult.getTry_vip());
    if (userCenterResult.getIs_open_share_button() == 1) {
      BaseApplication.SHOW_FREE_VIP = true;
    } else {
      BaseApplication.SHOW_FREE_VIP = false;
    }
  }

  @Override
  public void resetPasswordResult(String result) {

  }

  @Override
  public void getCodeResult(CodeBean codeResult) {

  }

  @Override
  public void getThirdLoginResult(ThirdLoginBean thirdLoginResult) {

  }

  @Override
  public void getVersionResult(VserionBean version) {
    // A value of 1 shows the update dialog and ends the chain. Otherwise the index background
    // request follows, whose result may show the ad.
    if (version.getIs_need_update() == 1) {
      new VersionUpdataDialog(MainActivity.this, version).build().show();
    } else {
      getPresenter().getIndexPostBackground();
    }
  }

  /**
   * 首次搜索时显示广告
   */
  private void showFirstSearchAd() {
    // IS_FIRST_SEARCH is cleared on the first showing, so the ad appears at most once while that
    // static flag stays false.
    if (mAdLayout != null && BaseApplication.IS_FIRST_SEARCH) {
      mAdLayout.setVisibility(View.VISIBLE);
      BaseApplication.IS_FIRST_SEARCH = false;
    }
  }

  @Override
  public void uploadPicResult(String result) {

  }

  @Override
  public void getEditInfoResult(String result) {

  }

  @Override
  public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean homeShowFreeVipBean) {
    // A null bean, or any value other than 1, clears SHOW_FREE_VIP without showing the ad.
    if (homeShowFreeVipBean != null && homeShowFreeVipBean.getIs_open_vip() == 1) {
      showFirstSearchAd();
      BaseApplication.SHOW_FREE_VIP = true;
    } else {
      BaseApplication.SHOW_FREE_VIP = false;
    }
  }

  @Override
  public void onBackPressed() {
    // For example, a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms is
    // 1500 ms later, under 2000, so it exits. A press at 12500 ms would show the toast again and
    // store 12500.
    if (System.currentTimeMillis() - mLastBackPressTime < 2000) {
      super.onBackPressed();
    } else {
      ToastUtil.initToast("再按一次退出示例应用");
      mLastBackPressTime = System.currentTimeMillis();
    }
  }

  private void initImageLoader() {
    // Default configuration bound to this context; it runs once, 5 s after init.
    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
    ImageLoader.getInstance().init(config);
  }


  /*****************************华为推送*************************/
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come first so the getIntent calls below read the new intent rather than the
    // launch one.
    setIntent(intent);
    //接收推送传递过来的数据
    if (!TextUtils.isEmpty(getIntent().getStringExtra("post_uuid"))) {
      //存在id
      Log.e("HuaWeiReceiver", getIntent().getStringExtra("post_uuid"));
      ARouter.getInstance()
          .build("/discuz/PostDetailActivity")
          .withString("post_uuid", getIntent().getStringExtra("post_uuid"))//原文ID
          .navigation();
    } else {
      Log.e("HuaWeiReceiver", "no_id_onNewIntent");
    }

  }

  @Override
  protected void onStop() {
    super.onStop();
  }


  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Every ad button hides the ad. Buy VIP sends a logged-out user to login with request code 1,
    // which onActivityResult resumes.
    if (id == R.id.rl_ad) {
      mAdLayout.setVisibility(View.GONE);
    } else if (id == R.id.ib_ad_search_buy_vip) {
      mAdLayout.setVisibility(View.GONE);
      if (!ComUtil.getLogin()) {
        ARouter.getInstance().build("/main/LoginActivity").navigation(this, 1);
      } else {
        ARouter.getInstance()
            .build("/membership/MemberShipCenterActivity")
            .withBoolean("enterSpecialPage", true)
            .navigation();
      }
    } else if (id == R.id.ib_ad_search_free_vip) {
      mAdLayout.setVisibility(View.GONE);
      ARouter.getInstance()
          .build("/discuz/ShareLinkActivity")
          .navigation();
    } else if (id == R.id.ib_ad_search_close) {
      mAdLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is ignored; the destination opens only if the user is logged in on return. Code 1
    // leads to the membership center and code 2 to the share-link screen.
    if (ComUtil.getLogin()) {
      if (requestCode == 1) {
        ARouter.getInstance()
            .build("/membership/MemberShipCenterActivity")
            .withBoolean("enterSpecialPage", true)
            .navigation();
      } else if (requestCode == 2) {
        ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
      }
    }
  }

}
