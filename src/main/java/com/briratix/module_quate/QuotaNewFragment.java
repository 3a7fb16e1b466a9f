/*
 * Builds a home screen fragment that combines a collapsing header, search entry points, a
 * hot-keyword tag cloud, a scrolling strip of recommended post titles and a five-tab pager of
 * child list fragments. init looks up the views, fills the tab arrays, loads the avatar from the
 * local user table and wires the listeners. It then starts network requests whose success
 * callbacks bind the keywords, the promotional image, the post titles and the sign-in icon. Each
 * request signs its parameter map with ComUtil.md5 and a timestamp before adding time and
 * access_token. EventBus is registered in init and unregistered in onDestroy, and incoming events
 * switch tabs, refresh child lists and reload the avatar or the sign-in icon.
 */
package com.briratix.module_quate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.briratix.module_discuz.fragment.AskerAllListFragment;
import com.briratix.module_discuz.fragment.AttentionNewFragment;
import com.briratix.module_discuz.fragment.DiscuzRecommendFragment;
import com.briratix.module_discuz.fragment.HelpCheckListFragment;
import com.briratix.module_main.MainActivity;
import com.briratix.module_quate.fragment.RiskMonitorListFragment;
import com.briratix.module_quate.presenter.attention.AttentionView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.IntegralInfoBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.event.ExitAccountBean;
import com.lorlavio.lib_common.bean.event.FreshAskerAllListBean;
import com.lorlavio.lib_common.bean.event.FreshAttentionNewBean;
import com.lorlavio.lib_common.bean.event.FreshHelpCheckListBean;
import com.lorlavio.lib_common.bean.event.FreshRecommendBean;
import com.lorlavio.lib_common.bean.event.FreshRiskMonitorBean;
import com.lorlavio.lib_common.bean.event.MainCenterAddGuide;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangeOut;
import com.lorlavio.lib_common.bean.event.NoticeLoginSuccess;
import com.lorlavio.lib_common.bean.quate.PostBackgroundBean;
import com.lorlavio.lib_common.bean.quate.SearchKeyBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.greendao.entity.LabelCount;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.AppBarChangeListener;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.MutiComponent;
import com.lorlavio.lib_common.view.SmoothScrollLayout;
import com.lorlavio.lib_common.widget.CustomSlidingTabLayout.CustomSlidingTablayout;
import com.lorlavio.lib_common.widget.flowlayout.FlowLayout;
import com.lorlavio.lib_common.widget.flowlayout.TagAdapter;
import com.lorlavio.lib_common.widget.flowlayout.TagFlowLayout;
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
 * Registered with ARouter under this path, so other modules can obtain the fragment by route
 * without referencing the class.
 */
@Route(path = "/quate/QuotaNewFragment")
public class QuotaNewFragment extends BaseFragment {

    /**
     * Background alpha follows the app bar's collapse fraction in onPositionChanged.
     */
    private Toolbar toolbar;

    private TextView loginText;

    private TextView hotKeywordView;

    private TagFlowLayout hotKeywordLayout;

    private CustomSlidingTablayout tabLayout;

    private AutoHeightViewPager contentPager;

    /**
     * Shown only while the app bar is fully collapsed; hidden when it is expanded or in between.
     */
    private CardView quoteCard;
    private CardView searchCard;

    private ImageView quoteImage;

    private SmoothScrollLayout smoothScrollLayout;

    private LinearLayout baseSearchContainer;

    private LinearLayout baseSearchBar;

    private AppBarLayout appBarLayout;

    private RelativeLayout discuzLoginLayout;

    /**
     * Its alpha is driven from outside through onScrollOffset and setTopInfoAlpha.
     */
    private RelativeLayout topInfoLayout;

    private TextView searchHintText;

    /**
     * Five titles whose indexes match tabFragments one to one; the same array feeds both the pager
     * adapter and the tab strip.
     */
    private String[] tabTitles = new String[5];

    private CircleImageView userAvatar;

    private FrameLayout contentFrame;

    /**
     * Pager pages in display order; the page-selected switch and the event handler select pages by
     * these indexes, so reordering entries changes which list gets refreshed.
     */
    private List<BaseLazyFragment> tabFragments = new ArrayList<>();

    private String[] searchHints = new String[4];

    /**
     * Sent as the "tab" extra when the base search bar is clicked; this class never reassigns it,
     * so that extra is 0.
     */
    private int searchTabIndex = 0;

