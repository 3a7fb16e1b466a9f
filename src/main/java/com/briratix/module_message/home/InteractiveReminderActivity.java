/*
 * Shows a paged list of interaction reminders, fetched through the presenter ten at a time, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. init wires the views and adapter,
 * requests page 1, then binds the listeners. Each result callback stops both refresh indicators
 * and then replaces the rows, appends a page, or shows the empty view. The listeners and the
 * callbacks share currentPage, totalPages and loadingMore: the listeners set them before a
 * request, and the callbacks read them to decide how to apply the result. Tapping a row's child
 * view opens a detail screen chosen by the row's type, at most once per two seconds.
 */
package com.briratix.module_message.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_message.R;
import com.briratix.module_message.adapter.InterActiveReminderAdapter;
import com.briratix.module_message.presenter.MessageDetailView;
import com.briratix.module_message.presenter.MessagePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.message.InterActiveBean;
import com.lorlavio.lib_common.bean.message.MessageListBean;
import com.lorlavio.lib_common.bean.message.MessageTotalBean;
import com.lorlavio.lib_common.utils.ToastUtil;

@Route(path = "/home/InteractiveReminderActivity")
public class InteractiveReminderActivity extends BaseActivity<MessageDetailView.View, MessageDetailView.Presenter> implements MessageDetailView.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noDataView;

    private InterActiveReminderAdapter adapter;
    public LinearLayoutManager linearLayoutManager;

    private int startIndex = 0;
    /**
     * Page count from the last response. It stays 0 until the first response arrives, so a
     * load-more before then ends with no more data.
     */
    private int totalPages = 0;
    /**
     * 1-based. Only refresh (back to 1), load-more (+1) and a failed load-more (-1) change it.
     */
    private int currentPage = 1;// 当前页
    // 定义一个boolean变量，来表示是否正在拉取数据
    private boolean loadingMore = false;
    private int reminderType;

    /**
     * Time of the last tap, accepted or not. Starting at 0 lets the first tap through.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_interactive);
    }

    @Override
    public MessageDetailView.Presenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public MessageDetailView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("互动提醒");
        reminderType = getIntent().getIntExtra("type", 0);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataView = (View) findViewById(R.id.no_data);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new InterActiveReminderAdapter();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        loadPersonalInteraction();

        bindListeners();
    }

    private void loadPersonalInteraction() {
        // Requests page currentPage with page size 10. The caller must set loadingMore first,
        // because the result handler reads it to choose between appending and replacing.
        getPresenter().personalInteraction(currentPage, 10);
    }

    @Override
    public void getMessageListResult(MessageListBean messageListBean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {

    }

    @Override
    public void getMessageHomeListResult(MessageTotalBean messageTotalBean) {

    }

    @Override
    public void getPersonalInteractionResult(InterActiveBean interActiveBean) {
        // One handler serves the first load, refresh and load-more, so both indicators are stopped
        // whatever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Stored for the next check in onLoadMore.
        totalPages = interActiveBean.getTotalPage();

        // Outside load-more, only a non-null empty list shows the no-data view. A null list takes
        // the other branch.
        if (!loadingMore && interActiveBean.getList() != null && interActiveBean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);

            // A load-more page is added after the rows already shown, while a first-load or
            // refresh result replaces them. Example: with 10 rows shown and page 2 arriving, rows
            // 11 to 20 are appended.
            if (loadingMore) {
                adapter.addData(interActiveBean.getList());
            } else {
                adapter.setNewData(interActiveBean.getList());
            }
        }
    }

    @Override
    public void getPersonalInteractionFaile() {
        // Undoes the increment made in onLoadMore, so the next load-more asks for the same page
        // again. For example, a failed request for page 3 leaves currentPage at 2. A failed
        // refresh or first load keeps page 1.
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPushListSucceed(PushListBean pushListBean) {

    }

    private void bindListeners() {
        // Only the back action does anything; the other toolbar callbacks are empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages are 1-based. With totalPages 3, the listener fetches pages 2 and 3, and
                // the next pull after that marks the list as finished.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadingMore = true;
                    loadPersonalInteraction();
                } else {
                    InteractiveReminderActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing loadingMore makes the response replace the list instead of appending to
                // it.
                loadingMore = false;
                currentPage = 1;
                loadPersonalInteraction();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap less than 2000 ms after the previous tap only shows a wait toast.
                if (System.currentTimeMillis() - lastClickTime >= 2000) {
                    // Type 1 opens the help-check detail with the row's order and answer ids. Type
                    // 5 opens the asker detail with the order id passed as id, plus the post and
                    // comment uuids. Any other type does nothing.
                    if (InteractiveReminderActivity.this.adapter.getData().get(position).getType() == 1) {
                        ARouter.getInstance()
                                .build("/search/HelpCheckDetailActivity")
                                .withInt("order_id", InteractiveReminderActivity.this.adapter.getData().get(position).getOrder_id())
                                .withInt("answer_id", InteractiveReminderActivity.this.adapter.getData().get(position).getAnswer_id())
                                .navigation();

                    } else if (InteractiveReminderActivity.this.adapter.getData().get(position).getType() == 5) {
                        ARouter.getInstance()
                                .build("/discuz/AskerAllDetailActivity")
                                .withInt("id", InteractiveReminderActivity.this.adapter.getData().get(position).getOrder_id())
                                .withString("post_uuid", InteractiveReminderActivity.this.adapter.getData().get(position).getPost_uuid())
                                .withString("comment_uuid", InteractiveReminderActivity.this.adapter.getData().get(position).getComment_uuid())
                                .navigation();
                    }
                } else {
                    ToastUtil.initToast("请稍等~");
                }

                // Updated on every tap, rejected ones included, so a run of quick taps keeps
                // pushing back the next accepted one.
                lastClickTime = System.currentTimeMillis();

            }
        });

    }
}
