/*
 * Shows the people tab of a search screen, with the same request flow as the posts tab. loadData
 * sends the current page and keyword to searchNewPeople and logs a "Search_boss" analytics event.
 * The answer arrives in showNewPeople, or in showEmpty when the request fails. The two responses
 * share the requesting and loading_more flags with the refresh and load-more callbacks, which
 * decide whether rows are replaced or appended. Only taps on the person layout do anything; they
 * open the boss detail page. Unlike the posts tab, SEARCH_REFRESH reloads here even when the tab
 * is hidden, and there is no reload on resume.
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
import com.briratix.module_search.adapter.SearchPeopleAdapter;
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

/**
 * 搜索的人员
 */
public class SearchPeopleFragment extends BaseLazyFragment implements SearchContract.SearchView2 {


    /**
     * Set from each response's getTotalPage; while it is 0, onLoadMore reports no more data.
     */
    private int total_page = 0; //总页数

    /**
     * 1-based page. A refresh resets it, a load-more raises it, and showEmpty lowers it after a
     * failed load-more.
     */
    private int page_index = 1;

    /**
     * True while the pending request is a load-more, which makes showNewPeople append and skip the
     * counts event.
     */
    private boolean loading_more = false;

    /**
     * Written on every child tap, even dropped ones, and read by showAttention.
     */
    private int clickedPosition = 0;//点击的条目位置

    /**
     * Set in loadData and cleared in showNewPeople or showEmpty. While it is true, child clicks
     * are ignored.
     */
    private boolean requesting = false;

    /**
     * Keyword sent in the last request; the visibility callbacks compare it with SearchActivity's
     * current keyword.
     */
    private String keywords;


