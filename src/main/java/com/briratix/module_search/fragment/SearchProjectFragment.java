/*
 * Shows the project results for the keyword held by SearchActivity as a paged, pull-to-refresh
 * list, and turns taps on a row into navigation or a follow toggle. A refresh or load-more sets
 * pageIndex and loadingMore, then calls requestData, which marks a search as running and asks the
 * presenter for that page. The presenter answers through showNewProjects, showEmpty or
 * showCoinAttention. showNewProjects replaces or appends rows, stores the page count and posts
 * result counts on EventBus. Refreshes also start from bus events, from becoming visible with a
 * changed keyword, and from every resume after the first.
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
import com.briratix.module_search.adapter.SearchProjectAdapter;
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
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchProjectFragment extends BaseLazyFragment implements SearchContract.SearchView2 {


    public LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public MyRefreshHeader refreshHeader;


    private SearchProjectAdapter adapter;


    private View emptyView;

    /**
     * Page count from the latest response, first page or later. While it is still 0, load-more
     * always takes the no-more-data branch, since pageIndex starts at 1.
     */
    private int totalPage = 0;
    private int pageIndex = 1;
    /**
     * True while the request in flight is for a later page. showNewProjects then appends rows
     * instead of replacing them, and skips both the count event and the empty view.
     */
    private boolean loadingMore = false;

    /**
     * Keyword sent with the last request. onFragmentFirst and onFragmentVisble compare it with
     * SearchActivity's current keyword to decide whether to refresh.
     */
    private String keywords;
    /**
     * Set in requestData and cleared when the response, showEmpty or a stop-loading event arrives.
     * Row clicks are dropped while it is true.
     */
    private boolean searching = false;
    /**
     * Counts onResume calls, so the first resume can skip the refresh that later resumes trigger.
     */
    private int resumeCount;

    /**
     * Row of the last child click. showCoinAttention looks up the row of the item whose follow
     * state was toggled and writes the returned follow state into it.
     */
    private int clickedPosition;
    /**
     * Row object saved when the follow button is tapped. showCoinAttention finds it again with
     * indexOf, so the update still lands on the right row if rows shifted in the meantime.
     */
    private NewSearchProjectBean.ListBean clickedItem;


    /**
     * Hands the base class a SearchPresenterImpl as presenter and this fragment as its view. Every
     * getPresenter() cast below relies on this pairing.
     */
    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    public BaseViewImp createView() {
        return provideView();
    }

    public SearchContract.SearchPresenter providePresenter() {
        return new SearchPresenterImpl(mContext);
    }

    public SearchContract.SearchView2 provideView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refreshlayout;
    }

    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyView = view.findViewById(R.id.no_data);

        adapter = new SearchProjectAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());

        onClick();

    }

    /**
     * Installs the refresh/load-more listener and the row child-click listener. It must run after
     * init has created the adapter, because it registers on it.
     */
    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only asks for the next page while pages remain. With totalPage 3, pageIndex 2
                // becomes 3 and page 3 is requested; at pageIndex 3 the layout is told there is no
                // more data.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loadingMore = true;
                    requestData();
                } else {
                    SearchProjectFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                // A pull-to-refresh always restarts at page 1 in replace mode, whatever page
                // load-more had reached.
                pageIndex = 1;
                requestData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored even when the click is then ignored below.
                clickedPosition = position;
                // Ignore clicks while a search request is running
                if (searching) {
                    return;
                }
                if (view.getId() == R.id.project_layout) {
                    String symbol = SearchProjectFragment.this.adapter.getData().get(position).getName();
                    // Keeps only the text after the first slash, so "ABC/XYZ" passes "XYZ" and
                    // "A/B/C" passes "B/C". A name without a slash is passed unchanged.
                    if (symbol.contains("/")) {
                        symbol = symbol.substring(symbol.indexOf("/") + 1);
                    }
                    ARouter.getInstance().build("/quate/ProjectDetailActivity").withString("coin_uuid", SearchProjectFragment.this.adapter.getData().get(position).getCoin_uuid()).withString("img", SearchProjectFragment.this.adapter.getData().get(position).getLogo()).withString("symbol", symbol).navigation();
                } else if (view.getId() == R.id.id_originator || view.getId() == R.id.id_originator_name) {
                    if (!TextUtils.isEmpty(SearchProjectFragment.this.adapter.getData().get(position).getBoss_uuid())) {
                        ARouter.getInstance().build("/searchboss/BossDetailActivity").withString("user_uuid", SearchProjectFragment.this.adapter.getData().get(position).getBoss_uuid()).navigation();
                    }
                } else if (view.getId() == R.id.line || view.getId() == R.id.id_risk_text || view.getId() == R.id.risk_tip) {
                    // self_count and other_count arrive as strings and must hold decimal integers.
                    // Integer.parseInt throws a NumberFormatException on anything else, including
                    // null.
                    ARouter.getInstance().build("/activity/BossRiskWarningActivity")
                            .withInt("type", 1)
                            .withString("ppid", SearchProjectFragment.this.adapter.getData().get(position).getCoin_uuid())
                            .withInt("self_count", Integer.parseInt(SearchProjectFragment.this.adapter.getData().get(position).getSelf_count()))
                            .withInt("other_count", Integer.parseInt(SearchProjectFragment.this.adapter.getData().get(position).getOther_count()))
                            .withString("username", SearchProjectFragment.this.adapter.getData().get(position).getUsername())
                            .withString("symbol", SearchProjectFragment.this.adapter.getData().get(position).getSymbol())
                            .navigation();
                } else if (view.getId() == R.id.attentionproject_layout) {
                    // Logged-out users are sent to the login route instead, and clickedItem is
                    // left unchanged.
                    if (ComUtil.getLogin()) {
                        clickedItem = SearchProjectFragment.this.adapter.getData().get(position);
                        // A row with follow 1 sends 2 to postCoinAttention, and any other value sends
                        // 1. Rows without a coin uuid only show a toast.
                        if (SearchProjectFragment.this.adapter.getData().get(position).getFollow() == 1) {
                            if (!TextUtils.isEmpty(SearchProjectFragment.this.adapter.getData().get(position).getCoin_uuid()))
                                ((SearchContract.SearchPresenter) getPresenter()).postCoinAttention(SearchProjectFragment.this.adapter.getData().get(position).getCoin_uuid(), 2);
                            else
                                ToastUtil.initToast("该用户无法添加关注");
                        } else {
                            if (!TextUtils.isEmpty(SearchProjectFragment.this.adapter.getData().get(position).getCoin_uuid()))
                                ((SearchContract.SearchPresenter) getPresenter()).postCoinAttention(SearchProjectFragment.this.adapter.getData().get(position).getCoin_uuid(), 1);
                            else
                                ToastUtil.initToast("该用户无法添加关注");
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }

                }
            }
        });
    }

    /**
     * Hides the empty view and stores the keyword before the call, so the visibility checks
     * compare against what was actually requested. The second argument to searchNewProjects is
     * fixed at 1. It also logs an analytics event carrying the keyword and hides the keyboard.
     */
    private void requestData() {
        emptyView.setVisibility(View.GONE);
        keywords = SearchActivity.getKeywords();
        searching = true;
        ((SearchContract.SearchPresenter) getPresenter()).searchNewProjects(pageIndex, 1, keywords);
        HashMap<String, String> map = new HashMap<>();
        map.put("key_word", SearchActivity.getKeywords());
        MobclickAgent.onEvent(getActivity(), "Search_project", map);
        ComUtil.hideKeyboardshowKeyboard(getActivity());
    }

    /**
     * SEARCH_REFRESH_VISIBLE refreshes only the visible fragment, while SEARCH_REFRESH_ALL
     * refreshes it either way. Both also scroll back to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean msg) {
        if (msg.getmMsg() == AppConstants.SEARCH_REFRESH_VISIBLE) {
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
                recyclerView.scrollToPosition(0);
            }
        } else if (msg.getmMsg() == AppConstants.SEARCH_REFRESH_ALL) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else if (msg.getmMsg() == AppConstants.SEARCH_STOP_LOADING) {
            // The running flag is cleared even when hidden. The spinners and the empty view are
            // only touched while the fragment is visible.
            searching = false;
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Refreshes only for a non-empty keyword that differs from the last one requested. With
        // keywords still null and "btc" entered, it refreshes; returning to the tab with the same
        // "btc" does not.
        if (!TextUtils.isEmpty(SearchActivity.getKeywords()) && !SearchActivity.getKeywords().equals(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        if (!TextUtils.isEmpty(SearchActivity.getKeywords()) && !SearchActivity.getKeywords().equals(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showNewPeople(NewSearchPeople people) {

    }

    @Override
    public void showNewProjects(NewSearchProjectBean projectBean) {
        // Posts OPEN_VIP whenever the response flags is_open_vip as 1, for any page.
        if (projectBean.getIs_open_vip() == 1) {
            EventBus.getDefault().post(new BaseEventBean(AppConstants.OPEN_VIP));
        }
        if (!loadingMore) {
            if (projectBean != null) {
                // Post the result counts of every search category
                List listData = new ArrayList();
                listData.add(projectBean.getAll_count());
                listData.add(projectBean.getPerson_count());
                listData.add(projectBean.getUser_count());
                listData.add(projectBean.getProject_count());
                listData.add(projectBean.getPost_count());
                listData.add(projectBean.getAddress_count());
                // The six counts form a list in the fixed order all, person, user, project, post,
                // address, so any receiver reading them by index depends on this order. Only
                // non-load-more responses post them.
                BaseEventBean msg = new BaseEventBean(1118520);
                msg.setData(listData);
                EventBus.getDefault().post(msg);
            }

        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Clears the running flag here, so row clicks are accepted again once a result has
        // arrived.
        searching = false;
        totalPage = projectBean.getTotalPage();
        // A non-null empty list clears the rows and posts SEARCH_EMPTY, except during load-more. A
        // null list takes the else branch.
        if (!loadingMore && projectBean.getList() != null && projectBean.getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEventBean(AppConstants.SEARCH_EMPTY));
        } else {
            emptyView.setVisibility(View.GONE);
            // Load-more appends the page to the current rows. Any other response replaces all rows
            // with this page.
            if (loadingMore)
                adapter.addData(projectBean.getList());
            else
                adapter.setNewData(projectBean.getList());
        }
    }

    @Override
    public void showUsers(SearchUserBean people) {

    }

    @Override
    public void showPostTotal(PostTotalDataBean people) {

    }

    @Override
    public void showAccounts(SearchAccountBean people) {

    }

    @Override
    public void showSearch(SearchBean people) {

    }

    @Override
    public void showLike(SendLikeBean people) {

    }

    @Override
    public void showAttention(AttentionBean people) {

    }

    @Override
    public void showCoinAttention(AttentionCoinBean bean) {
        // The toast text follows the returned follow state, not the state the tap requested.
        if (bean.getIsfollow() == 1) {
            ToastUtil.initToast("关注成功");
        } else {
            ToastUtil.initToast("取消关注成功");
        }
        // Looks the tapped row up again, because a refresh may have replaced the rows since the
        // tap. A result of -1 means the row is gone and nothing is updated.
        clickedPosition = adapter.getData().indexOf(clickedItem);
        System.out.println("attention_position======" + clickedPosition);
        if (clickedPosition >= 0) {
            adapter.getData().get(clickedPosition).setFollow(bean.getIsfollow());
            // Passes a payload with the change, so the adapter can rebind just the follow part of
            // that row.
            adapter.notifyItemChanged(clickedPosition, "attentionproject");
        }
    }

    @Override
    public void showEmpty() {
        // Stops both spinners and accepts row clicks again. Rows, pageIndex and loadingMore keep
        // their current values.
        searching = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh on every resume except the first one
        if (resumeCount != 0) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
        // Incremented after the check, so the first resume sees 0 and does not refresh.
        resumeCount++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. The fragment receives bus events until it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
