/*
 * Shows a paged list of the user's answer records under a filter header. It requests pages of 10
 * through the help-check presenter and receives them in getPersonalAnswerResult or onError. The
 * page, filterType and loadingMore fields are shared by the refresh and load-more callbacks,
 * loadData and both result callbacks: a refresh resets to page 1 and replaces the rows, while a
 * load-more advances the page and appends. Tapping an item's detail view opens a screen chosen by
 * the item's type, and a HelpCheckAddInfoBean event reloads the list from the top.
 */
package com.briratix.module_search.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.adapter.HelpCheckMyinfoListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.event.HelpCheckAddInfoBean;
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
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.RelationShipRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpCheckMyGetFormListFragment extends BaseLazyFragment implements HelpCheckContract.View2{

    /**
     * It is read from the fragment arguments in init, so instances must be made through
     * newInstance, and it is passed on to the list adapter.
     */
    public int cate;
    /**
     * This header holds the filter radio group; it is added to the adapter as a header view, so it
     * scrolls with the list.
     */
    private View headerView;
    private RecyclerView recyclerView;
    private RelationShipRadioGroup filterGroup;
    private RadioButton allButton,ongoingButton,/*待付款*/unpaidButton,/*已提交*/submittedButton,/*已结束*/endedButton;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noDataView;
    private HelpCheckMyinfoListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * This is the page count from the latest result, and load-more stops once page reaches it; it
     * stays 0 until the first result arrives.
     */
    private int  totalPages = 0;
    /**
     * A 1-based page number, sent to the presenter with every request.
     */
    private int  page = 1;
    /**
     * It decides whether a result appends (true) or replaces (false) the rows. onLoadMore sets it;
     * onRefresh, a load-more with no pages left and a failed load-more clear it.
     */
    private boolean loadingMore = false;
    private int spare = 0;
    /**
     * It is sent as the first argument of every list request. No listener branch sets a value for
     * the unpaid button hidden in init.
     */
    private int filterType = 0;//0=全部 1=进行中 2=已提交 3=已结束
    private boolean requesting = true;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    /**
     * Stores cate in the arguments bundle, where init reads it back.
     */
    public static HelpCheckMyGetFormListFragment newInstance(int cate) {
        Bundle bundle = new Bundle();
        HelpCheckMyGetFormListFragment fragment = new HelpCheckMyGetFormListFragment();
        bundle.putInt("cate",cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_check_my_info_list;
    }

    /**
     * loadData casts getPresenter() to HelpCheckContract.Presenter, so any override must return
     * that type.
     */
    public HelpCheckContract.Presenter newPresenter() {
        return new HelpCheckPresenter(mContext);
    }

    public HelpCheckContract.View2 asView() {
        return this;
    }

    @Override
    public void init(View parentView) {
        // This pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        cate = getArguments().getInt("cate");
        headerView = getLayoutInflater().inflate(R.layout.item_help_check_my_info_list_top, null);
        filterGroup = (RelationShipRadioGroup) headerView.findViewById(R.id.rg_relationship_group);
        allButton = (RadioButton) headerView.findViewById(R.id.quanbu);
        ongoingButton = (RadioButton) headerView.findViewById(R.id.jinxingzhong);
        unpaidButton = (RadioButton) headerView.findViewById(R.id.daizhifu);
        submittedButton = (RadioButton) headerView.findViewById(R.id.yitijiao);
        endedButton = (RadioButton) headerView.findViewById(R.id.yijieshu);
        unpaidButton.setVisibility(View.GONE);
        // The button is checked before onClick attaches the listener, so it starts no refresh; the
        // first request comes from loadData below, with filterType 0 and page 1.
        filterGroup.check(allButton.getId());
        refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.recyclerview);
        noDataView = (RelativeLayout) parentView.findViewById(R.id.no_data);
        adapter = new HelpCheckMyinfoListAdapter(cate);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        loadData();
        onClick();
    }

    private void onClick() {
        //刷新加载逻辑
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3, load-mores fetch pages 2 and then 3. At page 3 the
                // layout is told there is no more data and page stays at 3.
                if(page < totalPages){
                    page ++;
                    loadingMore = true;
                    loadData();
                }else {
                    loadingMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing loadingMore makes the next result replace the rows instead of appending
                // them.
                loadingMore = false;
                page = 1;
                loadData();
            }
        });

        filterGroup.setOnCheckedChangeListener(new RelationShipRadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RelationShipRadioGroup group, int checkedId) {
                // filterType is set before autoRefresh, so the onRefresh that follows sends the
                // new filter with page 1.
                if(checkedId == R.id.quanbu){
                    filterType = 0;
                    refreshLayout.autoRefresh();
                }else if(checkedId == R.id.jinxingzhong){
                    filterType = 1;
                    refreshLayout.autoRefresh();
                }else if(checkedId == R.id.yitijiao){
                    filterType = 2;
                    refreshLayout.autoRefresh();
                }else if(checkedId == R.id.yijieshu){
                    filterType = 3;
                    refreshLayout.autoRefresh();
                }
                // Hiding the empty view here stops the previous filter's empty state from showing
                // while the new request is running.
                if(noDataView.getVisibility() == View.VISIBLE){
                    noDataView.setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("position==========="+position);
                if(view.getId() == R.id.tv_detail){//查看详情
                    System.out.println("进来了");
                    // The item's type picks the target: 1 and 6 open the offer page with the
                    // item's id and text fields, 2 and 4 open the detail page with the order and
                    // answer ids, 3 opens the order's detail list, and 5 only shows a toast that
                    // the submission is under review.
                    switch (HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getType()) {

                        case 1:
                            ARouter.getInstance().build("/discuz/AskerOfferActivity").withInt("id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getId()).withString("list_describe", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getList_describe()).withString("post_title", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getTitle()).withString("list_title", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getList_title()).withBoolean("is_my_getform", true).navigation();
                            break;
                        case 2:
                            ARouter.getInstance().build("/search/HelpCheckDetailActivity").withInt("order_id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getOrder_id()).withInt("answer_id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getId()).navigation();
                            break;
                        case 3:
                            ARouter.getInstance().build("/search/HelpCheckDetailListActivity").withInt("order_id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getOrder_id()).navigation();
                            break;
                        case 4:
                            ARouter.getInstance().build("/search/HelpCheckDetailActivity").withInt("order_id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getOrder_id()).withInt("answer_id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getId()).navigation();
                            break;
                        case 5:
                            ToastUtil.initToast("您的提交信息，正在审核中");
                            break;
                        case 6:
                            ARouter.getInstance().build("/discuz/AskerOfferActivity").withInt("id", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getId()).withString("list_describe", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getList_describe()).withString("post_title", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getTitle()).withString("list_title", HelpCheckMyGetFormListFragment.this.adapter.getData().get(position).getList_title()).withBoolean("is_my_getform", true).navigation();
                            break;
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("-----------");
            }
        });
    }

    /**
     * Hides the empty view and requests the current filterType and page with a page size of 10.
     */
    private void loadData() {
        noDataView.setVisibility(View.GONE);
        requesting = true;
        ((HelpCheckContract.Presenter) getPresenter()).loadPersonalAnswerList(filterType,page,10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread. The list scrolls to the top
     * while a page-1 refresh starts.
     */
    @Subscribe
    public void onEvent(HelpCheckAddInfoBean bean){
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean bean) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean bean) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean bean) {

    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop bean) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList getStatementInfo) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList bean) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm helpCheckGetForm) {

    }

    @Override
    public void getStatementListFaile(String message) {

    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean receiptConFirmBean) {

    }

    @Override
    public void receiptConfirmFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo personalInfoBean) {
        System.out.println("=============");
        // Both finish calls are made because this result can answer either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        requesting = false;
        // The page count is taken from every response, so it follows the current filter.
        totalPages = personalInfoBean.getTotalPage();
        // An empty list clears the rows and shows the empty view, except when it answers a
        // load-more request.
        if (!loadingMore && personalInfoBean.getList() != null && personalInfoBean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // loadingMore stays true after an append, so later load-mores keep appending until a
            // refresh clears it. Example: a refresh shows up to 10 rows, and loading page 2 adds
            // its rows after them.
            if (loadingMore) {
                adapter.addData(personalInfoBean.getList());
            } else {
                adapter.setNewData(personalInfoBean.getList());
            }
        }
    }

    @Override
    public void getLikeTypeResult(LikeTypeBean bean) {

    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean bean) {

    }

    @Override
    public void getAnswerCommentFaile(String message) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean result) {

    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean bean) {

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {

    }

    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean helpCheckOrderBean) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getCancelOrderFaile(String message) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getDeleteOrderFaile(String message) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean msgBean) {

    }

    /**
     * A failed load-more steps page back. Data and the empty view stay as they were.
     */
    @Override
    public void onError() {
        // Example: a load-more moves page from 2 to 3 and fails; page returns to 2, so the next
        // load-more asks for page 3 again. A failed refresh leaves page at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        // refreshLayout and recyclerView are assigned only in init, so a call that comes before
        // the views exist reaches only the base class.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }
}
