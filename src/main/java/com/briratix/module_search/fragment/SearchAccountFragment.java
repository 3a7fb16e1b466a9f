/*
 * Shows the address results of a search as a paged, pull-to-refresh list, using the keyword held
 * by SearchActivity. Becoming visible with a keyword that differs from the last one requested
 * triggers a refresh. loadData then sends the request, logs an analytics event and hides the
 * keyboard. The presenter answers with showAccounts, which fills the adapter and broadcasts
 * per-category result counts and an empty-result code over EventBus, or with showEmpty, which
 * rolls back a failed page. Other pages can force a reload or end the spinners through
 * BaseEventBean codes.
 */
package com.briratix.module_search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.SearchContract;
import com.briratix.module_search.helpcheck.SearchPresenterImpl;
import com.briratix.module_search.activity.SearchActivity;
import com.briratix.module_search.adapter.SearchAccountAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.search.NewSearchPeople;
import com.lorlavio.lib_common.bean.search.NewSearchProjectBean;
import com.lorlavio.lib_common.bean.search.SearchAccountBean;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.bean.search.SearchUserBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAccountFragment extends BaseLazyFragment implements SearchContract.SearchView2 {

    public LinearLayoutManager layoutManager;
    public MyRefreshHeader refreshHeader;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchAccountAdapter adapter;
    /**
     * Copied from the last result and compared with page in onLoadMore.
     */
    private int totalPage = 0;
    private int page = 1;
    private boolean loadingMore = false;
    private View noDataView;
    /**
     * Keyword used by the last request; the visibility hooks compare it with SearchActivity's
     * current keyword to avoid reloading the same search.
     */
    private String keywords;

    @Override
    public int getLayoutId() {
        return R.layout.search_refreshlayout;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return provideView();
    }

    public SearchContract.SearchPresenter newPresenter() {
        return new SearchPresenterImpl(mContext);
    }

    public SearchContract.SearchView2 provideView() {
        return this;
    }

    @Override
    public void init(View view) {
        //订阅EventBus
        EventBus.getDefault().register(this);

        // The layout must provide refreshLayout, recyclerview and no_data, the three views this
        // fragment drives.
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        adapter = new SearchAccountAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        // No request is made here; the first load waits for onFragmentFirst or onFragmentVisble to
        // find a keyword.
        onClick();
    }

    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When no page remains, only finishLoadMore is called (not the no-more-data
                // variant), so later pulls still reach this method and recheck page against
                // totalPage.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    loadData();
                } else {
                    SearchAccountFragment.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                page = 1;
                loadData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the address detail screen with the clicked row's address as "addr" and its
                // type as "type".
                ARouter.getInstance().build("/quate/AddressDetailActivity")
                        .withString("addr", SearchAccountFragment.this.adapter.getData().get(position).getAddress())
                        .withString("type", SearchAccountFragment.this.adapter.getData().get(position).getType())
                        .navigation();
            }
        });
    }

    /**
     * Reads the current keyword from SearchActivity and remembers it, then requests the address
     * page with 5 as the second argument. It also logs a "Search_address" analytics event carrying
     * that keyword and hides the soft keyboard.
     */
    private void loadData() {
        noDataView.setVisibility(View.GONE);
        keywords = SearchActivity.getKeywords();
        ((SearchContract.SearchPresenter) getPresenter()).searchAccount(page, 5, keywords);
        HashMap<String, String> map = new HashMap<>();
        map.put("key_word", SearchActivity.getKeywords());
        MobclickAgent.onEvent(getActivity(), "Search_address", map);
        ComUtil.hideKeyboardshowKeyboard(getActivity());
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        if (TextUtils.isEmpty(SearchActivity.getKeywords())) {
            return;
        }
        if (SearchActivity.getKeywords().equals(keywords)) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        if (TextUtils.isEmpty(SearchActivity.getKeywords())) {
            return;
        }
        if (SearchActivity.getKeywords().equals(keywords)) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // CODE_REFRESH_VISIBLE reloads only if this fragment is on screen, while CODE_REFRESH_ALL
        // reloads it regardless; both scroll back to the top.
        if (event.getmMsg() == AppConstants.CODE_REFRESH_VISIBLE) {
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
                recyclerView.scrollToPosition(0);
            }
        } else if (event.getmMsg() == AppConstants.CODE_REFRESH_ALL) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else if (event.getmMsg() == AppConstants.CODE_FINISH_LOADING && isCurrentVisibleState()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(adapter.getData() == null || adapter.getData().size()==0){
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void showNewPeople(NewSearchPeople data) {

    }

    @Override
    public void showNewProjects(NewSearchProjectBean data) {

    }

    @Override
    public void showUsers(SearchUserBean data) {

    }

    @Override
    public void showPostTotal(PostTotalDataBean data) {

    }

    @Override
    public void showAccounts(SearchAccountBean data) {
        // An is_open_vip of 1 is forwarded to other subscribers as CODE_OPEN_VIP.
        if(data.getIs_open_vip()==1){
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_OPEN_VIP));
        }
        //发送该页面中tab的数量
        if(!loadingMore){
            if(data!=null) {
                List<Integer> list = new ArrayList<>();
                list.add(data.getAll_count());
                list.add(data.getPerson_count());
                list.add(data.getUser_count());
                list.add(data.getProject_count());
                list.add(data.getPost_count());
                list.add(data.getAddress_count());
                BaseEventBean eventBean = new BaseEventBean<List<Integer>>(1118520);
                eventBean.setData(list);
                EventBus.getDefault().post(eventBean);
            }
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Stored for the next onLoadMore check.
        totalPage = data.getTotalPage();
        //如果是0
        if (!loadingMore && data.getList() != null && data.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_SEARCH_EMPTY));
        } else {
            noDataView.setVisibility(View.GONE);
            // Load-more appends; a refresh replaces the rows.
            if (loadingMore) {
                adapter.addData(data.getList());
            } else {
                adapter.setNewData(data.getList());
            }
        }
    }

    @Override
    public void showSearch(SearchBean data) {

    }

    @Override
    public void showLike(SendLikeBean data) {

    }

    @Override
    public void showAttention(AttentionBean data) {

    }

    @Override
    public void showCoinAttention(AttentionCoinBean data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so the bus stops delivering to this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
