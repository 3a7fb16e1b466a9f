/*
 * Shows a header followed by a paged list of quotation rows, with pull-to-refresh and load-more,
 * and lets a logged-in user switch a reminder on a row. init builds the views and adapter, then
 * asks the presenter for page 1 with 10 items per page. The presenter answers through
 * getQuotationSucces or getQuotationFaile, which close both refresh indicators and then replace or
 * append rows according to the loadMore flag. The refresh listener and these callbacks share page,
 * totalPage and loadMore. A switch tap records the row index in position, and the later
 * getAddRemindResult or showTipsDialog callback updates that same row, offset by the header count.
 */
package com.briratix.module_main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.adapter.MarketReminderAdapter;
import com.briratix.module_main.presenter.MarketReminderPresenter;
import com.briratix.module_main.presenter.MarketReminderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.helpcheck.QuotationBean;
import com.lorlavio.lib_common.bean.search.AddRemindBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MarketReminderActivity")
public class MarketReminderActivity extends BaseActivity<MarketReminderView.View, MarketReminderView.Presenter> implements MarketReminderView.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View headerView;
    private MarketReminderAdapter adapter;
    private int experienceFollow;
    private int monitorNum;
    private View noDataView;
    /**
     * Page count from the latest response; onLoadMore compares page against it, and while it is
     * still 0 a load-more gesture just ends with no more data.
     */
    private int totalPage = 0;
    /**
     * One-based page to request: refresh resets it to 1, load-more increments it, and a failed
     * load-more takes it back.
     */
    private int page = 1;
    /**
     * True while the pending request is a load-more, so the success callback appends rows instead
     * of replacing them.
     */
    private boolean loadMore = false;
    /**
     * Index into the adapter's data, which excludes the header, of the last tapped switch; both
     * reminder callbacks update the row at whatever index is stored here when their reply arrives.
     */
    private int position = 0;
    private int sMonitorNum;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_market_reminder);
        // EventBus.register needs at least one @Subscribe method on this class, which
        // onEventMainThread supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public MarketReminderView.Presenter createPresenter() {
        return new MarketReminderPresenter(this);
    }

    @Override
    public MarketReminderView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showHelpCheckTop();
        setHelpCheckTopRuleColor(R.color.color_FF333333);
        setHelpCheckRuleTitle("添加项目");
        setHelpCheckTopTitle("行情提醒");

        // Inflated without a parent and added as an adapter header below, so adapter positions are
        // one header count ahead of data indexes.
        headerView = getLayoutInflater().inflate(R.layout.item_activity_market_reminder_top, null);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataView = findViewById(R.id.no_data);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//RecycleView刷新局部Item闪烁解决的方法：将RecyclerView中默认实现的局部刷新动画关闭：
        adapter = new MarketReminderAdapter();
        recyclerView.setAdapter(adapter);

        adapter.addHeaderView(headerView);

        // The first request is sent before the listeners are bound; its reply goes through the
        // presenter callbacks, not through these listeners.
        loadQuotation();
        bindListeners();
    }

    private void loadQuotation() {
        // Hidden before every request; getQuotationSucces shows it again only for an empty result
        // that is not a load-more.
        noDataView.setVisibility(View.GONE);
        // The second argument is the page size, so page 3 asks for items 21 to 30.
        getPresenter().quotation(page, 10);
    }

    private void bindListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }
        });

        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/SearchActivity").withInt("tab", 0).navigation();
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // With page 2 of totalPage 3, page 3 is requested; at page 3 of 3 the footer
                // switches to its no-more-data state instead.
                if (page < totalPage) {
                    page++;
                    loadMore = true;
                    loadQuotation();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    loadMore = false;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh starts again at page 1 and clears loadMore, so its result replaces the
                // list.
                loadMore = false;
                page = 1;
                loadQuotation();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the login check, so the value changes even when the user is sent
                // to the login screen.
                MarketReminderActivity.this.position = position;
                if (view.getId() == R.id.switch_layout) {
                    if (ComUtil.getLogin()) {
                        // Sends the tapped row's id; the presenter's reply arrives in
                        // getAddRemindResult, or in showTipsDialog when the reminder limit is
                        // reached.
                        getPresenter().addRemind(((QuotationBean.DataBean) MarketReminderActivity.this.adapter.getData().get(position)).getId());
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }

                }

            }
        });
    }


    @Override
    public void getQuotationSucces(QuotationBean quotationBean) {
        monitorNum = quotationBean.getMonitor_num();
        experienceFollow = quotationBean.getExperience_follow();

        // Both indicators are closed whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        this.totalPage = quotationBean.getTotalPage();

        // A null or empty list reaches the no-data branch, except on load-more, where it keeps
        // the rows already shown.
        if (quotationBean.getData() != null && quotationBean.getData().size() != 0) {
            noDataView.setVisibility(View.GONE);
            if (loadMore) {
                // Appends the new page below the rows already shown.
                adapter.addData(quotationBean.getData());
            } else {
                // A refresh or first load replaces the whole list with page 1.
                adapter.setNewData(quotationBean.getData());
            }
        } else if (!loadMore) {
            noDataView.setVisibility(View.VISIBLE);
            // The list is emptied and redrawn here because setNewData is not called on this path.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getQuotationFaile(String s) {
        // Undoes the increment from onLoadMore, so after a failed request for page 3 page is 2
        // again and the next swipe asks for page 3 again.
        if (loadMore) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getAddRemindResult(AddRemindBean addRemindBean) {
        sMonitorNum = addRemindBean.getS_monitor_num();
        ToastUtil.initToast(addRemindBean.getMessage());
        ((QuotationBean.DataBean) adapter.getData().get(position)).setMonitor(addRemindBean.getMonitor());
        // Adds the header count to reach the adapter position, e.g. data index 0 with one header
        // becomes item 1.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void showTipsDialog() {
        // Tells the user that the reminder limit has been reached.
        showMessageDialog("行情提醒的项目已达上限，您可以提升等级增加项目数量");
        System.out.println("attention_position=======" + position);
        ((QuotationBean.DataBean) adapter.getData().get(position)).setMonitor(0);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    /**
     * Empty subscriber; it exists so that the EventBus registration in onCreate succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
    }

    private void showMessageDialog(String message) {
        // A new dialog is built on each call; the field keeps it so the cancel button's listener
        // can dismiss it.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_info_pop);
        TextView tv_des = (TextView) dialog.findViewById(R.id.tv_dialog_des);
        RelativeLayout rl_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);

        tv_des.setText(message);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Only the cancel button closes the dialog; touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
