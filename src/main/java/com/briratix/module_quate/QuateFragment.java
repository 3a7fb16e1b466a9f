/*
 * Builds the quotes home screen. It has a six-page ViewPager bound to a sliding tab strip, a
 * search box with four search-category tabs, two avatar images and a points icon. init wires
 * everything, picks the starting page, schedules the avatar load and runs a two-step first-use
 * guide chain. It then refreshes the points icon and the message badge from the network. The
 * selected search tab writes searchType and searchHint, and the search-box click handlers read
 * them. init registers the fragment with EventBus and onDestroy unregisters it. In between,
 * onEventMainThread reacts to user and badge events by calling the same refresh methods.
 */
package com.briratix.module_quate;

import android.app.Activity;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.briratix.module_quate.fragment.AttentionFragment;
import com.briratix.module_quate.fragment.GlobalMarketFragment;
import com.briratix.module_quate.fragment.LeaderFragment;
import com.briratix.module_quate.fragment.MarketRatioFragment;
import com.briratix.module_quate.fragment.PowerFragment;
import com.briratix.module_quate.fragment.QuoteChangeFragment;
import com.briratix.module_quate.presenter.attention.AttentionView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CommonNumBean;
import com.lorlavio.lib_common.bean.IntegralInfoBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.greendao.entity.LabelCount;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.view.AppBarChangeListener;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.MutiComponent;
import com.lorlavio.lib_common.widget.CustomSlidingTabLayout.CustomSlidingTablayout;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 行情 主页
 * </p>
 */

@Route(path = "/quate/QuateFragment")
public class QuateFragment extends BaseFragment {

    private CoordinatorLayout coordinatorLayout;
    //TabLayout
    private CustomSlidingTablayout slidingTabLayout;

    //Fragment ViewPager
    private AutoHeightViewPager viewPager;

    private AppBarLayout appBarLayout;

    private ConstraintLayout toolbar;

    private RelativeLayout headerLayout;

    private LinearLayout searchLayout;

    private LinearLayout baseSearchLayout;

    private LinearLayout baseLayout;

    private CircleImageView userImg;

    private CircleImageView searchUserImg;


    /**
     * Ranking page, created in init with argument 0 and placed at index 1 of the pager, which is
     * the page shown first.
     */
    private LeaderFragment leaderFragment;
    private LeaderFragment secondLeaderFragment;
    private LeaderFragment thirdLeaderFragment;

    private AppBarChangeListener appBarStateListener;

    private TabLayout searchTabLayout;

    private TextView searchTitle;

    private TextView baseSearchTitle;

    private ImageView integralInfoIcon;

    /**
     * Labels for the six pager pages. They are index-aligned with fragments, so a new page needs
     * an entry at the same position in both.
     */
    private String[] titles = new String[6];

    /**
     * Page fragments in pager order. The adapter returns these exact instances rather than
     * creating new ones.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    private boolean isLoaded = false;

    /**
     * Labels of the four search tabs. onTabSelected matches tab text against these exact strings,
     * so changing one here needs the same change there.
     */
    private String[] tabTitles = new String[4];

    /**
     * Search category sent as the "tab" extra to the search screen. Tab selection sets it to 0, 3,
     * 1 or 5, not to the tab index; for example, the second tab yields 3.
     */
    private int searchType = 0;

