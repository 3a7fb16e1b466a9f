/*
 * Shows a paged list of posts in a RecyclerView inside a SmartRefreshLayout and opens a detail
 * screen when a row is tapped. Pull-to-refresh resets to page 1 and load-more moves to the next
 * page while pages remain; both go through requestPosts to the presenter, and
 * getNewdiscuzDynamicResult either replaces or appends rows depending on isLoadingMore. EventBus
 * messages can also force a reload or a refresh. The fragment registers with EventBus in init and
 * unregisters in onDestroyView. Failures step a failed load-more back one page.
 */
package com.briratix.module_discuz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.AskerAllListAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.event.FreshAskerAllListBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class AskerAllListFragment extends BaseLazyFragment implements DiscuzView.View {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private AskerAllListAdapter adapter;
    private int count;
    private List<PostDataBean> postList = new ArrayList<>();
    private int initialPage = 0;
    /**
     * Overwritten by every successful response; while it is still 0, load-more only closes its
     * indicator and sends no request.
     */
    private int totalPage = 0;
    /**
     * One-based page number sent to the presenter; refreshes and reload events reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Decides whether the next result is appended (true) or replaces the list (false); it must be
     * set before requestPosts is called.
     */
    private boolean isLoadingMore = false;
    private int cate =1;
    public static int requestCode = 1003;
    private boolean hasLoaded = false;
    /**
     * True from the moment a request is sent until its result or error arrives, so onError can
     * tell whether a load-more was actually in flight.
     */
    private boolean isLoading = false;

    @Override
    public BasePresenter createPresenter() {
        return createDiscuzPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getDiscuzView();
    }



    /**
     * The fragment must be created here, because init reads "cate" from the arguments without a
     * null check.
     */
    public static AskerAllListFragment newInstance(int cate) {
        Bundle bundle = new Bundle();
        AskerAllListFragment fragment = new AskerAllListFragment();
        bundle.putInt("cate",cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_asker_all_list;
    }

    public DiscuzView.Presenter createDiscuzPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View getDiscuzView() {
        return this;
    }

    @Override
    public void init(View view) {
        cate = getArguments().getInt("cate");
        // Paired with the unregister call in onDestroyView so the fragment stops receiving events
        // once its view is gone.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout)view. findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view. findViewById(R.id.recyclerview);
        noDataView = (View)view.findViewById(R.id.no_data);
        // The adapter wraps the postList instance, so rows later set through setNewData or addData
        // go through the adapter rather than this field.
        adapter = new AskerAllListAdapter(postList,getContext());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Must run after the adapter exists, since it attaches click listeners to it.
        onClick();

    }



    private void onClick() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 2, the page becomes 3 and a request is
                // sent; with currentPage 3, no request is sent and the spinner just closes.
                if (currentPage < totalPage) {
                    currentPage++;
                    isLoadingMore = true;
                    requestPosts();
                } else {
                    AskerAllListFragment.this.refreshLayout.finishLoadMore();
                    isLoadingMore = false;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1 and replaces the list rather than
                // appending to it.
                isLoadingMore = false;
                currentPage = 1;
                requestPosts();
            }
        });

        adapter.setItemClickListener(new AskerAllListAdapter.WendajiaClickListener() {
            @Override
            public void itemOnWendajiaclick(int position, int uuid) {
                System.out.println("问大家的三张图片position====="+position);
                // The position is only logged; the adapter's uuid is passed under the "coin_uuid"
                // key.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid",uuid).navigation();
            }

            })
        ;

        adapter. setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the outer field is named to
                // read the tapped item's id.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid",AskerAllListFragment.this.adapter.getData().get(position).getId()).navigation();

            }
        });

    }

    @Override
    public void onFragmentFirst() {
        System.out.println("999999999");
        // autoRefresh fires the OnRefreshListener, so the first load takes the same page-1 path as
        // a manual pull.
        refreshLayout.autoRefresh();
    }


    //拉取贴子
    private void requestPosts() {
        //暂时隐藏掉暂无数据布局
        noDataView.setVisibility(View.GONE);
        // Set before the presenter call so that a failure reported through onError is matched to
        // this request.
        isLoading = true;
        ((DiscuzView.Presenter)(getPresenter())).getNewdiscuzDynamic(currentPage, 10, 5);
    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {
        // Both indicators are closed whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        isLoading = false;
        totalPage = bean.getTotalPage();
        // Only a non-null empty list counts as empty; in that case the no-data view is shown and
        // every row is cleared, whether the request was a refresh or a load-more.
        if (bean.getList() != null && bean.getList().size() == 0) {
            noDataView. setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else

        {
            noDataView. setVisibility(View.GONE);
            // Example: page 1 shows 10 rows, and a load-more for page 2 appends 10 more for 20 in
            // total; a refresh replaces everything with page 1.
            if (isLoadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter. setNewData(bean.getList());
            }
        }

    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {

    }



    @Override
    public void sendLikeResult(SendLikeBean bean) {

    }


    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin fillin) {

    }


    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    //消息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // MSG_LOAD_POSTS and MSG_RELOAD_POSTS reload page 1 directly through requestPosts, so no
        // pull-down animation is shown, unlike the autoRefresh branches.
        if (event.getmMsg() == AppConstants.MSG_LOAD_POSTS) {
            isLoadingMore = false;
            currentPage = 1;
            requestPosts();
        } else if (event.getmMsg() == AppConstants.MSG_AUTO_REFRESH) {
            refreshLayout.autoRefresh();
        } else if (event.getmMsg() == AppConstants.MSG_REFRESH_IF_VISIBLE) {
            // Fragments that are not visible ignore this message and keep their current data.
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
            }
        } else if (event.getmMsg() == AppConstants.MSG_RELOAD_POSTS) {
            isLoadingMore = false;
            currentPage = 1;
            requestPosts();
        } else if (event.getmMsg() == AppConstants.MSG_FINISH_REFRESH) {
            //处理下拉刷新问题
            if (isCurrentVisibleState()) {
                // Closes the indicators without touching isLoading or the page, and shows the
                // no-data view only when the adapter holds no rows.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView. setVisibility(View.VISIBLE);
                }
            }

        } else if (event.getmMsg() == AppConstants.MSG_REFRESH_TO_TOP) {
            refreshLayout.autoRefresh();
            // Scrolling to the top is requested right away; the new data arrives later through
            // getNewdiscuzDynamicResult.
            recyclerView. scrollToPosition(0);
        }
    }



    /**
     * With the default thread mode, this handler runs on whatever thread posted the event, not
     * necessarily the main thread.
     */
    @Subscribe
    public void onEvent(FreshAskerAllListBean event) {
        refreshLayout.autoRefresh();
        recyclerView. scrollToPosition(0);
    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    /**
     * A failure ends the refresh and load indicators and steps a failed load-more back to the
     * page before; the rows already shown are left unchanged.
     */
    @Override
    public void onError(String errorCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Example: a load-more moves currentPage from 2 to 3 and then fails, so it goes back to 2
        // and the next load-more asks for page 3 again. A failed refresh keeps page 1.
        if (isLoading && isLoadingMore) currentPage--;
        isLoading = false;
    }

    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void releaseContentResult(String msg) {
        // TextUtils.isEmpty treats both null and "" as empty, so no toast is shown for either.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {

    }

    @Override
    public void uploadPicResult(String result) {

    }




    @Override
    public void getNewUserResult(NewUserBeanList result) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean mBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The literal 101 is compared here rather than the static requestCode field.
        if (requestCode == 101) {
            //举报贴子返回
            ToastUtil.showReportToast(getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {

        }
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        // The base class may call this before init has bound the views, so it does nothing until
        // refreshLayout exists.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView. scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any spinner still running so it is not frozen open when the user comes back; a
        // late result will still update the list.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the fragment no longer receives any of the refresh or reload events handled
        // above.
        EventBus.getDefault().unregister(this);
    }

}
