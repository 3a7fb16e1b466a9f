/*
 * Shows the signed-in user's help-check posts as a paged, pull-to-refresh list, with a header of
 * radio buttons that filter it by order status. Paging and the filter are tracked in fields here
 * and sent to the presenter by loadData. The presenter answers through the HelpCheckContract.View2
 * callbacks: getProblemListResult fills the adapter, and onError rolls back a failed page. Row
 * buttons open the order or detail screen through ARouter, or open a confirm dialog that asks the
 * presenter to cancel or delete the order. A successful cancel or delete scrolls to the top and
 * reloads from page 1.
 */
package com.briratix.module_search.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.adapter.HelpCheckMyPostListAdapter;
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

public class HelpCheckMyPostListFragment extends BaseLazyFragment implements HelpCheckContract.View2 {

    private View headerView;
    private RelationShipRadioGroup radioGroup;
    private RadioButton ongoingRadio;
    private RadioButton allRadio;
    private RadioButton submittedRadio;
    private RadioButton endedRadio;
    private RadioButton unpaidRadio;
    /**
     * Read from the "cate" argument in init and handed to the adapter's constructor.
     */
    public int cate;

    public LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HelpCheckMyPostListAdapter adapter;
    /**
     * Taken from the last successful result; onLoadMore compares page against it to decide whether
     * another page exists.
     */
    private int totalPage = 0;
    /**
     * 1-based page number of the next or current request; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * True while the current request is a load-more, so the result is appended and a failure rolls
     * page back; false for a refresh, so the result replaces the list.
     */
    private boolean loadingMore = false;
    private int unusedStatus = 0 ;
    /**
     * Status filter sent with every request, set by the header radio group: 0, 1, 2, 3 or 7
     * depending on the checked button.
     */
    private int orderStatus = 0;
    /**
     * Set by loadData and cleared by getProblemListResult or onError, so onError only rolls back
     * page for a request that is still pending.
     */
    private boolean loading = true;
    private RelativeLayout noDataLayout;
    private int clickedPosition;

    /**
     * Puts cate into the fragment's arguments, where init reads it back, so the fragment must be
     * created through this method or be given the same "cate" argument.
     */
    public static HelpCheckMyPostListFragment newInstance(int cate) {
        Bundle arg = new Bundle();
        HelpCheckMyPostListFragment fragment = new HelpCheckMyPostListFragment();
        arg.putInt("cate",cate);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return provideView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_check_my_info_list;
    }

    /**
     * createPresenter returns this presenter, which loadData and the dialogs later reach through
     * getPresenter() and cast to HelpCheckContract.Presenter.
     */
    public HelpCheckContract.Presenter newPresenter() {
        return new HelpCheckPresenter(mContext);
    }

    public HelpCheckContract.View2 provideView() {
        return this;
    }

