/*
 * Shows the message screen: a list of message categories placed as the header of a paged list of
 * pushed posts, with both lists filled by a MessagePresenter. init builds both lists, wires the
 * listeners and calls loadData, which asks the presenter for the category list and for page 1 of
 * the push list. The presenter answers through the MessageDetailView.View callbacks further down.
 * pageIndex and isLoadMore are shared between the request side and onPushListSucceed, which uses
 * isLoadMore to decide whether to replace or append rows and which refresh state to end. EventBus
 * is registered in init and unregistered in onDestroyView, so reload events reach the screen only
 * while its view exists.
 */
package com.briratix.module_message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.MainActivity;
import com.briratix.module_message.adapter.MessageAdapter;
import com.briratix.module_message.adapter.PushListAdapter;
import com.briratix.module_message.home.InteractiveReminderActivity;
import com.briratix.module_message.home.MessageDetailActivity;
import com.briratix.module_message.presenter.MessageDetailView;
import com.briratix.module_message.presenter.MessagePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.message.InterActiveBean;
import com.lorlavio.lib_common.bean.message.MessageBean;
import com.lorlavio.lib_common.bean.message.MessageListBean;
import com.lorlavio.lib_common.bean.message.MessageTotalBean;
import com.lorlavio.lib_common.decoration.Bottom_SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
@Route(path = "/message/MessageFragment")
public class MessageFragment extends BaseLazyFragment implements MessageDetailView.View {
    /**
     * messageRecyclerView sits inside the header view of pushRecyclerView, not directly in the
     * fragment layout.
     */
    private RecyclerView messageRecyclerView, pushRecyclerView;

    /**
     * Adapter index of the last tapped category row; onActivityResult clears that row's unread
     * badge when the opened screen returns.
     */
    private int clickedPosition = 0;

    /**
     * One request code is used for both category screens, and onActivityResult matches on it.
     */
    public static int requestCode = 1004;
    /**
     * Set only when the host is a MainActivity; under any other host it stays null.
     */
    private MainActivity mainActivity;
    private SmartRefreshLayout refreshLayout;

    private MessageAdapter messageAdapter;
    private PushListAdapter pushListAdapter;

    /**
     * pageIndex is the next push page to request, starting at 1. totalCount is the server's total,
     * compared against pageIndex to detect the last page.
     */
    private int pageIndex = 1, totalCount = 0;//分页
    /**
     * Tells onPushListSucceed whether the pending push response is a load-more, which appends, or
     * a refresh, which replaces.
     */
    private boolean isLoadMore = false;//是否加载更多

    @Override
    public BasePresenter createPresenter() {
        // Base class hook; getPresenter() later returns this object and is cast to
        // MessageDetailView.Presenter at every call.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment_message;
    }


    public MessageDetailView.Presenter newPresenter() {
        return new MessagePresenter(getContext());
    }

    public MessageDetailView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        // EventBus rejects a second registration of the same subscriber, so this call must stay
        // paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // Inflated with no parent because the push adapter attaches it itself as a header.
        View headView = getLayoutInflater().inflate(R.layout.push_list_head_layout, null);
        messageRecyclerView = headView.findViewById(R.id.recyclerview);
        // Nested scrolling is off so the category list does not scroll on its own and the outer
        // push list scrolls as a single list.
        messageRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        pushRecyclerView = view.findViewById(R.id.push_recyclerView);

        messageAdapter = new MessageAdapter();
        pushListAdapter = new PushListAdapter();

        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Orientation 1 is vertical, which draws a divider between category rows.
        messageRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        pushRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pushRecyclerView.addItemDecoration(new Bottom_SpacesItemDecoration(2));
        messageRecyclerView.setAdapter(messageAdapter);
        pushRecyclerView.setAdapter(pushListAdapter);

        // From here on, the category list scrolls as the first row of the push list.
        pushListAdapter.addHeaderView(headView);
        initListeners();

