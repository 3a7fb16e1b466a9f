/*
 * Shows a paged, pull-to-refresh list of hot search entries and routes taps to the search screen
 * or a person's detail screen. Each request goes through the presenter with the current page,
 * filter, keyword and page size. The answer returns asynchronously in getHotSearchBean. The
 * loadType field is set before each request so the response knows whether to replace the list
 * (refresh) or append to it (load more). totalPage from the latest response bounds how far
 * load-more may page.
 */
package com.briratix.module_searchboss;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.MainActivity;
import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.briratix.module_searchboss.activity.SearchActivity;
import com.briratix.module_searchboss.adapter.HotSearchAdapter;
import com.briratix.module_searchboss.presenter.SearchBossPresenter;
import com.briratix.module_searchboss.presenter.SearchBossView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.HotSearchBean;
import com.lorlavio.lib_common.bean.search.SearchBossTotalBean;
import com.lorlavio.lib_common.decoration.Bottom_SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;

@Route(path = "/searchboss/SearchBossFragment")
public class SearchBossFragment extends BaseLazyFragment implements SearchBossView.View {

    /**
     * Clickable view that opens the search screen; it holds no search input itself.
     */
    private View searchEntry;
    private RecyclerView recyclerView;
    private HotSearchAdapter hotSearchAdapter;
    private SmartRefreshLayout refreshLayout;
    private MainActivity mainActivity;
    /**
     * 1-based page number, sent to the presenter as a string.
     */
    private int pageIndex = 1;
    private String filterType = "0";
    private String keyword = "";
    private String pageSize = "10";
    /**
     * Page count from the last response; 0 until the first one arrives, so an early load-more
     * (page 2 > 0) ends with "no more data".
     */
    private int totalPage = 0;
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;
    /**
     * Tells getHotSearchBean whether the pending response should replace or append; it starts as
     * refresh, so the first load replaces the list.
     */
    private int loadType = TYPE_REFRESH;




    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return buildView();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts other than MainActivity leave mainActivity null.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_search_boss;
    }

    public SearchBossView.Presenter buildPresenter() {
        return new SearchBossPresenter(mContext);
    }

    public SearchBossView.View buildView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Views must be bound and the adapter attached before setListeners, which registers
        // listeners on them.
        recyclerView = view.findViewById(R.id.recyclerView);
        searchEntry = view.findViewById(R.id.search);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 10dp, converted to pixels, of bottom spacing per item.
        recyclerView.addItemDecoration(new Bottom_SpacesItemDecoration(ComUtil.dip2px(10)));
        hotSearchAdapter = new HotSearchAdapter();
        recyclerView.setAdapter(hotSearchAdapter);
        setListeners();
        // The initial request uses page 1 and the refresh type, so its result replaces the adapter
        // data.
        requestHotSearch();
    }

    /**
     * The page number is concatenated into a string because the presenter takes every paging
     * argument as a string.
     */
    private void requestHotSearch() {
        ((SearchBossView.Presenter) getPresenter()).getHotSearch(pageIndex + "", filterType, keyword, pageSize);
    }


    private void setListeners() {
        searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the bound check. With totalPage 3 and pageIndex 3,
                // it becomes 4, so no request is sent and the footer shows no more data. A later
                // refresh resets it to 1.
                pageIndex++;
                if (pageIndex > totalPage){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    // loadType must be set before the request so the response appends instead of
                    // replacing.
                    loadType = TYPE_LOAD_MORE;
                    requestHotSearch();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging from page 1 and marks the response as a replacement.
                pageIndex = 1;
                loadType = TYPE_REFRESH;
                requestHotSearch();
            }
        });
        hotSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view with id onClick navigates; clicks on other registered child
                // views are ignored.
                if (view.getId() == R.id.onClick) {
                    Intent intent = new Intent(getContext(), BossDetailActivity.class);
                    // The position indexes the adapter's current data. The "user_uuid" key is the
                    // one BossDetailActivity reads.
                    intent.putExtra("user_uuid",hotSearchAdapter.getData().get(position).getUuid());
                    startActivity(intent);
                }
            }
        });
    }



    /**
     * Shared view-contract callbacks; this screen updates the UI only from getHotSearchBean.
     */
    @Override
    public void searchBossResult(SearchBossTotalBean searchBossTotalBean) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void getSearchHistoryResult(String messageEntity) {

    }

    @Override
    public void getHotSearchBean(HotSearchBean hotSearchBean) {
        // totalPage is overwritten on every response, so the load-more limit follows the server's
        // latest count.
        totalPage = hotSearchBean.getTotalPage();
        // Both branches also end the matching refresh or load-more animation. Any other loadType
        // value changes nothing.
        switch (loadType){
            case TYPE_REFRESH:
                refreshLayout.finishRefresh();
                hotSearchAdapter.setNewData(hotSearchBean.getList());
                break;
            case TYPE_LOAD_MORE:
                refreshLayout.finishLoadMore();
                hotSearchAdapter.addData(hotSearchBean.getList());
                break;
        }
    }
}