    /**
     * Backs both the tag adapter and the tag click lookup, so a clicked position maps directly to
     * its keyword.
     */
    private List<String> hotKeywords = new ArrayList<>();

    /**
     * Placed into searchTitle by initTabs.
     */
    private String searchHint = "搜索项目、老板、地址、公司……";

    private TextView searchTitle;

    private ImageView integralIcon;

    /**
     * Time of the last tap on the discuz login area, used for the 2000 ms throttle; it starts at
     * 0, so the first tap always passes.
     */
    private long lastDiscuzClickTime;

    /**
     * Separate throttle timestamp for the login text, so the two entry points do not block each
     * other.
     */
    private long lastLoginClickTime;

    private AppBarChangeListener appBarStateListener;

    /**
     * Set only when the host context is a MainActivity; otherwise it stays null.
     */
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The type check keeps the cast from throwing when the fragment is attached to any other
        // host.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * 获取Fragment的构造方法
     */
    public static QuotaNewFragment newInstance() {
        // Attaches an empty argument bundle; this class reads no arguments from it.
        Bundle args = new Bundle();
        QuotaNewFragment fragment = new QuotaNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to buildPresenter, which returns null here, so the base class receives no
        // presenter.
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        // Delegates to buildView, which also returns null, so the base class receives no view
        // implementation.
        return buildView();
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.quate_new_fragment;
    }

    /**
     * 创建Presenter对象
     */
    public AttentionView.Presenter buildPresenter() {
        return null;
    }

    /**
     * 创建View对象
     */
    public AttentionView.View buildView() {
        return null;
    }

    /**
     * 初始化
     */
    @Override
    public void init(View view) {
        // Registers before any loading starts so events posted during setup reach the @Subscribe
        // methods; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        tabLayout = view.findViewById(R.id.slidingTabLayout);
        contentPager = view.findViewById(R.id.viewPager);
        toolbar = view.findViewById(R.id.tb_main_toolbar);

        quoteCard = view.findViewById(R.id.main_quate_cardview);

        topInfoLayout = view.findViewById(R.id.rl_main_top_info);
        userAvatar = view.findViewById(R.id.ci_user_img);

        baseSearchContainer = view.findViewById(R.id.ll_base_search);
        searchHintText = view.findViewById(R.id.tv_search_title);
        integralIcon = view.findViewById(R.id.integral_info);

        quoteImage = view.findViewById(R.id.iv_main_quate_img);
        loginText = view.findViewById(R.id.tv_main_top_login);

        smoothScrollLayout = view.findViewById(R.id.smoothScrollLayout);

        discuzLoginLayout = view.findViewById(R.id.rl_main_discuz_login);

        appBarLayout = view.findViewById(R.id.appbar);



        searchTitle = view.findViewById(R.id.search_title);

        searchCard = view.findViewById(R.id.search_layout);
        baseSearchBar = view.findViewById(R.id.base_search);

        hotKeywordLayout = view.findViewById(R.id.fl_quate_hot_keyword);

        // Views must all be looked up before these calls, since initTabs writes searchTitle and
        // onClick attaches listeners to nearly every view; listeners are wired before the network
        // loads begin, so tag clicks work as soon as keywords arrive.
        initSearchHints();
        initTabs();
        loadUserAvatar();
        onClick();

        loadHotKeywords();

        loadBackgroundConfig();

        loadPosts();

        refreshIntegralInfo();

    }

    /**
     * 显示【用户头像】新手引导
     */
    private void checkAvatarGuide() {
        // Shows the avatar guide when the "QuateFragment" page status has no row or its first row
        // has count 0; showSearchGuide's dismiss writes count 1, which stops the chain from
        // showing again.
        List<LabelCount> list = SQLiteUtils.getInstance().getPageStatuses("QuateFragment");
        if (list == null || list.size() == 0) {
            // Posting queues the guide behind pending work on the view's message queue, so the
            // target has normally been laid out and has a position to highlight.
            userAvatar.post(new Runnable() {
                @Override
                public void run() {
                    showAvatarGuide(userAvatar);
                }
            });
        } else {
            if (list.get(0).getCount() == 0) {
                userAvatar.post(new Runnable() {
                    @Override
                    public void run() {
                        showAvatarGuide(userAvatar);
                    }
                });
            }
        }
    }