    /**
     * Starting hint. It matches the hint that onTabSelected sets for the first tab, which is the
     * tab selected at start.
     */
    private String searchHint = "输入区块链相关的信息,比如：“BTC”、“孙宇晨”";

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment1;
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to the public factory below, which returns null in this class. createView does
        // the same through createAttentionView.
        return createAttentionPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return createAttentionView();
    }

    public AttentionView.Presenter createAttentionPresenter() {
        return null;
    }

    public AttentionView.View createAttentionView() {
        return null;
    }

    @Override
    public void init(View view) {

        // Registered first so that the event posted from onPageSelected and user-state events
        // reach onEventMainThread. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        slidingTabLayout = (CustomSlidingTablayout) view.findViewById(R.id.slidingTabLayout);
        viewPager = (AutoHeightViewPager) view.findViewById(R.id.viewPager);
        searchTabLayout = (TabLayout) view.findViewById(R.id.tablayout_search);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        integralInfoIcon = (ImageView) view.findViewById(R.id.integral_info);
        toolbar = (ConstraintLayout) view.findViewById(R.id.toolbar);
        headerLayout = (RelativeLayout) view.findViewById(R.id.lay_header);
        searchLayout = (LinearLayout) view.findViewById(R.id.search);
        baseSearchLayout = (LinearLayout) view.findViewById(R.id.base_search);
        baseLayout = (LinearLayout) view.findViewById(R.id.base_layout);
        userImg = (CircleImageView) view.findViewById(R.id.user_img);
        searchUserImg = (CircleImageView) view.findViewById(R.id.search_user_img);
        searchTitle = (TextView) view.findViewById(R.id.search_title);
        baseSearchTitle = (TextView) view.findViewById(R.id.base_search_title);


        // Sizes the top search box to 80% of the width reported by ComUtil.getWidth. The int cast
        // truncates, so 1080 gives 864.
        ConstraintLayout.LayoutParams searchLayoutParams = (ConstraintLayout.LayoutParams) searchLayout.getLayoutParams();
        searchLayoutParams.width = (int) (ComUtil.getWidth() * 0.8);
        searchLayout.setLayoutParams(searchLayoutParams);

        // The second search box spans the full reported width and is centred horizontally inside
        // its LinearLayout parent.
        LinearLayout.LayoutParams baseSearchLayoutParams = (LinearLayout.LayoutParams) baseSearchLayout.getLayoutParams();
        baseSearchLayoutParams.width = ComUtil.getWidth();
        baseSearchLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        baseSearchLayout.setLayoutParams(baseSearchLayoutParams);

        // The order here must follow the order in which pages are added to fragments below.
        titles[0] = getString(R.string.attention);
        titles[1] = getString(R.string.quate_ranklist);
        titles[2] = getString(R.string.quate_quatelist);
        titles[3] = getString(R.string.quate_globalmarket);
        titles[4] = getString(R.string.quate_marketration);
        titles[5] = getString(R.string.quate_power);

        //搜索框
        tabTitles[0] = "全部";
        tabTitles[1] = "查项目";
        tabTitles[2] = "查老板";
        tabTitles[3] = "查账户";

        // Runs before onClick attaches the tab listener. Adding the first tab selects it without a
        // callback, so initTabs styles tab 0 as selected by itself.
        initTabs();

        leaderFragment = LeaderFragment.newInstance(0);

        fragments.add(new AttentionFragment());
        fragments.add(leaderFragment);
        fragments.add(new QuoteChangeFragment());
        fragments.add(new GlobalMarketFragment());
        fragments.add(new MarketRatioFragment());
        fragments.add(new PowerFragment());

        // Serves the prebuilt fragment instances and the shared titles array by position.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {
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
        viewPager.setScanScroll(false);

        viewPager.setAdapter(adapter);
        // The limit of 8 exceeds the six pages, so every page stays alive once created instead of
        // being rebuilt when swiped away.
        viewPager.setOffscreenPageLimit(8);
        slidingTabLayout.setViewPager(viewPager, titles);
        // Starts on index 1, the ranking page. This runs before the page listener is added, so the
        // starting page logs no analytics event.
        viewPager.setCurrentItem(1);
        searchTitle.setText(searchHint);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page logs its own analytics event on selection. Page 0 also clears the
                // badge on tab 0 and broadcasts event code 1118521, which onEventMainThread here
                // also handles.
                switch (position) {
                    case 0:

                        slidingTabLayout.hideMsg(0);
                        EventBus.getDefault().post(new BaseEventBean(1118521));
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "Quotes_concerns");
                        break;
                    case 1:
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "Quotes_rankings");
                        break;
                    case 2:
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "Quotes_up_and_down");
                        break;
                    case 3:
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "Quotes_market");
                        break;
                    case 4:
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "Quotes_proportion");
                        break;
                    case 5:
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "Quotes_hashrate");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        onClick();

        // Five seconds after init, reads the stored users and shows the first one's cover picture,
        // but only if that user is checked. The load is skipped when mContext is null; with no
        // stored user, the avatars are left unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<CoinInfoBean> coinInfoBeanList = SQLiteUtils.getInstance().getAllUsers();
                if (coinInfoBeanList != null && coinInfoBeanList.size() != 0) {
                    CoinInfoBean coinInfoBean = coinInfoBeanList.get(0);
                    if (coinInfoBean.isChecked()) {
                        if (mContext != null) {
                            Glide.with(mContext).load(coinInfoBean.getCoverPic()).into(userImg);
                            // This Glide call is keyed on the view itself rather than the context,
                            // which ties the load to that view.
                            Glide.with(searchUserImg).load(coinInfoBean.getCoverPic()).into(searchUserImg);
                        }
                    }
                }
            }
        }, 5000);


        // The guide is shown when no status row exists for "QuateFragment" or its count is 0. Only
        // dismissing the search guide writes count 1, so the chain repeats on each init until the
        // second step is closed.
        List<LabelCount> labelCountList = SQLiteUtils.getInstance().getPageStatuses("QuateFragment");
        if (labelCountList == null || labelCountList.size() == 0) {
            //第一次登陆的引导
            userImg.post(new Runnable() {
                @Override
                public void run() {
                    showLoginGuide(userImg);
                }
            });
        } else if (labelCountList.get(0).getCount() == 0) {
            //第一次登陆的引导
            userImg.post(new Runnable() {
                @Override
                public void run() {
                    showLoginGuide(userImg);
                }
            });

        }

        // First refresh on entry. Both calls are repeated later from onEventMainThread.
        updateIntegralIcon();
        updateMessageBadge();

    }

    /**
     * First guide step: highlights the given view with a dimmed overlay and a rounded highlight,
     * and blocks touches outside it. Closing it starts showSearchGuide on baseLayout. mContext
     * must be an Activity because of the cast in show.
     */
    private void showLoginGuide(View view) {
        /**
         * 创建GuideBuilder对象，进行一系列蒙层设置
         */
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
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
                // Posted so the search guide starts after the current guide's dismissal has
                // finished.
                baseLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showSearchGuide(baseLayout);
                    }
                });

            }
        });

        builder.addComponent(new MutiComponent("注册登录，解锁更多功能"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show((Activity) mContext);
    }

    /**
     * Second and last guide step: highlights the search area. On dismiss it stores count 1 for
     * "QuateFragment" so the guide chain is not shown again, then posts a sticky
     * CODE_QUATE_GUIDE_FINISHED event.
     */
    private void showSearchGuide(View view) {
        /**
         * 创建GuideBuilder对象，进行一系列蒙层设置
         */
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                LabelCount labelCount = new LabelCount();
                labelCount.setLabel("QuateFragment");
                labelCount.setCount(1);
                SQLiteUtils.getInstance().insertPageStatus(labelCount);
                // The event is sticky, so a subscriber that registers after the guide ends still
                // receives it.
                EventBus.getDefault().postSticky(new BaseEventBean(AppConstants.CODE_QUATE_GUIDE_FINISHED));
            }
        });

        builder.addComponent(new MutiComponent("你想到的项目、老板、账户，这都可以搜索"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show((Activity) mContext);
    }

    /**
     * Builds one custom-view tab per search title. Tab 0 gets the visible indicator and white
     * text; the others hide the indicator and use the grey colour. This styling must match
     * onTabSelected and onTabUnselected.
     */
    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = searchTabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.quate_view_tablayout, null);
            TextView tabTv = (TextView) view.findViewById(R.id.tab_tv);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            tabTv.setText(tabTitles[i]);
            if (i != 0) {
                // INVISIBLE keeps the image's space, so tab widths do not change when the
                // indicator toggles.
                img.setVisibility(View.INVISIBLE);
                tabTv.setTextColor(getContext().getResources().getColor(R.color.e9e9e9));
            } else {
                tabTv.setTextColor(getContext().getResources().getColor(R.color.common_white));
            }
            tab.setCustomView(view);
            searchTabLayout.addTab(tab);

        }
    }

    /**
     * Attaches every listener after the tabs and views exist. Search-tab selection feeds
     * searchType and searchHint, which the two search boxes read on click.
     */
    private void onClick() {

        searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Starts from the tab position, then the text match overwrites it. The position
                // stays only if the text matches none of the four labels.
                searchType = tab.getPosition();
                View view = tab.getCustomView();
                TextView tabTv = (TextView) view.findViewById(R.id.tab_tv);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setVisibility(View.VISIBLE);
                tabTv.setTextColor(getContext().getResources().getColor(R.color.common_white));
                if ("全部".equals(tabTv.getText().toString())) {
                    searchType = 0;
                    searchHint = "输入区块链相关的信息,比如：“BTC”、“孙宇晨”";
                } else if ("查项目".equals(tabTv.getText().toString())) {
                    searchType = 3;
                    searchHint = "输入项目名称，比如：“BTC”、“以太坊”";
                } else if ("查老板".equals(tabTv.getText().toString())) {
                    searchType = 1;
                    searchHint = "输入人物信息，比如：“达鸿飞”";
                } else if ("查账户".equals(tabTv.getText().toString())) {
                    searchType = 5;
                    searchHint = "输入ETH的地址信息、交易哈希";
                }

                // Updates both search boxes so they show the same hint.
                searchTitle.setText(searchHint);
                baseSearchTitle.setText(searchHint);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tabTv = (TextView) view.findViewById(R.id.tab_tv);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setVisibility(View.INVISIBLE);
                tabTv.setTextColor(getContext().getResources().getColor(R.color.e9e9e9));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both search boxes open the same search screen, passing the latest searchType.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/SearchActivity")
                        .withInt("tab", searchType)
                        .navigation();
            }
        });

        baseSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/SearchActivity")
                        .withInt("tab", searchType)
                        .navigation();
            }
        });

        // Both avatars open the settings screen with the current user id.
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/main/SettingActivity")
                        .withString("user_uuid", ComUtil.getUserid())
                        .navigation();
            }
        });

        searchUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/main/SettingActivity")
                        .withString("user_uuid", ComUtil.getUserid())
                        .navigation();

            }
        });

        // Logged-in users go to the points centre and everyone else goes to login. The analytics
        // event is logged in both cases.
        integralInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/main/IntegralCenterActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                }
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "Home_gold");
            }
        });

    }

    /**
     * Handles events on the main thread, dispatched on the message code. A user state or info
     * change reloads both avatars from the first stored user (a checked user gets the cover
     * picture, otherwise the default account image) and refreshes the icon and badge. Code 1118505
     * jumps to page 1, 1118515 refreshes the icon, 1118518 refreshes the badge, and 1118521 clears
     * the badge on tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
        if (bean.getmMsg() == AppConstants.CODE_USER_STATE_CHANGED || bean.getmMsg() == AppConstants.CODE_USER_INFO_CHANGED) {
            List<CoinInfoBean> coinInfoBeanList = SQLiteUtils.getInstance().getAllUsers();
            if (coinInfoBeanList != null && coinInfoBeanList.size() != 0) {
                CoinInfoBean coinInfoBean = coinInfoBeanList.get(0);
                if (coinInfoBean.isChecked()) {
                    Glide.with(mContext).load(coinInfoBean.getCoverPic()).into(userImg);
                    Glide.with(searchUserImg).load(coinInfoBean.getCoverPic()).into(searchUserImg);
                } else {
                    Glide.with(mContext).load(Integer.valueOf(R.mipmap.account)).into(userImg);
                    Glide.with(searchUserImg).load(Integer.valueOf(R.mipmap.account)).into(searchUserImg);
                }
            }
            // Runs even when no user is stored, so a logout still resets the points icon.
            updateIntegralIcon();
            updateMessageBadge();
        } else if (bean.getmMsg() == 1118505) {
            viewPager.setCurrentItem(1);
        } else if (bean.getmMsg() == 1118515) {
            updateIntegralIcon();
        } else if (bean.getmMsg() == 1118518) {
            updateMessageBadge();
        } else if (bean.getmMsg() == 1118521) {
            slidingTabLayout.hideMsg(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Logged out, the icon is set to the plain points image at once. Logged in, a signed request
     * fetches points data, and the icon becomes jifen2 when the user's is_sign is 1 and jifen
     * otherwise. Nothing changes when the status is not 1.
     */
    private void updateIntegralIcon() {
        if (ComUtil.getLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            String time = String.valueOf(ComUtil.getTimestamp());
            // The token is computed while the map is still empty, before time and access_token are
            // added, so it comes from the empty map and the time only.
            String accessToken = ComUtil.md5(map, time);
            map.put("time", time);
            map.put("access_token", accessToken);
            // The lifecycle binding ties the request to this fragment's lifecycle, and the
            // scheduler transformer sets the threads the request runs and reports on.
            RetrofitClient.getApiService().getIntegrationCenter(map)
                    .compose(RxUtils.bindToLifecycle(this))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(mContext, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(Object value) {
                            BaseResponse<IntegralInfoBean> response = (BaseResponse<IntegralInfoBean>) value;
                            handleIntegralResponse(response);

                        }

                        public void handleIntegralResponse(BaseResponse<IntegralInfoBean> response) {
                            // Runs the base subscriber's onNext before the status check and the
                            // icon update.
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (response.getData().getList().getUser_data().getIs_sign() == 1) {
                                    integralInfoIcon.setBackgroundResource(R.mipmap.jifen2);
                                } else {
                                    integralInfoIcon.setBackgroundResource(R.mipmap.jifen);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);

                        }
                    });

        } else {
            integralInfoIcon.setBackgroundResource(R.mipmap.jifen);
        }
    }

    /**
     * Logged in only: fetches a count, signed the same way as updateIntegralIcon. With status 1
     * and a count above 0, it shows the count on tab 0. A count of 0 does not clear an existing
     * badge; clearing happens only on page 0 selection or event 1118521.
     */
    private void updateMessageBadge() {
        if (ComUtil.getLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            String time = String.valueOf(ComUtil.getTimestamp());
            String accessToken = ComUtil.md5(map, time);
            map.put("time", time);
            map.put("access_token", accessToken);
            RetrofitClient.getApiService().getCommunityIndexNum(map)
                    .compose(RxUtils.bindToLifecycle(this))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(mContext, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(Object value) {
                            BaseResponse<CommonNumBean> response = (BaseResponse<CommonNumBean>) value;
                            handleNumResponse(response);

                        }

                        public void handleNumResponse(BaseResponse<CommonNumBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (response.getData().getNum() > 0) {
                                    slidingTabLayout.showMsg(0, response.getData().getNum());
                                    // Offsets the badge on tab 0 by -6 and 10 so it sits beside
                                    // the tab label.
                                    slidingTabLayout.setMsgMargin(0, -6f, 10f);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);

                        }
                    });
        }
    }
}
