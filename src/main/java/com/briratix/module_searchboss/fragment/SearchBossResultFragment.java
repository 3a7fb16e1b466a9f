/*
 * Lists boss-type search results (searchType 1) page by page, requested through
 * SearchBossPresenter with this fragment serving as the view that receives each page. A search
 * starts from an EVENT_START_SEARCH EventBus message, which calls autoRefresh so that onRefresh
 * fetches page 1 for the keywords stored on SearchActivity. Scrolling to the end fetches later
 * pages. Each result updates the next page and total, replaces or appends items according to
 * loadState, and passes the boss count to tab 1 of the host SearchActivity. The EventBus
 * registration made in init is removed in onDestroy.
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

@SuppressLint("ValidFragment")
public class SearchBossResultFragment extends BaseLazyFragment implements SearchBossView.View {
    /**
     * loadState decides, in getHotSearchBean and onError, whether a response replaces the list and
     * ends the refresh, or is appended and ends load-more.
     */
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOAD_MORE = 2;

    /****刷新控件****/
    // 刷新的recyclerview
    private RecyclerView recyclerView;
    // 刷新布局
    private SmartRefreshLayout refreshLayout;
    // 热搜adapter
    private HotSearchAdapter adapter;
    public LinearLayoutManager layoutManager;
    //无数据
    private View noDataView;
    /**
     * Hidden in init after its text is set; no code here shows it.
     */
    private TextView staticTip;

    /*** 刷新参数***/
    // 请求页码
    private int pageIndex = 1;
    // 页面条数
    private String pageSize = "10";
    // 总页数
    private int totalPages = 0;
    // 刷新状态
    private int loadState = STATE_REFRESH;
    // 搜索type 1-boss
    private int searchType = 1;

    private boolean isFirstLoad = true;//是否首次加载

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_all;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    public static SearchBossResultFragment newInstance() {
        SearchBossResultFragment fragment = new SearchBossResultFragment();
        return fragment;
    }

    @Override
    public void init(View view) {
        // Registering first lets search start and finish events arrive as soon as the view exists;
        // the pairing unregister is in onDestroy.
        EventBus.getDefault().register(this);

        staticTip = view.findViewById(R.id.static_tip);
        staticTip.setVisibility(View.GONE);
        staticTip.setText(R.string.searchboss_searchcount);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        adapter = new HotSearchAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new Bottom_SpacesItemDecoration(ComUtil.dip2px(10)));
        recyclerView.setAdapter(adapter);
        initListeners();
    }

    public SearchBossView.Presenter newPresenter() {
        return new SearchBossPresenter(mContext);
    }


    public SearchBossView.View newView() {
        // Returning this makes getHotSearchBean and onError in this class the view callbacks for
        // the presenter.
        return this;
    }

    private void initListeners() {
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Because pageIndex is the next page rather than the last one, the test is > and
                // not >=. Example: totalPages 2, page 2 arrives, pageIndex becomes 3, and
                // load-more then shows the no-more-data footer.
                if (pageIndex > totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadState = STATE_LOAD_MORE;
                    requestHotSearch();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 and the refresh state are set before requesting so the response replaces
                // the current list.
                pageIndex = 1;
                loadState = STATE_REFRESH;
                requestHotSearch();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child with id onClick reacts; it opens BossDetailActivity with the
                // tapped item's uuid as user_uuid.
                if (view.getId() == R.id.onClick) {
                        Intent intent = new Intent(getContext(), BossDetailActivity.class);
                        intent.putExtra("user_uuid", SearchBossResultFragment.this.adapter.getData().get(position).getUuid());
                        startActivity(intent);
                }

            }
        });
    }

    //获取搜索结果
    private void requestHotSearch() {
        ((SearchBossView.Presenter) getPresenter()).getHotSearch(pageIndex + "",
                searchType + "",
                SearchActivity.getKeywords(),
                pageSize);
    }

    /**
     * Empty; results for this tab come through getHotSearchBean.
     */
    @Override
    public void searchBossResult(SearchBossTotalBean bean) {

    }

    //获取历史搜索结果
    @Override
    public void getSearchHistoryResult(String result) {

    }

    @Override
    public void getHotSearchBean(HotSearchBean bean) {
        // Stores the page after the one returned: a response for page 1 leaves pageIndex at 2.
        pageIndex = bean.getCurrentPage() + 1;
        totalPages = bean.getTotalPage();
        // Load-more responses are appended without touching the no-data view; a refresh replaces
        // the list and shows the no-data view when the result is empty.
        switch (loadState) {
            case STATE_REFRESH:
                refreshLayout.finishRefresh();//结束刷新
                adapter.setNewData(bean.getList());//刷新加载数据
                if (adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.INVISIBLE);
                }
                break;
            case STATE_LOAD_MORE:
                refreshLayout.finishLoadMore();//结束加载更多
                adapter.addData(bean.getList());//追加加载数据
                break;
        }
        // Requires the host activity to be SearchActivity; tab 1 receives the boss result count.
        SearchActivity activity = (SearchActivity) getActivity();
//更新标签页数量
        if (bean != null) {
            activity.setTab(1, bean.getBoss_num());
        }
    }

    @Override
    public void onError() {
        // Ends only the indicator matching loadState and keeps the list and page counters, so the
        // failed page is requested again on retry.
        if (loadState == STATE_REFRESH) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventCenter) {
        // Starting a search goes through autoRefresh, so onRefresh resets to page 1 and requests
        // with the current keywords.
        if (eventCenter.getmMsg() == AppConstants.EVENT_START_SEARCH) {
            refreshLayout.autoRefresh();
            ComUtil.hideKeyboardshowKeyboard(getActivity());
        } else if (eventCenter.getmMsg() == AppConstants.EVENT_SEARCH_FINISHED) {
            if (loadState == STATE_LOAD_MORE) {
                refreshLayout.finishLoadMore();
            } else if (loadState == STATE_REFRESH) {
                refreshLayout.finishRefresh();
            }
            if (adapter.getData().size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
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
