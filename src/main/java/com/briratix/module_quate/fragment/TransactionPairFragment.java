/*
 * Shows a paged list of transaction pairs for one pair id and type, read from the arguments that
 * newInstance stores. init fetches the first page through InvestmentPresenter.getPair, and the
 * layout's load-more event fetches each later page. Results arrive in getPairResult, which
 * replaces or appends the adapter rows depending on loadingMore. The event handler and the result
 * callback share page and totalPage, so load-more only asks for a page that the last response
 * reported.
 */
package com.briratix.module_quate.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.TransactionPairAdapter;
import com.briratix.module_quate.presenter.investment.InvestmentPresenter;
import com.briratix.module_quate.presenter.investment.InvestmentView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;

public class TransactionPairFragment extends BaseFragment implements InvestmentView.View {
    private TransactionPairAdapter adapter;
    private RecyclerView recyclerView;
    private View noDataView;
    private String pairId;
    private String pairType;
    private EasyRefreshLayout refreshLayout;
    private int totalPage = 0;
    private int page = 1;
    private boolean loadingMore = false;
    private View placeholderView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * The arguments go into a Bundle under "ppid" and "type". init reads these same keys, so the
     * two must stay in step.
     */
    public static TransactionPairFragment newInstance(String pairId, String pairType) {
        Bundle args = new Bundle();
        TransactionPairFragment fragment = new TransactionPairFragment();
        args.putString("ppid", pairId);
        args.putString("type", pairType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_investment;
    }

    public InvestmentView.Presenter newPresenter() {
        return new InvestmentPresenter(mContext);
    }

    public InvestmentView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        pairId = getArguments().getString("ppid");
        pairType = getArguments().getString("type");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so rows come only from the first request and from load-more.
        refreshLayout.setEnablePullToRefresh(false);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TransactionPairAdapter();
        recyclerView.setAdapter(adapter);
        setupRefresh();
        requestPair();
    }

    private void setupRefresh() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LIMIT_FIVE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPage starts at 0, so no extra page is asked for before the first response
                // arrives. With totalPage 3, a load-more at page 3 only stops the spinner.
                if (page < totalPage) {
                    loadingMore = true;
                    page++;
                    requestPair();
                } else {
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                loadingMore = false;
                page = 1;
                requestPair();
            }
        });
    }

    private void requestPair() {
        ((InvestmentView.Presenter) getPresenter()).getPair(pairId, pairType, page);
    }

    @Override
    public void getInvestmentResult(InvestmentBean bean) {

    }

    @Override
    public void getPairResult(TransactionPairBean bean) {
        // Both indicators are stopped whichever gesture started the request, and every response
        // sets totalPage anew.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        totalPage = bean.getTotalPage();
        // Outside load-more, an empty list clears the rows and shows the no-data view. A null
        // list goes to the adapter.
        if (!loadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // loadingMore stays true after a page is appended; only onRefreshing or a load-more
            // past the last page clears it.
            if (loadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void onError() {
        // On failure only the indicators stop; rows, page and loadingMore stay as they were.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
    }
}