    /**
     * 返回搜索结果
     *
     * @param searchBean
     */
    @Override
    public void showSearch(SearchBean searchBean) {

    }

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
        return newView();
    }

    public SearchContract.SearchPresenter newPresenter() {
        // Each call creates a new SearchPresenterImpl on the inherited mContext.
        return new SearchPresenterImpl(mContext);
    }

    public SearchContract.SearchView2 newView() {
        return this;
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;


    private SearchPeopleAdapter adapter;

    public LinearLayoutManager layoutManager;
    public MyRefreshHeader refreshHeader;

    @Override
    public void init(View view) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        adapter = new SearchPeopleAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());
        onClick();
    }

    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: total_page 2 and page_index 1 fetch page 2; a second load-more then
                // hits the no-more-data branch.
                if (page_index < total_page) {
                    page_index++;
                    loading_more = true;
                    loadData();
                } else {
                    SearchPeopleFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();  //没数据了
                    loading_more = false;
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both values makes the next response replace the list from page 1.
                loading_more = false;
                page_index = 1;
                loadData();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the requesting check, so a tap that is dropped
                // still changes the row showAttention will rebind.
                clickedPosition = position;
                if (requesting)
                    return;

                // The risk, relationship and attention branches have empty bodies, so those taps
                // change nothing but clickedPosition.
                if (view.getId() == R.id.risk_layout) { //风控

                } else if (view.getId() == R.id.relationship_layout) {  //关系

                } else if (view.getId() == R.id.peoplelayout) {
                    // Opens the detail page with the person uuid sent under the user_uuid key.
                    ARouter.getInstance().build("/searchboss/BossDetailActivity").withString("user_uuid", SearchPeopleFragment.this.adapter.getData().get(position).getPerson_uuid()).navigation();
                } else if (view.getId() == R.id.attention_layout) {

                }
            }
        });
    }

    /**
     * Hides the empty view and blocks taps until showNewPeople or showEmpty answers.
     */
    private void loadData() {
        noDataView.setVisibility(View.GONE);

        keywords = SearchActivity.getKeywords();

        requesting = true;

        ((SearchContract.SearchPresenter) getPresenter()).searchNewPeople(page_index,2,keywords);

        // The analytics event reads the keyword from SearchActivity again rather than using the
        // stored copy.
        HashMap<String,String> map=new HashMap<>();
        map.put("key_word",SearchActivity.getKeywords());
        MobclickAgent.onEvent(getActivity(),"Search_boss",map);

        ComUtil.hideKeyboardshowKeyboard(getActivity());
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();

        // Reloads only when the keyword is non-empty and differs from the last one sent.
        if (!TextUtils.isEmpty(SearchActivity.getKeywords()) && !SearchActivity.getKeywords().equals(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();

        if (!TextUtils.isEmpty(SearchActivity.getKeywords()) && !SearchActivity.getKeywords().equals(keywords)) {
            refreshLayout.autoRefresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean busEvent) {
        // Unlike the posts tab, this branch does not check visibility, so hidden people tabs
        // reload too.
        if (busEvent.getmMsg() == AppConstants.SEARCH_REFRESH) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else if (busEvent.getmMsg() == AppConstants.SEARCH_RELOAD) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else if (busEvent.getmMsg() == AppConstants.SEARCH_FINISH) {
            // Spinners stop only while visible, and the empty view appears only when no rows are
            // shown.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 返回帖子返回
     *
     * @param postTotalDataBean
     */
    @Override
    public void showPostTotal(PostTotalDataBean postTotalDataBean) {

    }

    @Override
    public void showNewPeople(NewSearchPeople searchPeople) {


        // A flag of 1 broadcasts OPEN_VIP, on any page.
        if (searchPeople.getIs_open_vip()==1){
            EventBus.getDefault().post(new BaseEventBean(AppConstants.OPEN_VIP));
        }


        // First-page answers post the six counts in the fixed order all, person, user, project,
        // post, address, under code 1118520.
        if (!loading_more) {
            if (searchPeople!=null) {

                List<Integer> list = new ArrayList<>();
                list.add(searchPeople.getAll_count());
                list.add(searchPeople.getPerson_count());
                list.add(searchPeople.getUser_count());
                list.add(searchPeople.getProject_count());
                list.add(searchPeople.getPost_count());
                list.add(searchPeople.getAddress_count());
                BaseEventBean<List> baseEventBean = new BaseEventBean<>(1118520);
                baseEventBean.setData(list);
                EventBus.getDefault().post(baseEventBean);
            }
        }



        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        requesting = false;

        // Stored before the rows are handled, so the next onLoadMore compares against this answer.
        total_page = searchPeople.getTotalPage();
        // An empty page during a load-more leaves the existing rows as they are; only a first-page
        // empty result clears the list and posts SEARCH_NO_DATA.
        if (searchPeople.getList() != null && searchPeople.getList().size() == 0) {
            if (!loading_more) {
                noDataView.setVisibility(View.VISIBLE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new BaseEventBean(AppConstants.SEARCH_NO_DATA));
            }
        } else {
            noDataView.setVisibility(View.GONE);
            if (loading_more) {
                // Appends the new page after the rows already shown.
                adapter.addData(searchPeople.getList());
            } else {
                adapter.setNewData(searchPeople.getList());
            }
        }
    }

    @Override
    public void showNewProjects(NewSearchProjectBean newSearchProjectBean) {

    }

    /**
     * 返回用户返回
     *
     * @param searchUserBean
     */
    @Override
    public void showUsers(SearchUserBean searchUserBean) {

    }

    /**
     * 返回账号返回
     *
     * @param searchAccountBean
     */
    @Override
    public void showAccounts(SearchAccountBean searchAccountBean) {

    }

    /**
     * 关注
     *
     * @param attentionBean
     */
    @Override
    public void showAttention(AttentionBean attentionBean) {

        // No row data changes here; the "attention" payload only asks the adapter to rebind the
        // part of the row at clickedPosition.
        adapter.notifyItemChanged(clickedPosition, "attention");

    }

    /**
     * 因币关注
     *
     * @param attentionCoinBean
     */
    @Override
    public void showCoinAttention(AttentionCoinBean attentionCoinBean) {

    }

    /**
     * 点赞
     *
     * @param likeBean
     */
    @Override
    public void showLike(SendLikeBean likeBean) {


    }

    /**
     * 数据为空
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        requesting = false;
        // Example: a failed load-more for page 3 sets page_index back to 2, so the next attempt
        // asks for page 3 again.
        if (loading_more) {
            loading_more = false;
            page_index--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
