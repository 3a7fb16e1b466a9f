/*
 * Registration screen with two tabs, phone and email, each backed by a fragment whose register
 * callback leads into getRegisterResult. init builds the fragment list, a pager adapter over it,
 * links the tab bar to the pager and then sizes the tabs with setTabWidth. getRegisterResult
 * either shows an activation notice and stays open, or announces login success, updates the first
 * stored user record and closes. Between onCreate and onDestroy the activity is registered on
 * EventBus and closes itself on login success, or opens the login screen first on activation
 * confirmation. The other LoginView methods have empty bodies.
 */
package com.briratix.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_main.fragment.EmailRegisterFragment;
import com.briratix.module_main.fragment.PhoneRegisterFragment;
import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.dialog.RegisterDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/RegisterActivity")
public class RegisterActivity extends BaseActivity<LoginView.View, LoginView.Presenter<LoginView.View>> implements LoginView.View {

    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    /**
     * Filled in init in tab order, index 0 for phone and index 1 for email, matching titles.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    /**
     * Its two labels are assigned in init before the pager adapter reads them.
     */
    private String[] titles = new String[2];
    private PhoneRegisterFragment phoneFragment;
    private EmailRegisterFragment emailFragment;
    @Autowired
    String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_register);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public LoginView.Presenter<LoginView.View> createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public LoginView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("用户注册");

        tabLayout = (TabLayout) findViewById(R.id.tabslayout);
        viewPager = (AutoHeightViewPager) findViewById(R.id.viewPager);

        titles[0] = "手机注册";
        titles[1] = "邮箱注册";
        phoneFragment = new PhoneRegisterFragment();
        emailFragment = new EmailRegisterFragment();

        fragments.add(phoneFragment);
        fragments.add(emailFragment);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                // Returns the fragments built in init rather than creating new ones, so callbacks
                // set on phoneFragment and emailFragment apply to the displayed pages.
                return fragments.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return titles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // The tab labels come from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // Passes a margin of 100 pixels for each side of every tab.
        setTabWidth(tabLayout, 100);

        onClick();
    }


    private void onClick() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }
        });

        // The right-hand title opens the login screen without closing this one.
        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/LoginActivity").navigation();
            }
        });

        phoneFragment.setRegisterCallback(new PhoneRegisterFragment.RegisterCallback() {
            @Override
            public void onRegistered(RegisterBean registerBean) {
                getRegisterResult(registerBean);
            }
        });
        // The email fragment takes the same callback type as the phone fragment, so both tabs
        // reach getRegisterResult in the same way.
        emailFragment.setRegisterCallback(new PhoneRegisterFragment.RegisterCallback() {
            @Override
            public void onRegistered(RegisterBean registerBean) {
                getRegisterResult(registerBean);
            }
        });
    }

    //用户注册
    @Override
    public void getRegisterResult(RegisterBean b) {
        // Runs before branching, so it happens on both the notice and the direct-login paths.
        RetrofitClient.clearApiService();
        // A non-empty notice keeps the screen open after the dialog; it closes later through
        // onEventMainThread.
        if (!TextUtils.isEmpty(b.getNotice())) {
            /**
             * 邮箱激活提示dialog
             */
            new RegisterDialog(RegisterActivity.this, R.style.dialog, b.getNotice(), "邮箱激活").build().show();
        } else {
            // Because this activity is itself subscribed, this post also reaches its own
            // onEventMainThread.
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_LOGIN_SUCCESS));
            // Only the first stored record is updated; for a null or empty list the update is
            // skipped but the screen still closes.
            List<CoinInfoBean> data = SQLiteUtils.getInstance().getAllUsers();
            if (data != null && data.size() != 0) {
                CoinInfoBean bean = data.get(0);
                bean.setCoinUuid(b.getUser_uuid());
                bean.setCoverPic(b.getHead_img());
                bean.setChecked(true);
                // The VIP values are stored only when a user record exists.
                ComUtil.setVipGrade(b.getVip_grade());
                ComUtil.setTryVip(b.getTry_vip());
                // Writes the changed record back through the application's DaoSession.
                BaseApplication.getMyApplicationContext().getDaoSession().update(bean);
            }
            finish();
        }


    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> b) {

    }

    @Override
    public void getUserCenterResult(MyUserCenterBean myUserCenterBean) {

    }

    @Override
    public void resetPasswordResult(String message) {

    }

    @Override
    public void getCodeResult(CodeBean codeBean) {

    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean thirdLoginBean) {

    }

    @Override
    public void getVersionResult(VserionBean b) {

    }

    @Override
    public void uploadPicResult(String id) {

    }

    @Override
    public void getEditInfoResult(String message) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean) {

    }

    /**
     * CODE_LOGIN_SUCCESS closes this screen, and CODE_ACTIVATION_CONFIRMED opens the login screen
     * before closing it. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
        if (bean.getmMsg() == AppConstants.CODE_LOGIN_SUCCESS) {
            finish();
        } else if (bean.getmMsg() == AppConstants.CODE_ACTIVATION_CONFIRMED) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted to the tab bar so it runs after layout, when text widths are usually known. It uses
     * reflection on each tab view's private "mTextView" field, so a missing field is printed and
     * leaves the tabs at their default size. Each tab becomes exactly as wide as its text with
     * margin pixels on each side; e.g. text 120 pixels wide with margin 100 takes 320 pixels in
     * total.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {

            @Override

            public void run() {

                try {

                    // 拿到tabLayout的mTabStrip属性

                    LinearLayout mTabStrip = (LinearLayout) tabLayout

                            .getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                        View tabView = mTabStrip.getChildAt(i);

                        // 拿到tabView的mTextView属性

                        Field mTextViewField = tabView.getClass()

                                .getDeclaredField("mTextView");

                        // The field is private, so access must be granted before reading it.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField

                                .get(tabView);

                        // Padding is removed so that the tab width set below equals the text
                        // width.
                        tabView.setPadding(0, 0, 0, 0);

                        // 测量mTextView的宽度，tab宽度与文字宽度一致

                        int width = mTextView.getWidth();

                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) uses unspecified specs and yields its natural width.
                        if (width == 0) {

                            mTextView.measure(0, 0);

                            width = mTextView.getMeasuredWidth();

                        }

                        // 设置tab左右间距

                        LinearLayout.LayoutParams params =

                                (LinearLayout.LayoutParams) tabView.getLayoutParams();

                        params.width = width;

                        params.leftMargin = margin;

                        params.rightMargin = margin;

                        tabView.setLayoutParams(params);
                        // Requests a redraw after the new layout params are applied.
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {

                    e.printStackTrace();

                } catch (IllegalAccessException e) {

                    e.printStackTrace();

                }

            }

        });

    }


}
