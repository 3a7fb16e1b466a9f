/*
 * Shows a two-tab screen, "我的发布" and "我的接单", where each tab is a lazy fragment in a ViewPager and
 * is auto-refreshed when the user switches to its page. init reads three intent extras:
 * is_setting, is_pay_state and position. The top-bar back button and the hardware back key use the
 * same exit rule. When is_setting is true, a NoticeSettingBadgeView event is posted on EventBus
 * before finishing; otherwise, when is_pay_state is true, the activity routes to
 * /main/SettingActivity with is_pay_state set and then finishes. The presenter callbacks of the
 * contract have empty bodies here.
 */
package com.briratix.module_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.fragment.HelpCheckMyGetFormListFragment;
import com.briratix.module_search.fragment.HelpCheckMyPostListFragment;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.event.NoticeSettingBadgeView;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.widget.CustomSlidingTabLayout.CustomSlidingTablayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我查 我的页面
 */
@Route(path = "/search/HelpCheckMyInfoActivity")
public class HelpCheckMyInfoActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {

    /**
     * Page index and list index match: entry 0 is the posts fragment and entry 1 is the
     * taken-orders fragment. onPageSelected uses the ViewPager page number directly as the index
     * into this list.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    /**
     * The adapter and the tab layout receive this same array, so titles[i] labels
     * fragments.get(i).
     */
    private String[] titles = new String[2];
    private CustomSlidingTablayout tabLayout;
    private AutoHeightViewPager viewPager;
    /**
     * Checked before isPayState in both back paths, so when both extras are true only the badge
     * event is posted and no routing happens.
     */
    private boolean isSetting;
    private boolean isPayState;
    /**
     * Raw intent value: 2 selects page index 1, and 0, 1 or any other value selects page 0.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_my_info);

        // Registering delivers BaseEventBean posts to onEventMainThread. EventBus requires the
        // class to have at least one @Subscribe method, which that method provides.
        EventBus.getDefault().register(this);

        // Sets up the base activity's top bar: hides search, shows the help-check bar without its
        // rule entry, and sets the title.
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("我的帮我查");
    }


    @Override
    public HelpCheckContract.Presenter createPresenter() {
        return new HelpCheckPresenter(this);
    }

    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }


    @Override
    public void init() {

        // Each extra falls back to false or 0 when the caller did not supply it.
        isSetting = getIntent().getBooleanExtra("is_setting", false);
        isPayState = getIntent().getBooleanExtra("is_pay_state", false);
        position = getIntent().getIntExtra("position", 0);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);

        titles[0] = "我的发布";
        titles[1] = "我的接单";

        // The order of these two adds fixes the tab order that titles[0] and titles[1] describe.
        fragments.add(HelpCheckMyPostListFragment.newInstance(1));
        fragments.add(HelpCheckMyGetFormListFragment.newInstance(2));

        // The anonymous adapter serves fragments by position from the shared list and returns the
        // titles array, with null for the auto-title list.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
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

        viewPager.setScanScroll(true);
        viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so both fragments stay attached once created and are
        // not torn down when the user swipes away.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager, titles);
        // Example: position=2 gives setCurrentItem(1), the taken-orders tab, and position=1 gives
        // setCurrentItem(0). This runs before setListeners adds the page-change listener, so the
        // initial selection does not trigger autoRefresh.
        if (position == 2) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        tabLayout.setIndicatorWidth(24);

        setListeners();
    }

    private void setListeners() {
        // onBack is the only callback here that does anything; the other handlers are empty.
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void onBack() {
                // Posting the badge event is the only step in this branch before finish; no
                // navigation happens.
                if (isSetting) {
                    EventBus.getDefault().post(new NoticeSettingBadgeView());
                } else {
                    if (isPayState) {
                        ARouter.getInstance().build("/main/SettingActivity")
                                .withBoolean("is_pay_state", true)
                                .navigation();
                    }
                }

                // finish runs in all three branches, so this button always closes the screen, even
                // when neither extra is set.
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onUnLike() {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                System.out.println("======position======" + position);
                // ViewPager reports positions 0 or 1, which index straight into the two-element
                // fragments list. Each switch to a page refreshes that page's fragment, including
                // a return to a page that was already loaded.
                fragments.get(position).autoRefresh();
                switch (position) {
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Receives BaseEventBean posts on the main thread. The body is empty, so delivered events have
     * no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBean) {

    }

    /**
     * Presenter result and failure callbacks of the View2 contract; this screen leaves all of them
     * empty.
     */
    @Override
    public void onError() {

    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean addQueryOrderResult) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean selectQueryResult) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean releaseQueryResult) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop info) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList info) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList info) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm formBean) {

    }

    @Override
    public void getStatementListFaile(String errMsg) {

    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean bean) {

    }

    @Override
    public void receiptConfirmFaile() {

    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo info) {

    }

    @Override
    public void getLikeTypeResult(LikeTypeBean info) {

    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean info) {

    }

    @Override
    public void getAnswerCommentFaile(String errMsg) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean info) {

    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean bean) {

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean answerInfoBean) {

    }

    @Override
    public void getAddResult(AttentionBean addResult) {

    }

    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean info) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin info) {

    }

    @Override
    public void getCancelOrderFaile(String errMsg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin info) {

    }

    @Override
    public void getDeleteOrderFaile(String errMsg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean result) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean result) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Intercepts only KEYCODE_BACK, and only when isSetting or isPayState is true; every other
     * key, and back with neither flag set, falls through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true so that a back press handled below reports the key as consumed. The super
        // result replaces it on the pass-through paths.
        boolean flag = true;
        if (isSetting) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Same effect as the isSetting branch of onBack: the badge event is posted, then
                // the activity finishes.
                EventBus.getDefault().post(new NoticeSettingBadgeView());
                finish();
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            if (isPayState) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Routes to the settings screen with is_pay_state true, then finishes,
                    // matching onBack.
                    ARouter.getInstance().build("/main/SettingActivity")
                            .withBoolean("is_pay_state", true)
                            .navigation();
                    finish();
                } else {
                    flag = super.onKeyDown(keyCode, event);
                }
            } else {
                // With neither flag set, the superclass decides what back does, unlike onBack,
                // which always finishes.
                flag = super.onKeyDown(keyCode, event);
            }
        }
        return flag;
    }
}
