/*
 * Shows the followed projects as a paged list of 100 items a page, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. init finds the views, sets up the adapter and an inflated
 * footer, sends the first request through getNetData and then wires the listeners in onclick. The
 * presenter answers in getAttentionProjectListResult, which sets totalPage and either appends or
 * replaces rows depending on the loadMore flag set by the refresh listener. onError and onPause
 * close the indicators; most other callbacks of the presenter's view interface are left empty
 * here.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.AttentionAllAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.utils.ComUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/discuz/AttentionAllActivity")
public class AttentionAllActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {

    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefresh;
    private View no_data;
    private AttentionAllAdapter mAdapter;
    private LinearLayoutManager item_mannager;
    private int type = 0;
    private String user_uuid = "";
    /**
     * Paging state shared by the listeners and the result callback: currectPage is the 1-based
     * page sent to the presenter, totalPage is recomputed from each reply, and loadMore says
     * whether that reply is appended.
     */
    private int totalPage = 0;
    private int currectPage = 1;
    private boolean loadMore = false;
    private View footerview;
    private TextView mTv_insert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_attentionall);
        // Registers this activity on the default EventBus; its only subscriber, onEventMainThread,
        // receives BaseEventBean posts on the main thread and does nothing with them.
        EventBus.getDefault().register(this);
        // Swaps the standard toolbar and search bar for the talk-style header with a fixed title
        // string.
        hideSimpleToolbar();
        hideSearch();
        hideTop();
        showTalkTop();
        setTalkTopName("关注的项目");
    }

    @NonNull
    @Override
    public DiscuzView.Presenter createPresenter() {
        return new DiscuzPresenter(this);
    }

    @NonNull
    @Override
    public DiscuzView.View createView() {
        return this;
    }


    private RelativeLayout rl_bottom_view;
    private ImageView delete;
    private TextView go_settting;

    @Override
    public void init() {
        recyclerview = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smartRefresh);
        no_data = findViewById(R.id.no_data);
        rl_bottom_view = findViewById(R.id.rl_bottom_view);
        delete = (ImageView) findViewById(R.id.delete);
        go_settting = (TextView) findViewById(R.id.go_settting);

        mAdapter = new AttentionAllAdapter();
        item_mannager = new LinearLayoutManager(this);
        item_mannager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(item_mannager);
        recyclerview.setAdapter(mAdapter);

        // The footer is inflated once with no parent and kept, so the same view is added to the
        // adapter when the end of the list is reached; its text view is looked up here, before
        // onclick attaches a listener to it.
        footerview = getLayoutInflater().inflate(R.layout.discuz_item_attention_all_footer, null);

        mTv_insert = footerview.findViewById(R.id.tv_attention_insert);
        // The first request is sent before onclick runs; the reply only needs the adapter, refresh
        // layout and empty view, all set above.
        getNetData();
        onclick();
    }

    private void onclick() {

        setiOnclik(new IOnclik() {
            @Override
            public void onUnLike() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }
        });
        // The footer's text opens the search screen through ARouter.
        mTv_insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().
                        build("/search/SearchActivity").navigation();

            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // totalPage is the number of 100-project pages in the list's total, so load-more
                // ends up in the else branch once the last page is loaded.
                if (currectPage < totalPage) {
                    currectPage++;
                    loadMore = true;
                    getNetData();
                } else {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                    loadMore = false;
                    // the footer is added only the first time the end of the list is reached
                    if (control == 0) {
                        mAdapter.addFooterView(footerview);
                    }
                    control++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; the footer and the control counter are left as they
                // are, so a footer added earlier stays after a refresh.
                loadMore = false;
                currectPage = 1;
                getNetData();

            }
        });


        // Closing the bottom banner only hides the view; nothing records the choice.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bottom_view.setVisibility(View.GONE);
            }
        });
        go_settting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ComUtil.getLogin() chooses the target: the market reminder screen when it
                // returns true, the login screen otherwise.
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/MarketReminderActivity").navigation();
                } else {
                    ARouter.getInstance().
                            build("/main/LoginActivity").navigation();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tapped child view of a row opens that row's project detail, passing its
                // coin_uuid and symbol as extras.
                ARouter.getInstance().
                        build("/quate/ProjectDetailActivity")
                        .withString("coin_uuid", mAdapter.getData().get(position).getCoin_uuid())
                        .withString("symbol", mAdapter.getData().get(position).getSymbol())
                        .navigation();

            }
        });

    }

    @Override
    public void releaseContentResult(String s) {
        //nothing do
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {
        //nothing do
    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {
        //nothing do
    }

    @Override
    public void getNewUserResult(NewUserBeanList bean) {
        //nothing do
    }

    @Override
    public void getAddResult(AttentionBean bean) {
        //nothing do


    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {
        //nothing do


    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {
        //nothing do


    }

    @Override
    public void uploadPicResult(String url) {
        //nothing do


    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {
        //nothing do


    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {
        //nothing do

    }

    @Override
    public void sendReplyResult(CommentBean bean) {
        //nothing do


    }


    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {
        //nothing do


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
    }

    @Override
    public void onError(String meg) {
        // Errors close both indicators and show the empty view, but leave the adapter's rows in
        // place.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Counts how often load-more found no further page; the footer is added only while it is 0, so
     * it is never added twice.
     */
    private int control;

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {
        //nothing do
    }

    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {
        //nothing do

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin bean) {
        //nothing do

    }

    @Override
    public void getStampResult(AskerStampBean bean) {
        //nothing do

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {
        // The reply closes both indicators whichever started the request. Example: a total of 250
        // gives (250 + 99) / 100 = 3 pages, and a total of 0 gives 0 pages, so load-more stops at
        // once.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        // The page count is taken from the total number of followed projects, 100 a page.
        this.totalPage = (bean.getTotal() + 99) / 100;
        System.out.println("totalPage=======" + totalPage);

        // An empty list clears every row and shows the empty view, whether it came from a refresh
        // or a load-more call; a null list skips this branch and is passed to the adapter.
        if (bean.getList() != null && bean.getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        } else {
            no_data.setVisibility(View.GONE);
            if (loadMore) {
                mAdapter.addData(bean.getList());
            } else {
                mAdapter.setNewData(bean.getList());
            }
        }

    }

    @Override
    public void getAttentionProjectListFaile() {
        //nothing do

    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {
        //nothing do

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {
        //nothing do

    }

    @Override
    public void getAttentionReconmendFaile() {
        //nothing do

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {
        //nothing do

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {
        //nothing do
    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {
        //nothing do
    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {
        //nothing do
    }


    /**
     * Hides the empty view before every request so an earlier empty or error state does not
     * linger, then asks for currectPage with a page size of 100, the same size used to compute
     * totalPage.
     */
    private void getNetData() {
        no_data.setVisibility(View.GONE);
        getPresenter().getAttentionProjectList(currectPage, 100);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any refresh or load-more animation when the screen leaves the foreground, even if
        // its request has not answered yet.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }


}