    @Override
    public void init(View view) {
        //订阅EventBus
        EventBus.getDefault().register(this);

        // getArguments() is not null-checked, so building the fragment without newInstance fails
        // here.
        cate = getArguments().getInt("cate");

        // The header is inflated without a parent and only attached to the list when it is passed
        // to adapter.addHeaderView below.
        headerView = getLayoutInflater().inflate(R.layout.item_help_check_my_info_list_top,null);
        radioGroup = (RelationShipRadioGroup) headerView.findViewById(R.id.rg_relationship_group);

        allRadio = headerView.findViewById(R.id.quanbu);
        ongoingRadio = headerView.findViewById(R.id.jinxingzhong);
        submittedRadio = headerView.findViewById(R.id.yitijiao);
        unpaidRadio = headerView.findViewById(R.id.daizhifu);
        endedRadio = headerView.findViewById(R.id.yijieshu);

        //隐藏已提交
        submittedRadio.setVisibility(View.GONE);

        // The check runs before onClick() registers the change listener, so it triggers no
        // refresh; the first load comes from the explicit loadData() at the end of init.
        radioGroup.check(allRadio.getId());

        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        noDataLayout = (RelativeLayout)view.findViewById(R.id.no_data);

        adapter = new HelpCheckMyPostListAdapter(cate);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //将header布局传入
        adapter.addHeaderView(headerView);

        // Initial request for page 1 with orderStatus 0.
        loadData();
        onClick();
    }

    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 2, page becomes 3 and is requested; with page
                // 3, the layout is told there is no more data and no request is made.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    loadData();
                } else {
                    loadingMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and clears loadingMore, so getProblemListResult replaces the
                // list instead of appending to it.
                loadingMore = false;
                page = 1;
                loadData();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RelationShipRadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RelationShipRadioGroup group, int checkedId) {
                // Each branch stores the new filter and calls autoRefresh, which runs onRefresh
                // above, so the list reloads from page 1 with the new orderStatus.
                if(checkedId == R.id.quanbu){
                    //全部
                    orderStatus = 0;
                    refreshLayout.autoRefresh();
                }else if(checkedId == R.id.jinxingzhong){
                    //进行中
                    orderStatus = 1;
                    refreshLayout.autoRefresh();
                }else if(checkedId == R.id.yitijiao){
                    //已提交
                    orderStatus = 2;
                    refreshLayout.autoRefresh();
                }else if(checkedId == R.id.yijieshu){
                    //已结束
                    orderStatus = 3;
                    refreshLayout.autoRefresh();
                } else if(checkedId == R.id.daizhifu){
                    //待支付
                    orderStatus = 7;
                    refreshLayout.autoRefresh();
                }
                // Hides the empty-state view left over from the previous filter while the new
                // request is in flight.
                if(noDataLayout.getVisibility()==View.VISIBLE){
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored on every child click, before the branch on which view was clicked.
                clickedPosition = position;
                System.out.println("position==========="+position);
                if(view.getId() == R.id.tv_detail){
                    // Rows of type 5, 6 or 7 open HelpCheckOrderActivity and every other type
                    // opens HelpCheckDetailListActivity; both receive the row's id as "order_id".
                    if(HelpCheckMyPostListFragment.this.adapter.getData().get(position).getType()==5||
                            HelpCheckMyPostListFragment.this.adapter.getData().get(position).getType()==6||
                            HelpCheckMyPostListFragment.this.adapter.getData().get(position).getType()==7){
                        ARouter.getInstance().build("/search/HelpCheckOrderActivity")
                                .withInt("order_id", HelpCheckMyPostListFragment.this.adapter.getData().get(position).getId())
                                .navigation();
                    }else {
                        ARouter.getInstance().build("/search/HelpCheckDetailListActivity")
                                .withInt("order_id", HelpCheckMyPostListFragment.this.adapter.getData().get(position).getId())
                                .navigation();
                    }
                }else if(view.getId() == R.id.tv_cancel){
                    //取消订单或删除订单,type = 4表示删除订单，其他表示取消订单
                    if(HelpCheckMyPostListFragment.this.adapter.getData().get(position).getType() == 4){
                        showDeleteDialog(position,"是否删除该订单?");
                    }else{
                        showCancelDialog(position,"是否取消该订单?");
                    }
                }else if(view.getId() == R.id.tv_delete_special){
                    //删除订单
                    showDeleteDialog(position,"是否删除该订单?");
                }
            }
        });
    }

    /**
     * Sends one list request built from the current page and orderStatus; callers set page and
     * loadingMore first, and the answer arrives in getProblemListResult or onError.
     */
    private void loadData() {
        noDataLayout.setVisibility(View.GONE);
        // loading is cleared by getProblemListResult or onError.
        loading = true;
        ((HelpCheckContract.Presenter) getPresenter()).loadProblemList(page,10,2, orderStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {

    }

    /**
     * Posted when help-check data is added elsewhere: reloads from page 1 and scrolls to the top
     * so the new entry is visible.
     */
    @Subscribe
    public void onEvent(HelpCheckAddInfoBean bean) {
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus keeps delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean data) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean data) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean data) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop data) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList data) {
        System.out.println("=============");
        // Both finish calls run because the same callback answers refreshes and load-mores, and
        // only the active one has a spinner to stop.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        loading = false;
        totalPage = data.getTotalPage();
        //如果是0
        if (!loadingMore && data.getList() != null && data.getList().size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.GONE);
            // Load-more appends to the existing rows; a refresh or filter change replaces them
            // with setNewData.
            if (loadingMore) {
                adapter.addData(data.getList());
            } else {
                adapter.setNewData(data.getList());
            }
        }
    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList result) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm data) {

    }

    @Override
    public void getStatementListFaile(String errorText) {

    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean data) {

    }

    @Override
    public void receiptConfirmFaile() {

    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo data) {

    }

    @Override
    public void getLikeTypeResult(LikeTypeBean data) {

    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean data) {

    }

    @Override
    public void getAnswerCommentFaile(String message) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean data) {

    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean data) {

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean result) {

    }

    @Override
    public void getAddResult(AttentionBean result) {

    }

    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean helpCheckOrderBean) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin helpCheckAnswerFillin) {
        // After a cancel succeeds, jumps to the top and reloads page 1 so the row shows its new
        // state.
        ToastUtil.initToast("取消成功");
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getCancelOrderFaile(String result) {
        ToastUtil.initToast("取消失败");
    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin helpCheckAnswerFillin) {
        // After a delete succeeds, the list is reloaded from page 1 so the removed row disappears.
        ToastUtil.initToast("删除成功");
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getDeleteOrderFaile(String result) {
        ToastUtil.initToast("删除失败");
    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {

    }

    @Override
    public void onError() {
        // Example: page was raised from 2 to 3 for a load-more and the request failed, so page
        // goes back to 2 and the next pull asks for page 3 again. A refresh failure leaves page at
        // 1.
        if (loading && loadingMore) {
            page--;
        }
        loading = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void autoRefresh() {
        // refreshLayout is null until init has run, so a call made before the view exists only
        // reaches the base class.
        super.autoRefresh();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Builds a confirm dialog from dialog_help_check_detail_caina. The view with id cancel only
     * dismisses it, and the view with id login asks the presenter to cancel the order of the row
     * at position, then dismisses it.
     */
    private void showCancelDialog(int position,String des) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_detail_caina);
        TextView tvDes = (TextView)dialog.findViewById(R.id.tv_dialog_des);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView login = (TextView) dialog.findViewById(R.id.login);
        tvDes.setText(des);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The id is read from the adapter when the button is pressed, not when the dialog opens,
        // so it is the row at that index at that moment.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HelpCheckContract.Presenter) getPresenter()).cancelOrder(adapter.getData().get(position).getId());
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same dialog layout and buttons as showCancelDialog, but the confirm button calls deleteOrder
     * with the row's id.
     */
    private void showDeleteDialog(int position,String des) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_detail_caina);
        TextView tvDes = (TextView)dialog.findViewById(R.id.tv_dialog_des);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView login = (TextView) dialog.findViewById(R.id.login);
        tvDes.setText(des);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HelpCheckContract.Presenter) getPresenter()).deleteOrder(adapter.getData().get(position).getId());
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