    private void loadUserAvatar() {
        // Only the first stored user is used, and its cover picture is loaded only when that row
        // is checked and the context is present; otherwise the avatar keeps its layout image.
        List<CoinInfoBean> users = SQLiteUtils.getInstance().getAllUsers();
        if (users == null || users.size() == 0) {

        } else {
            CoinInfoBean user = users.get(0);
            if (user.isChecked()) {
                if (mContext!=null){
                    Glide.with(mContext).load(user.getCoverPic())
                            .into(userAvatar);
                }

            }
        }
    }

    /**
     * 根据百分比改变颜色透明度 percent 值范围 0-1
     */
    private int withAlpha(int originalColor, float percent) {
        // Keeps the RGB channels and scales the existing alpha; for opaque white (alpha 255) and
        // percent 0.5, a = (int) 127.5 = 127, giving 0x7FFFFFFF.
        int r = Color.red(originalColor);
        int g = Color.green(originalColor);
        int b = Color.blue(originalColor);
        int a = (int) (percent * Color.alpha(originalColor));
        return Color.argb(a, r, g, b);
    }

    /**
     * 初始化各子目录
     */
    private void initTabs() {
        // Index 0 comes from a string resource while the rest are literals; each title must stay
        // at the index of its fragment below.
        tabTitles[0] = getString(R.string.attention);
        tabTitles[1] = "资讯";
        tabTitles[2] = "问大家";
        tabTitles[3] = "帮我查";
        tabTitles[4] = "风险监控";

        // Added in the same order as the titles, because the adapter returns
        // tabFragments.get(position) for each page.
        tabFragments.add(AttentionNewFragment.newInstance(10));
        tabFragments.add(DiscuzRecommendFragment.newInstance(10));
        tabFragments.add(AskerAllListFragment.newInstance(8));
        tabFragments.add(HelpCheckListFragment.newInstance());
        tabFragments.add(RiskMonitorListFragment.newInstance(10));

        // The adapter serves pages straight from tabFragments and titles from tabTitles; returning
        // null for the auto titles leaves title handling to the fixed array.
        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            protected Fragment getItemFragment(int position) {
                return tabFragments.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return tabTitles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };

        contentPager.setScanScroll(false);
        contentPager.setAdapter(fragmentPagerAdapter);
        // A limit of 6 exceeds the 5 pages, so ViewPager keeps every tab fragment alive instead of
        // recreating pages when the user jumps between distant tabs.
        contentPager.setOffscreenPageLimit(6);
        // The tab strip is bound after the adapter is set, so it can read the page count and
        // titles from the pager.
        tabLayout.setViewPager(contentPager, tabTitles);
        // Opens on index 1; the page-change listener is only added later in onClick, so this
        // initial selection posts no refresh event.
        contentPager.setCurrentItem(1);
        tabLayout.setIndicatorWidth(24);
        searchTitle.setText(searchHint);

    }

