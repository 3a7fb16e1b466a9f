/*
 * Shows user results for the keyword held by SearchActivity as a paged, pull-to-refresh list,
 * where a row tap opens a profile or follows the user. Refresh and load-more set pageIndex and
 * loadingMore, then call requestData, which asks the presenter for that page. The presenter
 * answers through showUsers, showEmpty or showAttention. showUsers replaces or appends rows,
 * stores the page count and posts result counts on EventBus. Refreshes also start from bus events,
 * from becoming visible with a changed keyword, and from every resume after the first. There is no
 * running-search flag, so row taps are handled even while a request is loading.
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
import com.briratix.module_search.adapter.SearchUserAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserFragment extends BaseLazyFragment implements SearchContract.SearchView2 {
    public LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public MyRefreshHeader refreshHeader;


    private SearchUserAdapter adapter;


    private View emptyView;

    /**
     * Page count from the latest response. While it is 0, load-more only stops its spinner.
     */
    private int totalPage = 0;
    private int pageIndex = 1;
    /**
     * True while a later page is being loaded. showUsers then appends rows, and showEmpty uses it
     * to undo the page step.
     */
    private boolean loadingMore = false;

    /**
     * Keyword of the last request. The visibility callbacks compare it with SearchActivity's
     * current keyword.
     */
    private String keywords;
    /**
     * Lets the first onResume skip the refresh that later resumes perform.
     */
    private int resumeCount;

    /**
     * Position of the last clicked row.
     */
    private int clickedPosition = 0;
    /**
     * Row whose follow button was last clicked. showAttention looks it up again when the response
     * arrives and writes the returned follow state into it.
     */
    private Object clickedItem;

    /**
     * Supplies a SearchPresenterImpl and this fragment as the view. The casts to SearchPresenter
     * below rely on this pairing.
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

        adapter = new SearchUserAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());

        onClick();

    }

    /**
     * Wires the refresh/load-more listener and the child-click listener. It must run after init
     * has created the adapter.
     */
    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 2, pageIndex 1 becomes 2 and page 2 is requested. At pageIndex 2
                // the spinner only stops, and the list is not marked as having no more data.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loadingMore = true;
                    requestData();
                } else {
                    SearchUserFragment.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                pageIndex = 1;
                requestData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for every child click, before the view id is checked.
                clickedPosition = position;
                if (view.getId() == R.id.attentionuser_layout) {
                    if (ComUtil.getLogin()) {
                        // Only a null uuid is rejected here. An empty uuid is still sent to
                        // followUser.
                        if (SearchUserFragment.this.adapter.getData().get(position).getUuid() != null) {
                            clickedItem = SearchUserFragment.this.adapter.getData().get(position);
                            ((SearchContract.SearchPresenter) getPresenter()).followUser(SearchUserFragment.this.adapter.getData().get(position).getUuid());
                        } else {
                            ToastUtil.initToast("该用户无法添加关注");
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                } else if (view.getId() == R.id.user_layout) {
                    // Opens the personal page, passing the row's uuid as user_uuid.
                    ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_uuid", SearchUserFragment.this.adapter.getData().get(position).getUuid()).navigation();
                }
            }
        });
    }

    /**
     * Stores the keyword, asks for users with pageIndex and the fixed second argument 3, and hides
     * the keyboard.
     */
    private void requestData() {
        emptyView.setVisibility(View.GONE);
        keywords = SearchActivity.getKeywords();
        ((SearchContract.SearchPresenter) getPresenter()).searchUser(pageIndex, 3, keywords);
        ComUtil.hideKeyboardshowKeyboard(getActivity());
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Refreshes only for a non-empty keyword that differs from the last one sent. Revisiting
        // the tab with an unchanged keyword keeps the current rows.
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

    /**
     * SEARCH_REFRESH_VISIBLE acts only while visible, SEARCH_REFRESH_ALL always. Both scroll to
     * the top.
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
            // SEARCH_STOP_LOADING is ignored while hidden. When visible, it stops both spinners
            // and shows the empty view if there are no rows.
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
    public void showNewPeople(NewSearchPeople people) {

    }

    @Override
    public void showNewProjects(NewSearchProjectBean people) {

    }

    @Override
    public void showUsers(SearchUserBean people) {
        // Posts OPEN_VIP whenever the response flags is_open_vip as 1.
        if (people.getIs_open_vip() == 1) {
            EventBus.getDefault().post(new BaseEventBean(AppConstants.OPEN_VIP));
        }
        if (!loadingMore) {
            if (people != null) {
                // Post the result counts of every search category
                List listData = new ArrayList();
                listData.add(people.getAll_count());
                listData.add(people.getPerson_count());
                listData.add(people.getUser_count());
                listData.add(people.getProject_count());
                listData.add(people.getPost_count());
                listData.add(people.getAddress_count());
                // The counts are posted in the fixed order all, person, user, project, post,
                // address, and only for non-load-more responses. Receivers reading by index depend
                // on this order.
                BaseEventBean msg = new BaseEventBean(1118520);
                msg.setData(listData);
                EventBus.getDefault().post(msg);
            }

        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Taken from every response, so a later page can change how far load-more may go.
        totalPage = people.getTotalPage();
        // A non-null empty list clears the rows and posts SEARCH_EMPTY, except during load-more. A
        // null list takes the else branch.
        if (!loadingMore && people.getList() != null && people.getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEventBean(AppConstants.SEARCH_EMPTY));
        } else {
            emptyView.setVisibility(View.GONE);
            // Appends during load-more, and otherwise replaces the whole list.
            if (loadingMore)
                adapter.addData(people.getList());
            else
                adapter.setNewData(people.getList());
        }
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
    public void showAttention(AttentionBean bean) {
        // Finds the followed row by indexOf on the saved object. If a refresh has dropped it, the
        // response is ignored.
        int index = adapter.getData().indexOf(clickedItem);
        if (index < 0) {
            return;
        }
        // Writes the server's is_my_follow value into the row and rebinds only that row, with an
        // "attention" payload.
        adapter.getData().get(index).setFollow(bean.getIs_my_follow());
        adapter.notifyItemChanged(index, "attention");
    }

    @Override
    public void showCoinAttention(AttentionCoinBean bean) {

    }

    /**
     * Stops both spinners. If the failed request was a load-more, it undoes the page step:
     * pageIndex went from 2 to 3 in onLoadMore, goes back to 2 here, and the next load-more asks
     * for page 3 again.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh on every resume except the first one
        if (resumeCount != 0) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
        // Incremented after the check, so only resumes after the first one refresh.
        resumeCount++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. Events are delivered until the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
