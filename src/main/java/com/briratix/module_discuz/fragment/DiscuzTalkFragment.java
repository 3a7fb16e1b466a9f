/*
 * Shows a paged talk list in a pull-to-refresh RecyclerView, with a header row whose link opens
 * the talk recommendation screen and data rows that open a talk detail screen with the row's
 * coin_uuid and symbol. Pulling down, onFragmentFirst and autoRefresh all start a refresh, whose
 * listener resets pageIndex to 1 and asks the DiscuzTalkPresenter for the list. The presenter
 * answers through the DiscuzTalkView.View callbacks, of which only getDiscuzTalkListSuccess and
 * getDiscuzTalkListFaile do any work here. The success callback either shows the no-data view with
 * an emptied adapter or puts the new rows into the adapter. init must run before the refresh,
 * click and callback paths, since it assigns every view field they use.
 */
package com.briratix.module_discuz.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.DiscuzTalkListAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzTalkPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzTalkView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.bean.discuz.DiscuzTalkBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscuzTalkFragment extends BaseLazyFragment implements DiscuzTalkView.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DiscuzTalkListAdapter talkListAdapter;

    private TextView loginTextView;
    private LinearLayoutManager layoutManager;
    private int firstIndex = 0;
    private int defaultPageSize = 8;
    private int totalPage = 0;
    /**
     * 1-based page passed to the presenter by loadTalkList; each refresh resets it to 1.
     */
    private int pageIndex = 1;
    private View noDataView;
    /**
     * Chooses between appending and replacing rows in getDiscuzTalkListSuccess; the refresh
     * listener is the only writer, and it always sets false.
     */
    private boolean isLoadMore = false;
    /**
     * Inflated in init and added to the adapter as a row above the data rows.
     */
    private View headerView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    public static DiscuzTalkFragment newInstance() {
        DiscuzTalkFragment factoryFragment = new DiscuzTalkFragment();
        return factoryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_talk;
    }

    public DiscuzTalkView.Presenter newPresenter() {
        return new DiscuzTalkPresenter(getContext());
    }

    public DiscuzTalkView.View asView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // Inflated with no parent, so it joins the screen only when addHeaderView puts it into the
        // adapter; loginTextView is looked up inside it rather than in the fragment layout.
        headerView = getLayoutInflater().inflate(R.layout.discuz_fragment_item_talklist_top, null);
        loginTextView = (TextView) headerView.findViewById(R.id.tv_talklist_login);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);


        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        talkListAdapter = new DiscuzTalkListAdapter(true);
        recyclerView.setAdapter(talkListAdapter);


        // The header is a separate adapter row, so it stays in place when setNewData replaces the
        // data rows.
        talkListAdapter.addHeaderView(headerView);
        // Requests page 1 right away; onFragmentFirst later requests it again through autoRefresh.
        loadTalkList();
        onClick();
    }

    /**
     * Turns on pull-to-refresh with load-more off and attaches the header, refresh and row click
     * listeners; it needs loginTextView and talkListAdapter, so init calls it after creating them.
     */
    private void onClick() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/discuz/TalkRecommendActivity").navigation();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and replaces the current rows.
                isLoadMore = false;
                pageIndex = 1;
                loadTalkList();
            }


        });


        talkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Looks up the tapped row in the adapter's data list by position to pass its
                // coin_uuid and symbol as string extras.
                ARouter.getInstance().build("/quate/TalkDetailActivity").
                        withString("coin_uuid", talkListAdapter.getData().get(position).getCoin_uuid())
                        .withString("symbol", talkListAdapter.getData().get(position).getSymbol())
                        .navigation();


            }
        });

    }

    /**
     * Asks for page pageIndex with a page size of 10; the result comes back in
     * getDiscuzTalkListSuccess or getDiscuzTalkListFaile.
     */
    private void loadTalkList() {
        ((DiscuzTalkView.Presenter) this.getPresenter()).getDiscuzTalkList(pageIndex, 10);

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
        // Stops the refresh indicator first, so it ends whichever branch runs below.
        refreshLayout.finishRefresh();
        totalPage = talkListBean.getTotalPage();

        // A non-null empty list means no data: the placeholder is shown and every data row is
        // removed, including rows from earlier loads; a null list goes to the else branch.
        if (talkListBean.getList() != null && talkListBean.getList().size() == 0) {
            //没有数据的情况

            noDataView.setVisibility(View.VISIBLE);
            talkListAdapter.getData().clear();
            talkListAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);

            if (isLoadMore) {
                talkListAdapter.addData(talkListBean.getList());
            } else {
                talkListAdapter.setNewData(talkListBean.getList());
            }

        }
    }


    @Override
    public void getDiscuzTalkListFaile(String message) {
        // A failure only ends the refresh indicator; the rows already shown stay.
        refreshLayout.finishRefresh();

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList helpCheckDetailList) {

    }

    @Override
    public void getProblemListFaile() {

    }

    @Override
    public void getDiscuzTalkFaile(String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends a refresh still in progress when the page is paused, so the indicator does not keep
        // spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        // refreshLayout is null until init runs, so a call before the view is built does only the
        // base-class work.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            // Jumps back to the first row, the header, while the refresh starts.
            recyclerView.scrollToPosition(0);

        }

    }
}
