/*
 * Shows a paged list of risk-monitored projects fetched through a ProjectRiskPresenter. When the
 * server reports no risk coins, it shows a header of six recommended projects the user can monitor
 * in one step instead. Pull-to-refresh resets pageIndex to 1 and load-more advances it while below
 * totalPage; both go through requestRiskMonitorList, and the presenter answers through
 * getRiskMonitorListResult or onError. Six followState flags are toggled by header taps and reset
 * when recommendations arrive; buildManyAddRiskIds reads them to pick which of six recommendation
 * ids go into the one-key request. The EventBus registration made in init is undone in
 * onDestroyView.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.RiskMonitorListAdapter;
import com.briratix.module_quate.presenter.riskpresenter.ProjectRiskPresenter;
import com.briratix.module_quate.presenter.riskpresenter.ProjectRiskView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.event.FreshRiskMonitorBean;
import com.lorlavio.lib_common.bean.quate.RiskMonitorListBean;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.SimpleLoadMoreView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目风险列表
 */
public class RiskMonitorListFragment extends BaseLazyFragment implements ProjectRiskView.View {
    /**
     * Read from the "cate" argument at the start of init; newInstance is what puts it there.
     */
    private int category;

    /**
     * The base class keeps this presenter, and the fragment later casts getPresenter() back to
     * ProjectRiskView.Presenter to call getRiskMonitorList, getAttentionProjectReconmend and
     * manyAddRisk.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Hands the fragment itself to the base class as the view, so presenter results come back to
     * the callback methods below.
     */
    @Override
    public BaseViewImp createView() {
        return asProjectView();
    }

    /**
     * init reads the int back with getArguments().getInt("cate"), so the fragment expects the
     * arguments Bundle set here before its view is built.
     */
    public static RiskMonitorListFragment newInstance(int category) {
        Bundle bundle = new Bundle();
        RiskMonitorListFragment riskMonitorFragment = new RiskMonitorListFragment();
        bundle.putInt("cate", category);
        riskMonitorFragment.setArguments(bundle);
        return riskMonitorFragment;
    }

    /**
     * The layout must hold the no_data, refreshLayout and recyclerview ids that init looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_risk_monitoring;
    }

    public ProjectRiskView.Presenter newPresenter() {
        // Built with getContext(), so it is created while the fragment is attached.
        return new ProjectRiskPresenter(getContext());
    }

    public ProjectRiskView.View asProjectView() {
        return this;
    }

    private ImageView noDataImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Vertical linear manager, set in init before the adapter is attached.
     */
    public LinearLayoutManager layoutManager;
    private RiskMonitorListAdapter adapter;
    private SimpleLoadMoreView loadMoreView;
    /**
     * pageIndex is 1-based and is the page passed to the presenter. totalPage is copied from each
     * list result and bounds load-more.
     */
    private int tempCount = 0, totalPage = 0, pageIndex = 1;
    /**
     * loadingMore tells getRiskMonitorListResult whether to append a page or replace the list, and
     * tells onError whether to roll pageIndex back. It becomes true only in onLoadMore when
     * another page exists.
     */
    private boolean loadingMore = false, unusedFlag = false;