    /**
     * 显示【用户头像】新手引导
     */
    private void showAvatarGuide(View view) {
        // Dims the screen with alpha 150, highlights the target with corner 20 and padding 10, and
        // ignores touches outside the highlight so the user must dismiss the guide itself.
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
                // 显示【搜索】的引导
                searchCard.post(new Runnable() {
                    @Override
                    public void run() {
                        showSearchGuide(searchCard);
                    }
                });
            }
        });

        builder.addComponent(new MutiComponent("注册登录，解锁更多功能"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        // The cast requires mContext to be an Activity when the guide is shown.
        guide.show((Activity) mContext);
    }

    /**
     * 显示【搜索】的引导
     */
    private void showSearchGuide(View view) {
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

                // Recording count 1 for "QuateFragment" is what checkAvatarGuide reads, so the
                // avatar and search guides are not shown again after this dismiss.
                LabelCount labelCount = new LabelCount();
                labelCount.setLabel("QuateFragment");
                labelCount.setCount(1);
                SQLiteUtils.getInstance().insertPageStatus(labelCount);

                // Posted as sticky so a subscriber that registers after this moment still receives
                // the event and can continue the guide sequence.
                EventBus.getDefault().postSticky(new MainCenterAddGuide());
            }
        });

        builder.addComponent(new MutiComponent("你想到的项目、老板、地址、公司，这都可以搜索"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show((Activity) mContext);
    }

    /**
     * 显示【关注】的引导
     */
    private void showAttentionGuide(View view) {
        // Same overlay settings as the avatar guide but with graph style 0, and its dismiss starts
        // no further guide or state change.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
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

        builder.addComponent(new MutiComponent("这里可以查看更多关注大咖和项目的精彩内容"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show((Activity) mContext);

    }

    private void initSearchHints() {
        searchHints[0] = "查项目";
        searchHints[1] = "查老板";
        searchHints[2] = "查风险";
        searchHints[3] = "查地址";
    }

    /**
     * 设置顶部视图的透明度
     *
     * @param fraction（0，1）
     */
    public void setTopInfoAlpha(float fraction) {
        // Sets the view alpha through ViewHelper; the value is expected in the 0 to 1 range.
        com.nineoldandroids.view.ViewHelper.setAlpha(topInfoLayout, fraction);
    }

    public void onScrollOffset(float offset) {
        // Maps a scroll offset to alpha over a 500-unit span: an offset of 250 gives 0.5, and 500
        // or more gives 1 or above.
        setTopInfoAlpha(offset / 500.0F);
    }

    private void onClick() {
        // A tap within 2000 ms of the previous tap shows a wait toast instead of navigating; the
        // timestamp is updated on every tap, even a rejected one, so taps at 0, 1500 and 3000 ms
        // reject the second and the third, because each is measured from the tap just before it.
        discuzLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastDiscuzClickTime >= 2000) {
                    ARouter.getInstance().build("/discuz/DiscuzActivity")
                            .navigation();
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastDiscuzClickTime = System.currentTimeMillis();
            }
        });

        // Same throttle and same destination as the discuz login area, but timed with its own
        // timestamp.
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastLoginClickTime >= 2000) {
                    ARouter.getInstance().build("/discuz/DiscuzActivity")
                            .navigation();
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastLoginClickTime = System.currentTimeMillis();
            }
        });

        hotKeywordLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes hotKeywords directly because the tag adapter was built from
                // that same list.
                String keyWord = hotKeywords.get(position);

                ARouter.getInstance().build("/search/SearchActivity")
                        .withInt("tab",0)
                        .withString("content",keyWord)
                        .navigation();

                // Returning true marks the tag click as handled.
                return true;
            }
        });

        // Expanded hides the quote card and collapsed shows it; any in-between state hides it if
        // it was visible, so the card appears only while the header is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    quoteCard.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    quoteCard.setVisibility(View.VISIBLE);
                } else {
                    if (quoteCard.getVisibility() == View.VISIBLE) {
                        quoteCard.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onPositionChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction from the offset: with verticalOffset -150 and a total scroll
                // range of 300, alpha is 0.5 and the toolbar turns half-transparent white.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(withAlpha(getResources().getColor(R.color.white), alpha));
            }
        });


        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0, 1 and 4 post a refresh event when selected by swipe or tab; pages
                // 2 and 3 are refreshed only from the event handler below.
                switch (position) {
                    case 0:
                        System.out.println("切换到关注");
                        EventBus.getDefault().post(new FreshAttentionNewBean());
                        break;
                    case 1:
                        System.out.println("切换到推荐");
                        EventBus.getDefault().post(new FreshRecommendBean());
                        break;
                    case 4:
                        System.out.println("切换到风险监控");
                        EventBus.getDefault().post(new FreshRiskMonitorBean());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current user id as "user_uuid" to the settings screen.
                ARouter.getInstance().build("/main/SettingActivity")
                        .withString("user_uuid",ComUtil.getUserid())
                        .navigation();

            }
        });


        integralIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the integral center and others go to login; the analytics
                // event is recorded in both cases.
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/IntegralCenterActivity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation();
                }
                MobclickAgent.onEvent(getActivity(), "Home_gold");
            }
        });



        baseSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses searchTabIndex as the "tab" extra, while the outer search container always
                // sends tab 0.
                ARouter.getInstance().build("/search/SearchActivity")
                        .withInt("tab",searchTabIndex)
                        .navigation();
            }
        });

        baseSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/SearchActivity")
                        .withInt("tab",0)
                        .navigation();
            }
        });
    }

    /**
     * Runs on the main thread, so it can change pager pages and views directly; events are matched
     * by their numeric message code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {

        // Both user-change codes end in refreshIntegralInfo, so the sign-in icon follows the new
        // login state.
        if (event.getmMsg() == AppConstants.CODE_USER_CHANGED || event.getmMsg() == AppConstants.CODE_USER_INFO_CHANGED) {
            List<CoinInfoBean> users = SQLiteUtils.getInstance().getAllUsers();
            if (users == null || users.size() == 0) {

            } else {
                CoinInfoBean user = users.get(0);
            }

            refreshIntegralInfo();
        } else if (event.getmMsg() == 1118505) {
            System.out.println("切换到首页");
            // Moving to index 1 fires onPageSelected only if the pager was on another page; the
            // explicit post makes the recommend list refresh even when it was already showing.
            contentPager.setCurrentItem(1);
            EventBus.getDefault().post(new FreshRecommendBean());
        } else if (event.getmMsg() == 1118515) {
            refreshIntegralInfo();
        } else if (event.getmMsg() == 1179653) {
            // Page 2 has no case in onPageSelected, so this post is the only refresh this class
            // sends for it.
            contentPager.setCurrentItem(2);
            EventBus.getDefault().post(new FreshAskerAllListBean());
        } else if (event.getmMsg() == 1118521) {
            // Updates the first tab on the tab strip.
            tabLayout.updateTab(0);
        } else if (event.getmMsg() == 1179654) {

            // Like page 2, page 3 gets its refresh only from this explicit post.
            contentPager.setCurrentItem(3);
            EventBus.getDefault().post(new FreshHelpCheckListBean());
        }


    }

    /**
     * Uses EventBus's default posting thread mode, so it runs on whichever thread posts the event;
     * a null or empty head image leaves the current avatar in place.
     */
    @Subscribe
    public void onEvent(NoticeInfoChangeOut messageEvent) {
        if (!TextUtils.isEmpty(messageEvent.getHead_img())) {
            Glide.with(this).load(messageEvent.getHead_img()).into(userAvatar);
        }
    }

    @Subscribe
    public void onEvent(ExitAccountBean messageEvent) {
        // Resets the avatar to the bundled default image when the account is exited.
        Glide.with(this).load(R.mipmap.main_home_page_account).into(userAvatar);
    }

    @Subscribe
    public void onEvent(NoticeLoginSuccess messageEvent) {
        // Repeats loadUserAvatar's rule: the first stored user's cover is shown only when that row
        // is checked and a context is present.
        List<CoinInfoBean> users = SQLiteUtils.getInstance().getAllUsers();
        if (users == null || users.size() == 0) {

        } else {
            CoinInfoBean user = users.get(0);
            if (user.isChecked()) {
                if (mContext!=null){
                    Glide.with(mContext).load(user.getCoverPic())
                            .into(userAvatar);
                }

            }
        }
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so this fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 绑定热搜
     */
    private void bindHotKeywords(SearchKeyBean bean) {
        // Copies each entry's content in server order, so tag position i corresponds to
        // hotKeywords index i.
        for (int i = 0; i < bean.getList().size(); i++) {
            hotKeywords.add(bean.getList().get(i).getContent());
        }
        // Each bind installs a new adapter over the shared list; getView inflates a fresh TextView
        // per tag without attaching it, since the flow layout adds the returned view itself.
        hotKeywordLayout.setAdapter(new TagAdapter<String>(hotKeywords) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                hotKeywordView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_quate_hot_list, hotKeywordLayout, false);
                hotKeywordView.setText(s);
                return hotKeywordView;
            }
        });
    }

    /**
     * 绑定推广图片
     */
    private void bindBackground(PostBackgroundBean bean) {
        // The placeholder shows until the photo loads, and RoundedCorners(5) rounds the image
        // corners with a 5-pixel radius.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.webwxgetmsgimg);

        options = options.transform(new RoundedCorners(5));
        Glide.with(this)
                .load(bean.getPhoto())
                .apply(options)
                .into(quoteImage);

        // The post strip becomes visible only after a successful background-config response, even
        // if the posts were bound earlier.
        smoothScrollLayout.setVisibility(View.VISIBLE);

        // Stores the server's AI switch from the same response through ComUtil.
        ComUtil.updateAiOpen(bean.getAi_is_open());
    }


    private void loadHotKeywords() {
        // The signature is computed over these three parameters and the timestamp before time and
        // access_token are added, so the order of puts matters: adding them first would change the
        // hashed input.
        Map params = new HashMap<>();
        params.put("type", 1);
        params.put("index", 1);
        params.put("page", 5);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);

        params.put("time", time);
        params.put("access_token", access_token);

        // bindToLifecycle ties the subscription to the fragment's lifecycle, and the scheduler
        // transformer sets the threads the request and callback run on.
        RetrofitClient.getApiService().searchKeyword(params)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object value) {
                        // The cast is unchecked; handleResponse first passes the response to the
                        // base subscriber's onNext, then binds only when the status is 200.
                        BaseResponse<SearchKeyBean> response = (BaseResponse<SearchKeyBean>) value;
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<SearchKeyBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 200) {
                            bindHotKeywords(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 绑定推荐贴子列表数据
     */
    private void bindPosts(PostTotalNewBean postTotalBean) {
        // Builds two parallel lists of equal length, display text and author avatar URL, so index
        // i of each describes the same post.
        List<String> list = new ArrayList<>();
        List<String> imageList = new ArrayList<>();

        List<PostDataBean> data = postTotalBean.getList();
        System.out.println("data.size=======" + data.size());
        for (int i = 0; i < data.size(); i++) {
            // 没有标题的帖子以正文代替
            if (TextUtils.isEmpty(data.get(i).getTitle())) {
                list.add(data.get(i).getContent());
            } else {
                list.add(data.get(i).getTitle());
            }
            imageList.add(data.get(i).getUser_data().getHead_img());
        }

        System.out.println("list.size========" + list.size());

        // Hands both parallel lists to the scrolling strip, which shows one entry per post.
        smoothScrollLayout.setData(list, imageList);

    }

    /**
     * 【帖子】推荐接口
     */
    private void loadPosts() {
        Map params = new HashMap<>();

        params.put("index", 1);
        params.put("page", 10);
        params.put("type", 0);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        // Only this request re-subscribes on failure through RetryWithDelay; the other loads go
        // straight to lifecycle binding.
        RetrofitClient.getApiService().getPostList(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object o) {
                        BaseResponse<PostTotalNewBean> response = (BaseResponse<PostTotalNewBean>) o;
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<PostTotalNewBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 200) {
                            // The response can arrive after the fragment's view is gone; binding
                            // is skipped then, so no detached view is updated.
                            if (getView() != null) {
                                bindPosts(response.getData());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private void loadBackgroundConfig() {
        // A typed map with one parameter, signed the same way as the other requests: hash first,
        // then time and access_token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "index_post_type");
        String time = String.valueOf(ComUtil.getTimestamp());
        String hash = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", hash);

        RetrofitClient.getApiService().getPostBackground(params)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object o) {
                        BaseResponse<PostBackgroundBean> response = (BaseResponse<PostBackgroundBean>) o;
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<PostBackgroundBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 200) {
                            bindBackground(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 【我的积分】签到情况
     */
    private void refreshIntegralInfo() {
        // Logged out skips the request and shows the claimable icon directly in the else branch.
        if (ComUtil.getLogin()) {
            Map<String, String> params = new HashMap<String, String>();

            String time = String.valueOf(ComUtil.getTimestamp());
            // The hashed map is empty at this point, so the signature covers only the timestamp
            // passed alongside it.
            String hash = ComUtil.md5(params, time);

            params.put("time", time);
            params.put("access_token", hash);

            RetrofitClient.getApiService().getIntegrationCenter(params)
                    .compose(RxUtils.bindToLifecycle(this))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(mContext, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object o) {
                            BaseResponse<IntegralInfoBean> response = (BaseResponse<IntegralInfoBean>) o;
                            handleResponse(response);
                        }

                        public void handleResponse(BaseResponse<IntegralInfoBean> response) {
                            super.onNext(response);
                            // This endpoint is checked against status 1, unlike the other requests
                            // which check 200.
                            if (response.getStatus() == 1) {
                                // is_sign equal to 1 selects the default background; any other
                                // value shows the claimable background.
                                if (response.getData().getList().getUser_data().getIs_sign() == 1) {
                                    integralIcon.setBackgroundResource(R.mipmap.main_home_page_lingqu_bg_defualt);
                                } else {
                                    integralIcon.setBackgroundResource(R.mipmap.main_home_page_lingqu_bg);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            // Logged-out users see the same claimable background as a user who has not signed in
            // yet.
            integralIcon.setBackgroundResource(R.mipmap.main_home_page_lingqu_bg);
        }

    }

}
