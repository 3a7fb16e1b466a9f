/*
 * Shows one coin's detail screen. When the fragment is first shown, it registers with EventBus and
 * asks the presenter for project info, using the uuid that init read from the arguments.
 * getProjectInfoResult fills the header views, colours the change badge and then builds three
 * child pages in a tab pager. init attaches a K-line chart child fragment to its container, and
 * the chart is revealed when a matching bus event arrives, with a shade view over it for a short
 * moment. onDestroyView removes the bus registration, and the other presenter callbacks have empty
 * bodies here.
 */
package com.briratix.module_quate.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briratix.module_quate.R;
import com.briratix.module_quate.presenter.ProjectPresenter;
import com.briratix.module_quate.presenter.ProjectView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.fragment.KChartFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.view.AutoHeightViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 项目详情 fragment
 */
public class ProjectDetailFragment extends BaseLazyFragment
        implements ProjectView.View {

    private CircleImageView projectImage;
    private TextView nameText, nameEnText, marketValueText, priceText, priceHelpText, increaseRangeText,
            priceHighText, priceLowText, quantityText, amountText, changeText,
            marketText;
    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    private String coinUuid;
    private String coinSymbol;

    private ConstraintLayout priceOtherLayout;

    private FrameLayout kChartContainer;
    private View shadeView;

    /**
     * Holds the three tab labels filled in init; the adapter reads labels and fragments by the
     * same position, so this length must match the three pages setupTabs adds.
     */
    private String[] titles = new String[3];
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    private String coverPic;
    /**
     * Follow flag from the last project result; 1 means followed and the default is 0.
     */
    private int follow = 0;

    @Override
    public BasePresenter createPresenter() {
        // createPresenter and createView delegate to newPresenter and asView, so those two methods
        // decide the presenter and view used by the base class.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    /**
     * Both argument keys must match the ones read back in init; the coin symbol is stored under
     * "coin_symbol", not under a name key.
     */
    public static ProjectDetailFragment newInstance(String coinUuid, String coinSymbol) {
        Bundle args = new Bundle();
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        args.putString("coin_uuid", coinUuid);
        args.putString("coin_symbol", coinSymbol);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_projectdetail;
    }

    public ProjectView.Presenter newPresenter() {
        return new ProjectPresenter(getContext());
    }

    public ProjectView.View asView() {
        return this;
    }

    @Override
    public void getProjectInfoResult(ProjectDetailBean resultBean) {
        // A null result changes nothing: no view is filled and no tabs are built.
        if (resultBean != null) {
            priceOtherLayout.setVisibility(View.VISIBLE);
            follow = resultBean.getFollow();
            // Only a follow value of exactly 1 posts COIN_FOLLOWED on the default bus; any other
            // value posts nothing.
            if (follow == 1) {
                //关注过
                EventBus.getDefault().post(new BaseEventBean(AppConstants.COIN_FOLLOWED));
            }
            // coverPic is replaced only by a non-empty URL, so an empty cover keeps whatever image
            // was loaded before.
            if (!TextUtils.isEmpty(resultBean.getCover_pic())) {
                coverPic = resultBean.getCover_pic();
                Glide.with(getContext()).load(coverPic).into(projectImage);
            }
            if (!TextUtils.isEmpty(resultBean.getName())) {
                // Combines the symbol from the arguments with the server name, e.g. symbol "BTC"
                // and name "Bitcoin" give "BTC/Bitcoin".
                nameText.setText(coinSymbol + "/" + resultBean.getName());
            }

            if (!TextUtils.isEmpty(resultBean.getName_en())) {
                nameEnText.setText(resultBean.getName_en());
            }
            // 市值排名
            if (!TextUtils.isEmpty(resultBean.getMarket_rank())) {
                marketValueText.setText("市值" + resultBean.getMarket_rank());
            }

            // 当前价格
            if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY) {
                if (!TextUtils.isEmpty(resultBean.getNow_rmb_price())) {
                    priceText.setText(ComUtil.getHelpUnit() + ComUtil.fmtMicrometer(resultBean.getNow_rmb_price()));
                }
            } else {
                if (!TextUtils.isEmpty(resultBean.getNow_us_price())) {
                    priceText.setText(ComUtil.getUnit() + ComUtil.fmtMicrometer(resultBean.getNow_us_price()));
                }
            }

            // 另一币种的参考价格
            if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY) {
                if (!TextUtils.isEmpty(resultBean.getNow_us_price())) {
                    priceHelpText.setText("≈$" + ComUtil.fmtMicrometer(resultBean.getNow_us_price()));
                }
            } else {
                if (!TextUtils.isEmpty(resultBean.getNow_rmb_price())) {
                    priceHelpText.setText("≈¥" + ComUtil.fmtMicrometer(resultBean.getNow_rmb_price()));
                }
            }


            if (!TextUtils.isEmpty(resultBean.getIncrease_range())) {
                increaseRangeText.setVisibility(View.VISIBLE);
                // The range must be numeric text, because only emptiness is checked before
                // Float.parseFloat.
                float coinIncreaseRange = Float.parseFloat(resultBean.getIncrease_range());

                // If the colour preference is unset it counts as red-for-rise; in that scheme
                // "2.5" shows "+2.5%" on red and "-1.2" shows "-1.2%" on green, and the other
                // scheme swaps the two drawables.
                if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                    if (coinIncreaseRange > 0) {
                        increaseRangeText.setText("+" + resultBean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (coinIncreaseRange < 0) {
                        increaseRangeText.setText(resultBean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (coinIncreaseRange == 0) {
                        increaseRangeText.setText(resultBean.getIncrease_range());
                        increaseRangeText.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    }
                } else {
                    if (coinIncreaseRange > 0) {
                        increaseRangeText.setText("+" + resultBean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (coinIncreaseRange < 0) {
                        increaseRangeText.setText(resultBean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (coinIncreaseRange == 0) {
                        increaseRangeText.setText(resultBean.getIncrease_range());
                        increaseRangeText.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
            } else {
                // An empty range hides the badge completely instead of leaving old text in it.
                increaseRangeText.setVisibility(View.GONE);
            }

            //日最高价
            if (!TextUtils.isEmpty(resultBean.getDay_max_price())) {
                priceHighText.setText(ComUtil.getUnit() + ComUtil.fmtMicrometer(resultBean.getUsd_day_max_price()));
            }
            //日最低价
            if (!TextUtils.isEmpty(resultBean.getDay_min_price())) {
                priceLowText.setText(ComUtil.getUnit() + ComUtil.fmtMicrometer(resultBean.getUsd_day_min_price()));
            }
            //交易量
            if (!TextUtils.isEmpty(resultBean.getExchange_num())) {
                // Volume and daily turnover are shortened by getBigNumUnit; market value gets the
                // getUnit prefix and is formatted by getBigNumber.
                quantityText.setText(ComUtil.getBigNumUnit(resultBean.getExchange_num()));
            }
            //日成交额
            if (!TextUtils.isEmpty(resultBean.getUsd_turnover_day())) {
                amountText.setText(ComUtil.getBigNumUnit(resultBean.getUsd_turnover_day()));
            }
            //换手率
            if (!TextUtils.isEmpty(resultBean.getTurnover_rate())) {
                changeText.setText(resultBean.getTurnover_rate() + "%");
            }
            //市值
            if (!TextUtils.isEmpty(resultBean.getMarket_value())) {
                marketText.setText(ComUtil.getUnit() + ComUtil.getBigNumber(resultBean.getMarket_value()));
            }
            // Tabs are built only after a non-null project result, so the pager has no pages until
            // the first info response arrives.
            setupTabs();
        }
    }

    @Override
    public void getChainTradeResult(ChainTradeLineBean resultBean) {

    }

    @Override
    public void getFollowResult(AttentionCoinBean resultBean) {

    }

    @Override
    public void getFollowResultFull() {

    }

    @Override
    public void getChainTradeListResult(ChainTradeListBean resultBean) {

    }

    @Override
    public void getRichListResult(RichTotalBean resultBean) {

    }

    @Override
    public void getprojectDisclosureResult(DisclosureBean resultBean) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void init(View view) {
        //币种id
        coinUuid = getArguments().getString("coin_uuid");
        //币种符号
        coinSymbol = getArguments().getString("coin_symbol");
        priceOtherLayout = view.findViewById(R.id.project_price_other);
        //图表
        kChartContainer = view.findViewById(R.id.kchart_container);
        shadeView = view.findViewById(R.id.shade);
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager restores its fragments when the fragment is recreated, so
        // this check keeps a second chart from being added to the container.
        if (fm.findFragmentById(R.id.kchart_container) == null) {
            // The chart is opened for the coin symbol paired against "USDT".
            Fragment kChartFragment = KChartFragment.newInstance(coinSymbol, "USDT");
            fm.beginTransaction().add(R.id.kchart_container, kChartFragment).commit();
        }

        tabLayout = view.findViewById(R.id.tabslayout);
        viewPager = view.findViewById(R.id.viewPager);
        projectImage = view.findViewById(R.id.project_img);
        marketText = view.findViewById(R.id.market);
        changeText = view.findViewById(R.id.change);
        amountText = view.findViewById(R.id.amount);
        quantityText = view.findViewById(R.id.quantity);
        priceLowText = view.findViewById(R.id.price_low);
        priceHighText = view.findViewById(R.id.price_hight);
        increaseRangeText = view.findViewById(R.id.increase_range);
        priceHelpText = view.findViewById(R.id.price_help);
        priceText = view.findViewById(R.id.price);
        marketValueText = view.findViewById(R.id.market_value);
        nameText = view.findViewById(R.id.name);
        nameEnText = view.findViewById(R.id.name_en);

        // The label order (exchange, chain trade, rich list) matches the order in which setupTabs
        // adds the fragments.
        titles[0] = getString(R.string.quate_exchange);
        titles[1] = getString(R.string.quate_chaintrade);
        titles[2] = getString(R.string.quate_rich_list);

    }

    /**
     * 获取项目详情
     */
    private void loadProjectInfo() {
        ((ProjectView.Presenter) getPresenter()).getProjectInfo(coinUuid);
    }

    private void setupTabs() {
        // Each call appends three fragments to the shared list, which the adapter below serves by
        // position next to the matching titles entry.
        fragments.add(ExchangeFragment.newInstance(coinUuid, coinSymbol));
        fragments.add(ChaintradingFragment.newInstance(coinUuid));
        fragments.add(RichListFragment.newInstance(coinUuid, coinSymbol));

        BaseFragmentPagerAdapter mAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {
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
        viewPager.setAdapter(mAdapter);
        // An offscreen limit of 3 covers all three pages, so switching tabs does not destroy any
        // of them.
        viewPager.setOffscreenPageLimit(3);
        // The tab labels come from the adapter's titles array through setupWithViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onFragmentFirst() {
        // Bus registration and the first info request happen here and not in init, so
        // onDestroyView must check whether registration took place.
        super.onFragmentFirst();
        //注册事件总线
        EventBus.getDefault().register(this);
        loadProjectInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BaseEventBean eventBean) {
        // 显示K线图
        if (eventBean.getmMsg() == 1118528) {
            shadeView.setVisibility(View.VISIBLE);
            kChartContainer.setVisibility(View.VISIBLE);
            // The shade shows together with the chart and is set INVISIBLE 150 ms later, so it
            // keeps its layout space and just stops covering the chart.
            kChartContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shadeView.setVisibility(View.INVISIBLE);
                }
            }, 150);
        }
    }

    @Override
    public void onDestroyView() {
        // The guard covers a view destroyed before onFragmentFirst ran, when this fragment was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
