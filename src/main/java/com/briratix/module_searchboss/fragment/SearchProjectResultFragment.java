/*
 * Shows a paged list of search results for the keyword held by SearchActivity, with
 * pull-to-refresh and load-more from SmartRefreshLayout. An EventBus start-search event calls
 * autoRefresh, whose onRefresh resets the page and asks the presenter for page 1. The presenter
 * answers through getHotSearchBean, which stores the next page and the total page count, then
 * replaces or appends adapter data depending on loadMode. loadMode is set before every request and
 * read later by the result, error and stop-loading handlers to close the matching spinner. Tapping
 * an item's clickable child opens BossDetailActivity with that item's uuid.
 */
package com.briratix.module_searchboss.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.briratix.module_searchboss.activity.SearchActivity;
import com.briratix.module_searchboss.adapter.HotSearchAdapter;
import com.briratix.module_searchboss.presenter.SearchBossPresenter;
import com.briratix.module_searchboss.presenter.SearchBossView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.HotSearchBean;
import com.lorlavio.lib_common.bean.search.SearchBossTotalBean;
import com.lorlavio.lib_common.decoration.Bottom_SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:搜索结果列表
 */

@SuppressLint("ValidFragment")
public class SearchProjectResultFragment extends BaseLazyFragment implements SearchBossView.View {


    private RecyclerView recyclerView;
    private TextView tipView;
    private HotSearchAdapter adapter;
    public LinearLayoutManager layoutManager;
    private View noDataView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The two values loadMode can take; they decide whether a result replaces or extends the list
     * and which spinner gets closed.
     */
    private final static int REFRESH_MODE = 1;
    private final static int LOAD_MORE_MODE = 2;
    /**
     * Holds the next page to request, not the last one loaded, because getHotSearchBean stores
     * currentPage + 1.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Stays 0 until the first response arrives, so a load-more before then sees page 1 > 0 and
     * reports no more data.
     */
    private int totalPage = 0;
    /**
     * Written before each request and read when the answer or an error comes back; it starts as
     * REFRESH_MODE.
     */
    private int loadMode = REFRESH_MODE;
    /**
     * Sent as the request's "type" field, as a string.
     */
    private int searchType = 2;



    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return buildView();
    }

    public static SearchProjectResultFragment newInstance() {
        return new SearchProjectResultFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_all;
    }

    public SearchBossView.Presenter buildPresenter() {
        return new SearchBossPresenter(mContext);
    }

    public SearchBossView.View buildView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Paired with the unregister in onDestroy, which keeps the fragment from receiving events
        // after it is gone.
        EventBus.getDefault().register(this);
        tipView = view.findViewById(R.id.static_tip);
        tipView.setVisibility(View.GONE);
        tipView.setText(R.string.searchboss_searchcount);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new HotSearchAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap below each item, converted to pixels by ComUtil.dip2px.
        recyclerView.addItemDecoration(new Bottom_SpacesItemDecoration(ComUtil.dip2px(10.0F)));
        recyclerView.setAdapter(adapter);
        setListeners();
    }
    private void setListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: after page 3 of 3 loads, page becomes 4 > 3 and load-more stops. With
                // page 2 of 3 loaded, page is 3, which is not above 3, so page 3 is fetched.
                if (page > totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadMode = LOAD_MORE_MODE;
                    loadHotSearch();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page is reset before the request so a refresh always starts again from page 1.
                page = 1;
                loadMode = REFRESH_MODE;
                loadHotSearch();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a click on the child view with id onClick opens the detail screen; other
                // children are ignored.
                if (view.getId() == R.id.onClick) {
                    Intent intent = new Intent(getContext(), BossDetailActivity.class);
                    // position indexes the adapter data; the uuid goes out as "user_uuid".
                    intent.putExtra("user_uuid", SearchProjectResultFragment.this.adapter.getData().get(position).getUuid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The keyword is read from SearchActivity when the request is sent. Page and searchType go out
     * as strings, and the page size is fixed at "10".
     */
    private void loadHotSearch() {
        ((SearchBossView.Presenter) getPresenter()).getHotSearch(page+"",searchType+"",SearchActivity.getKeywords(),pageSize);
    }

    @Override
    public void searchBossResult(SearchBossTotalBean searchBossTotalBean) {

    }

    @Override
    public void getSearchHistoryResult(String searchHistory) {

    }

    @Override
    public void getHotSearchBean(HotSearchBean hotSearchBean) {
        // Example: currentPage 2 gives page 3, so the next load-more asks for page 3.
        page = hotSearchBean.getCurrentPage();
        page++;
        totalPage = hotSearchBean.getTotalPage();
        switch (loadMode) {
            // A refresh replaces the data. An empty result shows the no-data view; otherwise that
            // view is made INVISIBLE, which keeps its layout space.
            case REFRESH_MODE:
                refreshLayout.finishRefresh();
                adapter.setNewData(hotSearchBean.getList());
                if(adapter.getData().size()==0){
                    noDataView.setVisibility(View.VISIBLE);
                }else{
                    noDataView.setVisibility(View.INVISIBLE);
                }
                break;
            case LOAD_MORE_MODE:
                // A load-more appends the new page below the rows already shown.
                refreshLayout.finishLoadMore();
                adapter.addData(hotSearchBean.getList());
                break;
            default:

                break;
        }
        // Relies on the host activity being a SearchActivity; the project count is shown on that
        // activity's tab at index 2.
        SearchActivity searchActivity = (SearchActivity) getActivity();
        if (hotSearchBean != null) {
            searchActivity.setTab(2, hotSearchBean.getProject_num());
        }
    }

    @Override
    public void onError() {
        // Closes whichever spinner matches the request that failed.
        if(loadMode==REFRESH_MODE){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // Starting a search goes through autoRefresh, so it follows the same path as a manual
        // pull-to-refresh and also hides the keyboard.
        if(event.getmMsg()==AppConstants.EVENT_START_SEARCH){
            refreshLayout.autoRefresh();
            ComUtil.hideKeyboardshowKeyboard(getActivity());
        }else if(event.getmMsg()==AppConstants.EVENT_STOP_LOADING){
            if(loadMode==LOAD_MORE_MODE){
                refreshLayout.finishLoadMore();
            }else if(loadMode==REFRESH_MODE){
                refreshLayout.finishRefresh();
            }
            if(adapter.getData().size()==0){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.INVISIBLE);
            }
            if(adapter.getData().size()==0){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
