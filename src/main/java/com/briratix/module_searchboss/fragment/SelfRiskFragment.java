/*
 * Pages a risk list for the uuid, risk type and type passed in as arguments, using
 * EasyRefreshLayout for refresh and load-more. newInstance stores these values in a Bundle, and
 * init reads them back and builds the list with a disclaimer footer. On the first display,
 * onFragmentFirst triggers a refresh that asks the presenter for page 1. Load-more raises the page
 * while pages remain. isLoadingMore is set before each request, and getRiskListResult reads it to
 * append rows or replace them.
 */
package com.briratix.module_searchboss.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.adapter.SelfRiskAdapter;
import com.briratix.module_searchboss.presenter.riskpresenter.RiskPresenter;
import com.briratix.module_searchboss.presenter.riskpresenter.RiskView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.view.MyRefreshHeader;

public class SelfRiskFragment extends BaseLazyFragment implements RiskView.View {

    private RecyclerView recyclerView;
    private EasyRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    private SelfRiskAdapter adapter;
    public LinearLayoutManager  layoutManager;
    /**
     * Stays 0 until the first result, so a load-more before then takes the no-more-data branch.
     */
    private int totalPage = 0;
    /**
     * Holds the page most recently requested; load-more raises it before sending the request.
     */
    private int page = 1;

    private int riskType = 1;
    private int type=0;
    /**
     * Tells getRiskListResult whether to append rows (true) or replace them (false).
     */
    private boolean isLoadingMore = false;
    private String uuid;
    private View noDataView, footerView;

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_selfrisk;
    }

    public RiskView.Presenter buildPresenter() {
        return new RiskPresenter(mContext);
    }

    public RiskView.View buildView() {
        return this;
    }
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return buildView();
    }
    /**
     * The Bundle keys "uuid", "risktype" and "type" must match those read in init.
     */
    public static SelfRiskFragment newInstance(int riskType,String uuid,int type) {
        Bundle args = new Bundle();
        SelfRiskFragment fragment = new SelfRiskFragment();
        args.putString("uuid",uuid);
        args.putInt("risktype",riskType);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void init(View view) {
        // Needs the arguments set by newInstance; getArguments() is dereferenced without a check.
        riskType=getArguments().getInt("risktype");
        type=getArguments().getInt("type");
        uuid=getArguments().getString("uuid");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new SelfRiskAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        // The footer is inflated without a parent and then added below all rows by the adapter.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata,null);
        TextView no_more = (TextView) footerView.findViewById(R.id.no_more);
        no_more.setText("提示：风险提示中的数据是基于公开信息通过风险模型大数据分析后的结果，仅供用户参考，并不代表示例平台的任何明示、暗示之观点或保证。若因参考、使用该信息造成损失的，由用户自行负责，示例平台不承担任何责任。");
        adapter.addFooterView(footerView);
        setListeners();
    }
    private void setListeners() {
        // Uses the library's advance load-more model, with AppConstants.LIMIT_FIVE passed as its
        // count.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LIMIT_FIVE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: page 2 of 3 raises page to 3 and fetches it. At page 3 of 3 the footer
                // text changes to the end text, and load-more is completed without a request.
                if (page < totalPage) {
                    isLoadingMore = true;
                    page++;
                    loadRiskList();
                } else {
                    TextView no_more = (TextView) footerView.findViewById(R.id.no_more);
                    no_more.setText("到底啦");
                    refreshLayout.loadMoreComplete();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // Clearing the flag makes the next result replace the list instead of appending to
                // it.
                isLoadingMore = false;
                page = 1;
                loadRiskList();
            }

        });
    }
    private void loadRiskList() {
        ((RiskView.Presenter)getPresenter()).getRiskList(page,riskType,uuid,type);
    }



    @Override
    public void onFragmentFirst() {
        // Starts the first load by triggering onRefreshing, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getRiskListResult(RiskBean riskBean) {
        // Both states are completed because the result may answer either a refresh or a load-more.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        // Updated on every result, so onLoadMore always compares against the latest total page
        // count.
        totalPage = riskBean.getTotalPage();
        // Outside load-more, an empty list clears the adapter and shows the empty view; a null
        // list skips this branch.
        if(!isLoadingMore && riskBean.getList()!=null &&riskBean.getList().size()==0){
            //如果数据为空的布局
            noDataView.setVisibility(View.VISIBLE);
            // The adapter list is cleared in place, so notifyDataSetChanged is needed to redraw.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        //不为空的数据显示
        noDataView.setVisibility(View.GONE);
        //加载更多的话
        if (isLoadingMore) {
            // Appends the page and returns, leaving the rows already shown in place.
            adapter.addData(riskBean.getList());
            return;
        }
        //刷新的时候
        adapter.setNewData(riskBean.getList());
    }

    @Override
    public void onError(String str) {
        // Stops both spinners; page and isLoadingMore keep their values.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
    }
}
