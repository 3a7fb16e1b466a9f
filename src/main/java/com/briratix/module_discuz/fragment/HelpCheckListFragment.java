/*
 * Shows a paged list of help-check problems with pull-to-refresh and load-more, and opens
 * HelpCheckDetailListActivity with the row's id as order_id when a row's child view is tapped.
 * Refresh resets pageIndex to 1, load-more advances it while it is below totalPage, and both call
 * loadProblemList, which asks the DiscuzTalkPresenter for that page. The answer comes back through
 * getProblemListResult or getProblemListFaile. isLoadMore, set just before each request, tells the
 * result handler whether to append or replace rows and tells the failure handler whether to step
 * pageIndex back. A FreshHelpCheckListBean event, onFragmentFirst and autoRefresh all start a
 * refresh.
 */
package com.briratix.module_discuz.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.HelpCheckListAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzTalkPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzTalkView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.bean.discuz.DiscuzTalkBean;
import com.lorlavio.lib_common.bean.event.FreshHelpCheckListBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpCheckListFragment extends BaseLazyFragment implements DiscuzTalkView.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HelpCheckListAdapter helpCheckListAdapter;


    private int firstIndex = 0;
    private int defaultPageSize = 8;
    /**
     * Page count from the last successful response; load-more stops once pageIndex reaches it.
     */
    private int totalPage = 0;
    /**
     * 1-based index of the page last requested; a failed load-more steps it back.
     */
    private int pageIndex = 1;
    private View noDataView;
    private boolean isLoadMore = false;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    public static HelpCheckListFragment newInstance() {
        HelpCheckListFragment factoryFragment = new HelpCheckListFragment();
        return factoryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_help_check;
    }

    public DiscuzTalkView.Presenter newPresenter() {
        return new DiscuzTalkPresenter(getContext());
    }

    public DiscuzTalkView.View asView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Registered here and unregistered in onDestroyView; onEvent and onEventMainThread are the
        // subscriber methods.
        EventBus.getDefault().register(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);


        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        helpCheckListAdapter = new HelpCheckListAdapter();
        recyclerView.setAdapter(helpCheckListAdapter);
        // Requests page 1 right away; onFragmentFirst requests it again through autoRefresh.
        loadProblemList();
        onClick();
    }

    private void onClick() {
//加载更多

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Example: with totalPage 3, pages 2 and 3 are requested in turn; once pageIndex
                // is 3, the footer switches to its no-more-data state and no request is made.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    // Set before the request so getProblemListResult appends this page instead of
                    // replacing the list.
                    isLoadMore = true;
                    loadProblemList();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    isLoadMore = false;

                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and clearing isLoadMore makes its result
                // replace the rows.
                isLoadMore = false;
                pageIndex = 1;
                loadProblemList();
            }


        });


        helpCheckListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Looks up the tapped row in the adapter's data list by position and sends its id
                // as an int extra.
                ARouter.getInstance().build("/search/HelpCheckDetailListActivity")
                        .withInt("order_id", helpCheckListAdapter.getData().get(position).getId())
                        .navigation();

            }
        });

    }


    private void loadProblemList() {
        // Hides the placeholder before each request, so a no-data view from an earlier empty
        // result is gone while the next page loads.
        noDataView.setVisibility(View.GONE);

        ((DiscuzTalkView.Presenter) this.getPresenter()).problemList(pageIndex, 10);

    }


    /**
     * 该方法在该Fragment第一次对用户可见时调用
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();

    }


    @Override
    public void getDiscuzTalkSuccess(DiscuzTalkBean discuzTalkBean) {

    }

    @Override
    public void getDiscuzTalkListSuccess(DIscuzTalkListBean talkListBean) {

    }


    @Override
    public void getDiscuzTalkListFaile(String message) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList helpCheckDetailList) {
        // Both indicators are finished because this result may answer either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Updated on every response so onLoadMore compares against the latest page count.
        totalPage = helpCheckDetailList.getTotalPage();

        // An empty first page or refresh clears the whole adapter and shows the placeholder; an
        // empty load-more page keeps the rows. A null list takes the else branch.
        if (!isLoadMore && helpCheckDetailList.getList() != null && helpCheckDetailList.getList().size() == 0) {
            //没有数据的情况

            noDataView.setVisibility(View.VISIBLE);
            helpCheckListAdapter.getData().clear();
            helpCheckListAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);

            // A load-more page goes below the existing rows; a refresh page replaces them.
            if (isLoadMore) {
                helpCheckListAdapter.addData(helpCheckDetailList.getList());
            } else {
                helpCheckListAdapter.setNewData(helpCheckDetailList.getList());
            }

        }

    }

    @Override
    public void getProblemListFaile() {
        // Ends whichever indicator started the failed request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again:
        // if page 2 fails, pageIndex goes back to 1 and the retry requests 2. A failed refresh
        // leaves pageIndex at 1.
        if (isLoadMore && pageIndex > 1) {
            pageIndex--;
        }

    }

    @Override
    public void getDiscuzTalkFaile(String message) {

    }

    /**
     * Has no body; the reloads here are driven by onEvent instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

    }

    @Subscribe()
    public void onEvent(FreshHelpCheckListBean freshHelpCheckListBean) {

        // Starts a refresh, which goes back to page 1 and replaces the rows, then jumps to the
        // first row.
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh or load-more still showing when the page is paused.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        // refreshLayout and recyclerView are null until init runs, so a call before then does only
        // the base-class work.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in init, so the fragment stops receiving events once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

}