        // Data loads as soon as the view is built, not lazily in onFragmentFirst.
        loadData();
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
    }

    /**
     * 刷新数据
     */
    private void loadData() {
        // 全部信息
        ((MessageDetailView.Presenter) getPresenter()).getMessageHomeList();
        // Reset before the request so the response replaces the push list instead of appending to
        // it, starting again from page 1.
        isLoadMore = false;
        pageIndex = 1;
        ((MessageDetailView.Presenter) getPresenter()).getPushList(pageIndex);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests pageIndex, which onPushListSucceed has already moved to one past the
                // last page received.
                isLoadMore = true;
                ((MessageDetailView.Presenter) getPresenter()).getPushList(pageIndex);
            }
        });

        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so onActivityResult knows which badge to clear.
                clickedPosition = position;
                // Type 4 opens the interaction reminders. Any other type opens the detail list
                // with the type passed as the "type" extra. Both use requestCode so
                // onActivityResult runs on return.
                if (messageAdapter.getData().get(position).getType() == 4) {
                    Intent intent = new Intent(getContext(), InteractiveReminderActivity.class);
                    startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                    intent.putExtra("type", messageAdapter.getData().get(position).getType());
                    startActivityForResult(intent, requestCode);
                }
            }
        });

        pushListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the post's uuid as read before opening it, so that convertPush draws the
                // row in its read colour.
                if (!ComUtil.getPushReadingState(pushListAdapter.getItem(position).getPost_uuid())) {
                    ComUtil.addPushUUid(pushListAdapter.getItem(position).getPost_uuid());
                }
                ARouter.getInstance().build("/discuz/PostDetailActivity")
                        .withString("post_uuid", pushListAdapter.getItem(position).getPost_uuid()).navigation();

                // Rebinds every row after 1000 ms so the tapped row is redrawn with its new read
                // state.
                pushRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pushListAdapter.notifyDataSetChanged();
                    }
                }, 1000);

            }
        });
    }

    @Override
    public void onActivityResult(int rCode, int resultCode, Intent data) {
        super.onActivityResult(rCode, resultCode, data);
        if (rCode == requestCode) {
            if (messageAdapter != null) {
                // Guards against the list having shrunk since the tap, for example after a reload
                // that returned fewer rows.
                if (messageAdapter.getData().size() > clickedPosition) {
                    messageAdapter.getData().get(clickedPosition).setCount(0);
                    // Payload "num" makes MessageAdapter redraw only the badge, not the whole row,
                    // before the fresh list is requested.
                    messageAdapter.notifyItemChanged(clickedPosition, "num");
                    ((MessageDetailView.Presenter) getPresenter()).getMessageHomeList();
                }
            }
        }
    }

    @Override
    public void getMessageListResult(MessageListBean bean) {
    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {

    }

    @Override
    public void getMessageHomeListResult(MessageTotalBean bean) {
        // Ends the pull-to-refresh state. The push list response also ends it, so whichever
        // response arrives first stops the spinner.
        refreshLayout.finishRefresh();
        messageAdapter.setNewData(bean.getList());
        // Broadcasts the total unread count on EventBus for other subscribers, with the same value
        // also stored in the is_follow field.
        BaseEventBean totalNum = new BaseEventBean(AppConstants.MESSAGE_TOTAL_NUM, bean.getTotal_num());
        totalNum.setIs_follow(bean.getTotal_num());
        EventBus.getDefault().post(totalNum);//更新总消息数
    }

    @Override
    public void getPersonalInteractionResult(InterActiveBean bean) {
    }

    @Override
    public void getPersonalInteractionFaile() {
    }

    @Override
    public void onPushListSucceed(PushListBean bean) {
        if (bean != null) {
            // The next page is the server's page plus one; for example, index "2" gives pageIndex
            // 3. A non-numeric index makes parseInt throw NumberFormatException.
            pageIndex = Integer.parseInt(bean.getIndex());
            pageIndex += 1;
            totalCount = bean.getTotle();

            // Example: after loading more, pageIndex 3 and totalCount 2 end loading with no more
            // data. That page's rows are still appended below.
            if (isLoadMore && pageIndex > totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else if (isLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                // A refresh always ends the refresh state, even when it returns the last page.
                refreshLayout.finishRefresh();
            }

            // Load-more appends to the existing rows; a refresh replaces them with the new page.
            if (isLoadMore) {
                pushListAdapter.addData(bean.getList());
            } else {
                pushListAdapter.setNewData(bean.getList());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // All three reload codes trigger the same full reload of categories and page 1.
        if (event.getmMsg() == AppConstants.EVENT_RELOAD_MESSAGES) {
            loadData();
        } else if (event.getmMsg() == AppConstants.EVENT_RELOAD_PAGE || event.getmMsg() == AppConstants.EVENT_RELOAD_DATA) {
            loadData();
        } else if (event.getmMsg() == 1118514) {
            // This code is compared literally. autoRefresh shows the spinner and fires onRefresh,
            // which calls loadData.
            refreshLayout.autoRefresh();
        } else if (event.getmMsg() == 1118517) {
            // The payload for this code is cast to String. A non-empty message is shown as a toast
            // before the reload.
            String str = (String) event.getData();
            if (!TextUtils.isEmpty(str)) {
                ToastUtil.initToast(str, 1);
            }
            loadData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops events from reaching the views that are torn down in
        // onDestroyView.
        EventBus.getDefault().unregister(this);
    }
}