    /**
     * The order matters: views, header widgets and the adapter must all exist before onClick runs,
     * because onClick attaches listeners to adapter, changeDateText, oneKeyMonitorText and the six
     * clickArea fields.
     */
    @Override
    public void init(View view) {
        category = getArguments().getInt("cate");
        // Registration is paired with unregister in onDestroyView. Between the two,
        // FreshRiskMonitorBean posts reach onEvent.
        EventBus.getDefault().register(this);
        noDataImage = view.findViewById(R.id.no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        // Inflated with no parent and kept detached. getRiskMonitorListResult adds it as the first
        // list header when the user has no risk coins.
        noDataView = getLayoutInflater().inflate(R.layout.item_fragment_risk_monitor_nodate, null);


        // Each numbered widget group (avatar, name, value, icon, click area) forms one
        // recommendation slot. Slot n shows bean fields with suffix n-1 and uses recommendIdn-1,
        // so slot 1 pairs with getName0 and recommendId0.
        headerView = getLayoutInflater().inflate(R.layout.discuz_item_attention_null_top, null);
        attentionAvatar1 = headerView.findViewById(R.id.attention_img1);
        attentionAvatar2 = headerView.findViewById(R.id.attention_img2);
        attentionAvatar3 = headerView.findViewById(R.id.attention_img3);
        attentionAvatar4 = headerView.findViewById(R.id.attention_img4);
        attentionAvatar5 = headerView.findViewById(R.id.attention_img5);
        attentionAvatar6 = headerView.findViewById(R.id.attention_img6);
        attentionName1 = headerView.findViewById(R.id.tv_attention_name1);
        attentionName2 = headerView.findViewById(R.id.tv_attention_name2);
        attentionName3 = headerView.findViewById(R.id.tv_attention_name3);
        attentionName4 = headerView.findViewById(R.id.tv_attention_name4);
        attentionName5 = headerView.findViewById(R.id.tv_attention_name5);
        attentionName6 = headerView.findViewById(R.id.tv_attention_name6);
        attentionValue1 = headerView.findViewById(R.id.tv_attention_value1);
        attentionValue2 = headerView.findViewById(R.id.tv_attention_value2);
        attentionValue3 = headerView.findViewById(R.id.tv_attention_value3);
        attentionValue4 = headerView.findViewById(R.id.tv_attention_value4);
        attentionValue5 = headerView.findViewById(R.id.tv_attention_value5);
        attentionValue6 = headerView.findViewById(R.id.tv_attention_value6);
        attentionIcon1 = headerView.findViewById(R.id.iv_attention1);
        attentionIcon2 = headerView.findViewById(R.id.iv_attention2);
        attentionIcon3 = headerView.findViewById(R.id.iv_attention3);
        attentionIcon4 = headerView.findViewById(R.id.iv_attention4);
        attentionIcon5 = headerView.findViewById(R.id.iv_attention5);
        attentionIcon6 = headerView.findViewById(R.id.iv_attention6);
        clickArea1 = headerView.findViewById(R.id.rl_click1);
        clickArea2 = headerView.findViewById(R.id.rl_click2);
        clickArea3 = headerView.findViewById(R.id.rl_click3);
        clickArea4 = headerView.findViewById(R.id.rl_click4);
        clickArea5 = headerView.findViewById(R.id.rl_click5);
        clickArea6 = headerView.findViewById(R.id.rl_click6);
        changeDateText = headerView.findViewById(R.id.tv_change_date);
        oneKeyMonitorText = headerView.findViewById(R.id.tv_attention_login);
        // The header's text view is relabelled here, and its click handler in onClick sends the
        // selected recommendations.
        oneKeyMonitorText.setText("一键监控");

        adapter = new RiskMonitorListAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // Called once per init, so each listener is set exactly once on the views just found.
        onClick();
    }

    /**
     * Attaches every listener for the list, the header buttons, the refresh layout and the six
     * recommendation slots.
     */
    private void onClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the risk warning screen for the tapped row, reading each extra from
                // adapter.getData() at the given position. Both "uuid" and "ppid" receive
                // getCoin_uuid(), "type" is fixed at 1, and "isProj_in" is true.
                ARouter.getInstance().build("/activity/BossRiskWarningActivity").withBoolean("isProj_in", true)
                        .withString("uuid", ((RiskMonitorListBean.ListBean) RiskMonitorListFragment.this.adapter.getData().get(position)).getCoin_uuid())
                        .withString("ppid", ((RiskMonitorListBean.ListBean) RiskMonitorListFragment.this.adapter.getData().get(position)).getCoin_uuid())
                        .withString("symbol", ((RiskMonitorListBean.ListBean) RiskMonitorListFragment.this.adapter.getData().get(position)).getSymbol())
                        .withString("self_count", ((RiskMonitorListBean.ListBean) RiskMonitorListFragment.this.adapter.getData().get(position)).getSelf_risk_num())
                        .withString("other_count", ((RiskMonitorListBean.ListBean) RiskMonitorListFragment.this.adapter.getData().get(position)).getOther_risk_num())
                        .withInt("type", 1)
                        .withString("coin_id", ((RiskMonitorListBean.ListBean) RiskMonitorListFragment.this.adapter.getData().get(position)).getCoin_id())
                        .navigation();
            }
        });
        // autoRefresh fires onRefresh, which reloads page 1. When the user has no risk coins, that
        // reload requests the next recommendation page, because recommendPage has grown. For
        // example, the first load uses page 1 and leaves recommendPage at 2, so one tap here asks
        // for page 2.
        changeDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        // Login is checked before VIP. A logged-out user is sent to login, a non-VIP user sees the
        // VIP dialog, and only a logged-in VIP sends the request.
        oneKeyMonitorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ComUtil.getLogin()) {
                    if (ComUtil.isVip()) {
                        // The ids come from the followState flags at tap time. With every flag
                        // false, the empty string built in buildManyAddRiskIds is what gets sent.
                        String riskIds = buildManyAddRiskIds();
                        ((ProjectRiskView.Presenter) getPresenter()).manyAddRisk(riskIds);
                    } else {
                        showBuyVipDialog();
                    }
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        // Both gestures end in requestRiskMonitorList. Each result or error callback calls
        // finishRefresh and finishLoadMore so the spinners stop.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                /*******加载更多******/
                if (pageIndex < totalPage) {
                    // Example: with totalPage 3, pageIndex moves 1 to 2 to 3; at 3 the condition
                    // fails and the else branch runs. If this request fails, onError moves
                    // pageIndex back.
                    pageIndex++;
                    loadingMore = true;
                    requestRiskMonitorList();
                } else {
                    // Marks the footer as exhausted so no more load-more requests fire, and clears
                    // loadingMore so the next result replaces the list.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                /*******重写刷新数据******/
                loadingMore = false;
                // A refresh always starts again from page 1, and the cleared loadingMore makes the
                // result call setNewData instead of addData.
                pageIndex = 1;
                requestRiskMonitorList();

            }
        });

        // Each slot tap flips its followState flag and swaps the icon to match. Since
        // buildManyAddRiskIds reads only the flags, flag and icon must change together or the sent
        // ids will differ from what is shown.
        clickArea1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means selected and shows attention_isfollow; false shows
                // attention_isfollow_default. The same pairing is used in
                // getAttentionReconmendResult.
                if (followState1) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon1);
                    followState1 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon1);
                    followState1 = true;
                }
            }
        });

        clickArea2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState2) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon2);
                    followState2 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon2);
                    followState2 = true;
                }
            }
        });

        clickArea3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState3) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon3);
                    followState3 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon3);
                    followState3 = true;
                }
            }
        });

        clickArea4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState4) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon4);
                    followState4 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon4);
                    followState4 = true;
                }
            }
        });

        clickArea5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState5) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon5);
                    followState5 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon5);
                    followState5 = true;
                }
            }
        });

        clickArea6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState6) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon6);
                    followState6 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon6);
                    followState6 = true;
                }
            }
        });

    }

    /**
     * Hides the no-data image before a request and sets refreshing so onError knows a list request
     * was pending. Each request asks for pageIndex with a page size of 10.
     */
    private void requestRiskMonitorList() {
        noDataImage.setVisibility(View.GONE);
        refreshing = true;
        ((ProjectRiskView.Presenter) getPresenter()).getRiskMonitorList(pageIndex, 10);
    }

    /**
     * Slot avatars, filled from getCover_pic0 through getCover_pic5 in
     * getAttentionReconmendResult.
     */
    private CircleImageView attentionAvatar1;
    private CircleImageView attentionAvatar2;
    private CircleImageView attentionAvatar3;
    private CircleImageView attentionAvatar4;
    private CircleImageView attentionAvatar5;
    private CircleImageView attentionAvatar6;
    private TextView attentionName1;
    private TextView attentionName2;
    private TextView attentionName3;
    private TextView attentionName4;
    private TextView attentionName5;
    private TextView attentionName6;
    /**
     * Price labels; each gets "$" followed by the matching getNow_us_price value.
     */
    private TextView attentionValue1;
    private TextView attentionValue2;
    private TextView attentionValue3;
    private TextView attentionValue4;
    private TextView attentionValue5;
    private TextView attentionValue6;
    private TextView changeDateText;
    private TextView oneKeyMonitorText;
    /**
     * Ids of the six recommended projects, copied in slot order from the last recommendation
     * result; buildManyAddRiskIds joins the selected ones.
     */
    private int recommendId0;
    private int recommendId1;
    private int recommendId2;
    private int recommendId3;
    private int recommendId4;
    private int recommendId5;

    private ImageView attentionIcon1;
    private ImageView attentionIcon2;
    private ImageView attentionIcon3;
    private ImageView attentionIcon4;
    private ImageView attentionIcon5;
    private ImageView attentionIcon6;
    private RelativeLayout clickArea1;
    private RelativeLayout clickArea2;
    private RelativeLayout clickArea3;
    private RelativeLayout clickArea4;
    private RelativeLayout clickArea5;
    private RelativeLayout clickArea6;
    /**
     * The starting selection is slots 1 to 5 on and slot 6 off. getAttentionReconmendResult
     * restores this same state on every recommendation result.
     */
    private boolean followState1 = true;
    private boolean followState2 = true;
    private boolean followState3 = true;
    private boolean followState4 = true;
    private boolean followState5 = true;
    private boolean followState6 = false;

    /**
     * List header holding the six recommendation slots plus the change and one-key buttons, added
     * after noDataView.
     */
    private View headerView;
    private View noDataView;
    private int retryCount;
    /**
     * Next recommendation page to request. It starts at 1, only ever grows, and the headers are
     * attached only while it is 1.
     */
    private int recommendPage = 1;
    /**
     * true from requestRiskMonitorList until a result or error arrives. onError needs both this
     * and loadingMore before it undoes a page step.
     */
    private boolean refreshing = true;

    /**
     * First load for the lazy fragment. autoRefresh shows the spinner and fires onRefresh, which
     * requests page 1.
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean result) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    /**
     * Stops both spinners whichever gesture started the request, stores totalPage for onLoadMore,
     * then branches on getIsRiskCoin.
     */
    @Override
    public void getRiskMonitorListResult(RiskMonitorListBean result) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshing = false;
        totalPage = result.getTotalPage();
        // The value 1 selects the monitored-list view. Any recommendation headers left from an
        // earlier result are removed so they do not sit above the list.
        if (result.getIsRiskCoin() == 1) {
            adapter.removeAllHeaderView();
            // Outside load-more, only a non-null empty list takes this branch. A null list falls
            // through to the else branch.
            if (!loadingMore && result.getList() != null && result.getList().size() == 0) {
                // Only an empty first page reaches here. The old rows are cleared and the no-data
                // image is shown in their place.
                noDataImage.setVisibility(View.VISIBLE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                noDataImage.setVisibility(View.GONE);
                // A load-more page is added after the rows already shown; otherwise the new page
                // replaces them.
                if (loadingMore) {
                    adapter.addData(result.getList());
                } else {
                    adapter.setNewData(result.getList());
                }
            }
        } else {
            ((ProjectRiskView.Presenter) getPresenter()).getAttentionProjectReconmend(recommendPage);
            if (recommendPage == 1) {
                adapter.removeAllHeaderView();
                // new Handler() binds to the calling thread's Looper, so the two headers are added
                // 300 ms later on that thread. noDataView goes in first and sits above headerView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addHeaderView(noDataView);
                        adapter.addHeaderView(headerView);
                    }
                }, 300);
            }
            // Grows on every no-risk-coin result, so each later refresh asks for a further
            // recommendation page without re-adding the headers.
            recommendPage++;
        }
    }

    @Override
    public void getRiskListResult(RiskBean result) {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean result) {
        // After a successful follow, the list is reloaded from page 1 through onRefresh.
        ToastUtil.initToast("关注成功");
        refreshLayout.autoRefresh();
    }

    /**
     * Stops both spinners and empties the list rows, so only the headers remain. It then fills all
     * six slots from the bean.
     */
    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean result) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Ids are stored in slot order; buildManyAddRiskIds reads them later, when the one-key
        // button is tapped.
        recommendId0 = result.getId0();
        recommendId1 = result.getId1();
        recommendId2 = result.getId2();
        recommendId3 = result.getId3();
        recommendId4 = result.getId4();
        recommendId5 = result.getId5();
        Glide.with(getContext()).load(result.getCover_pic0()).into(attentionAvatar1);
        Glide.with(getContext()).load(result.getCover_pic1()).into(attentionAvatar2);
        Glide.with(getContext()).load(result.getCover_pic2()).into(attentionAvatar3);
        Glide.with(getContext()).load(result.getCover_pic3()).into(attentionAvatar4);
        Glide.with(getContext()).load(result.getCover_pic4()).into(attentionAvatar5);
        Glide.with(getContext()).load(result.getCover_pic5()).into(attentionAvatar6);

        attentionName1.setText(result.getName0());
        attentionName2.setText(result.getName1());
        attentionName3.setText(result.getName2());
        attentionName4.setText(result.getName3());
        attentionName5.setText(result.getName4());
        attentionName6.setText(result.getName5());

        // The price is concatenated as-is after "$", so a null price shows as "$null".
        attentionValue1.setText("$" + result.getNow_us_price0());
        attentionValue2.setText("$" + result.getNow_us_price1());
        attentionValue3.setText("$" + result.getNow_us_price2());
        attentionValue4.setText("$" + result.getNow_us_price3());
        attentionValue5.setText("$" + result.getNow_us_price4());
        attentionValue6.setText("$" + result.getNow_us_price5());

        // Icons are set to the default selection (1 to 5 on, 6 off). The followState fields are
        // reset to match.
        followState1 = true;
        followState2 = true;
        followState3 = true;
        followState4 = true;
        followState5 = true;
        followState6 = false;
        // Icons are loaded to match the flags just set: five selected drawables, then the default
        // drawable for slot 6.
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon1);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon2);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon3);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon4);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon5);
        Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon6);
    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getManyAddRiskResult(AttentionQuickBean result) {

    }

    /**
     * A new dialog is built on each call. The title text and BaseApplication.SHOW_FREE_VIP travel
     * in its arguments, and it is shown under the tag "buy_vip".
     */
    private void showBuyVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以监控更多项目");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        // Uses getFragmentManager(), so the dialog is attached to the manager that holds this
        // fragment.
        buyVipDialog.show(getFragmentManager(), "buy_vip");
    }

    @Override
    public void getManyAddRiskResultFaile(int code) {
        // Only code 60001 opens the VIP dialog; every other failure code is ignored here.
        if (code == 60001) {
            showBuyVipDialog();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Stops both spinners and shows the no-data image for any error from the presenter,
        // whether from a refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        noDataImage.setVisibility(View.VISIBLE);
        // Undoes the step made in onLoadMore. For example, pageIndex 2 becomes 3, the request
        // fails, and it drops back to 2 so the next load-more retries page 3. A failed refresh
        // leaves pageIndex at 1.
        if (refreshing && loadingMore) {
            pageIndex--;
        }
        refreshing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean e) {
    }

    /**
     * Without a threadMode this runs on the posting thread. Because it touches the refresh layout
     * and RecyclerView, the event should be posted from the main thread.
     */
    @Subscribe
    public void onEvent(FreshRiskMonitorBean freshRiskMonitorBean) {
        refreshLayout.autoRefresh();
        // Returns to the top row at the same time as the refresh starts.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops any running refresh or load-more animation when the fragment pauses. A result that
     * arrives later calls finish again.
     */
    @Override
    public void onPause() {
        super.onPause();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Joins the ids of the selected recommended projects with commas.
     */
    private String buildManyAddRiskIds() {
        // Stays empty when no branch matches, which includes every flag being false, since each
        // branch needs at least one flag set.
        String riskIds = "";
        // Each branch matches one exact set of selected slots and lists their ids in ascending
        // slot order, joined by commas. Flag n selects recommendIdn-1. Checks run top to bottom
        // and the first match wins.
        if (followState1 && followState2 && followState3 && followState4 && followState5 && followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2)
                    + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState3 && followState4 && followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3)
                    + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState2 && followState3 && followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3);
        } else if (followState1 && followState2 && followState3 && !followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2);
        } else if (followState1 && followState2 && !followState3 && !followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1);
        } else if (followState1 && !followState2 && !followState3 && !followState4 && !followState5 && !followState6) {
            // A single selected slot gives just that id with no comma; for example, only slot 1
            // with recommendId0 of 11 returns "11".
            riskIds = String.valueOf(recommendId0);
        } else if (followState2 && followState3 && followState4 && followState5 && followState6 && !followState1) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3)
                    + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState3 && followState4 && followState5 && !followState1 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState2 && followState3 && followState4 && !followState1 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3);
        } else if (followState2 && followState3 && !followState1 && !followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2);
        } else if (followState2 && !followState1 && !followState3 && !followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId1);
        } else if (followState3 && followState4 && followState5 && followState6 && !followState1 && !followState2) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState3 && followState4 && followState5 && !followState1 && !followState2 && !followState6) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState3 && followState4 && !followState1 && !followState2 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId3);
        } else if (followState3 && !followState1 && !followState2 && !followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId2);
        } else if (followState4 && followState5 && followState6 && !followState1 && !followState2 && !followState3) {
            riskIds = String.valueOf(recommendId3) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState4 && followState5 && !followState1 && !followState2 && !followState3 && !followState6) {
            riskIds = String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState4 && !followState1 && !followState2 && !followState3 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId3);
        } else if (followState5 && followState6 && !followState1 && !followState2 && !followState3 && !followState4) {
            riskIds = String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState5 && !followState1 && !followState2 && !followState3 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId4);
        } else if (followState6 && !followState1 && !followState2 && !followState3 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState3 && followState4 && followState6 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2)
                    + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState3 && followState5 && followState6 && !followState4) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2)
                    + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState3 && followState5 && followState6 && !followState4) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2)
                    + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState4 && followState5 && followState6 && !followState3) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId3)
                    + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState3 && followState4 && followState5 && followState6 && !followState2) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3)
                    + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState4 && followState5 && followState6 && !followState1 && !followState3) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState3 && followState5 && followState6 && !followState1 && !followState4) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState3 && followState4 && followState6 && !followState1 && !followState5) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState4 && followState6 && !followState3 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState6 && !followState3 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState4 && followState5 && !followState3 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState2 && followState4 && followState5 && !followState1 && !followState3 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState2 && followState4 && !followState3 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId3);
        } else if (followState1 && followState4 && !followState2 && !followState3 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId3);
        } else if (followState1 && followState6 && !followState2 && !followState3 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState5 && !followState2 && !followState3 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState3 && !followState2 && !followState4 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2);
        } else if (followState2 && followState4 && !followState1 && !followState3 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId3);
        } else if (followState2 && followState5 && !followState1 && !followState3 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId4);
        } else if (followState2 && followState6 && !followState1 && !followState3 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState3 && followState4 && !followState2 && !followState5 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3);
        } else if (followState1 && followState3 && followState4 && followState6 && !followState2 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState5 && !followState3 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState2 && followState3 && followState5 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState2 && followState3 && followState6 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState4 && followState6 && !followState2 && !followState3 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState4 && followState5 && !followState2 && !followState3 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState3 && followState6 && !followState2 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState3 && followState5 && !followState2 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId4);
        } else if (followState2 && followState3 && followState6 && !followState1 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState3 && followState5 && !followState1 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId4);
        } else if (followState3 && followState5 && !followState1 && !followState2 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId4);
        } else if (followState3 && followState6 && !followState1 && !followState2 && !followState4 && !followState5) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState5 && !followState3 && !followState4 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId4);
        } else if (followState3 && followState5 && followState6 && !followState1 && !followState2 && !followState4) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState4 && followState6 && !followState1 && !followState2 && !followState3 && !followState5) {
            riskIds = String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState4 && followState6 && !followState1 && !followState3 && !followState5) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState3 && followState4 && followState5 && !followState2 && !followState6) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4);
        } else if (followState1 && followState3 && followState5 && followState6 && !followState2 && !followState4) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId2) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState5 && followState6 && !followState2 && !followState3 && !followState4) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState2 && followState5 && followState6 && !followState1 && !followState3 && !followState4) {
            riskIds = String.valueOf(recommendId1) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState3 && followState4 && followState6 && !followState1 && !followState2 && !followState5) {
            riskIds = String.valueOf(recommendId2) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState2 && followState5 && followState6 && !followState3 && !followState4) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId1) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        } else if (followState1 && followState4 && followState5 && followState6 && !followState2 && !followState3) {
            riskIds = String.valueOf(recommendId0) + "," + String.valueOf(recommendId3) + "," + String.valueOf(recommendId4) + "," + String.valueOf(recommendId5);
        }
        // The string goes straight to manyAddRisk from the one-key click handler.
        return riskIds;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in init so the bus stops delivering FreshRiskMonitorBean to
        // this fragment once its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
