/*
 * Shows a paged, pull-to-refresh list of posts and opens a people screen when a row or one of its
 * images is tapped. init builds the RecyclerView and adapter, then requests page 1 through the
 * presenter's getNewdiscuzDynamic with ten rows per page. The refresh and load-more listeners
 * change currectPage and loadMore, then call getNetData again. The presenter answers through
 * getNewdiscuzDynamicResult or onError, and both read loadMore to choose between replacing rows,
 * appending rows or rolling back the page counter. The activity registers with EventBus in
 * onCreate, and most DiscuzView callbacks are left empty.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.AskerAllListAdapter;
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
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This path is registered with ARouter so other modules can open the screen by path.
 */
@Route(path = "/discuz/AskerAllListActivity")
public class AskerAllListActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {

    private LinearLayout moderator_list;
    private AskerAllListAdapter discuzAdapter;
    private CircleImageView iv_one;
    private CircleImageView iv_two;
    private CircleImageView iv_three;
    private TextView tv_user_numb;
    private CircleImageView talk_img;
    private View users_top;
    private RelativeLayout rl_talk_market_value;
    private RelativeLayout rl_talk_login;
    private View no_data;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<PostDataBean> list = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    /**
     * Taken from each successful response; onLoadMore compares the page counter against it, so
     * while it is still 0 a load-more swipe ends at once with no more data.
     */
    private int totalPage = 0;
    /**
     * One-based number of the page most recently requested.
     */
    private int currectPage = 1;
    private boolean shownomore = false;
    private boolean isRefresh = false;
    private int type = 0;
    private String symbol;
    private int is_follow;
    /**
     * Set when a load-more request is sent and cleared by refresh or when the last page is
     * reached; the result and error handlers read it to choose between appending and replacing and
     * to decide whether to undo the page increment.
     */
    private boolean loadMore = false;
    /**
     * getAddResult writes the follow state into the adapter row at this index.
     */
    private int attention_position = 0;
    private String coin_uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_bigshotrec);
        // Registration lets onEventMainThread receive BaseEventBean posts on the main thread.
        EventBus.getDefault().register(this);
        hideSimpleToolbar();
        hideSearch();
        hideTop();
        showTalkTop();
        // The other bars are hidden first, so only the talk-style header shows this title.
        setTalkTopName("问大家");
    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        // The presenter is built with this activity, which receives its results through the
        // DiscuzView.View callbacks below.
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    //初始化
    @Override
    public void init() {
        no_data = findViewById(R.id.rl_no_data);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter starts with no data, so rows appear only after getNewdiscuzDynamicResult;
        // the first request is sent once the adapter is attached.
        discuzAdapter = new AskerAllListAdapter(null, this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(discuzAdapter);
        getNetData();
        onclick();
    }

    //点击事件
    private void onclick() {
        // Of these header callbacks only onBack acts: it closes the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onUnLike() {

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
            public void onBack() {//返回
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onComment() {

            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3 and the counter at 2, the counter moves to 3 and page 3 is
                // requested; with the counter already at 3, the footer switches to no-more-data
                // and no request is sent.
                if (currectPage < totalPage) {
                    currectPage++;
                    loadMore = true;
                    getNetData();
                } else {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                    loadMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and clears loadMore, so the response replaces the
                // rows instead of being appended.
                loadMore = false;
                currectPage = 1;
                getNetData();
            }
        });

        // （邀请回答）点击Item的三张图片
        discuzAdapter.setItemClickListener(new AskerAllListAdapter.WendajiaClickListener() {
            @Override
            public void itemOnWendajiaclick(int position, int id) {//position是按钮的位置,id是点击哪条数据
                System.out.println("问大家的三张图片position=====" + position);
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                        .withInt("coin_uuid", id)
                        .navigation();
            }
        });

        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                // Here i is the index into the adapter's data, so the row's own id is sent under
                // the same "coin_uuid" key.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                        .withInt("coin_uuid", discuzAdapter.getData().get(i).getId())
                        .navigation();
            }
        });
    }

    /**
     * 网络请求
     */
    private void getNetData() {
        // The empty view is hidden before every request and shown again only by an empty first
        // page or by an error.
        no_data.setVisibility(View.GONE);
        isRefresh = true;
        // Every request asks for ten rows of currectPage and passes 5 unchanged as the third
        // argument.
        getPresenter().getNewdiscuzDynamic(currectPage, 10, 5);
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean PostTotalDataBean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {
        System.out.println("回调成功");
        // Only the row at attention_position is updated and redrawn, so the rest of the list keeps
        // its state.
        discuzAdapter.getData().get(attention_position).setIs_follow(attentionBean.getIs_my_follow());
        discuzAdapter.notifyItemChanged(attention_position);
    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {

    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void releaseContentResult(String faildString) {

    }

    @Override
    public void uploadPicResult(String result) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList moderatorBeanList) {

    }

    @Override
    public void onError(String error) {
        // The page increment is undone only for load-more. For example, a failed request for page
        // 3 sets the counter back to 2, so the next swipe asks for page 3 again.
        if (loadMore) {
            currectPage--;
        }
        // Both indicators are stopped because either a refresh or a load-more may be in progress;
        // the empty view is then shown even if rows are already on screen.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeletePostResult() {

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
    public void getNewdiscuzResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        isRefresh = false;
        // totalPage is replaced on every success, so the load-more limit follows the latest
        // response.
        totalPage = bean.getTotalPage();
        // Outside load-more, only a non-null empty list counts as no data. It clears the rows and
        // shows the empty view. A null list goes to the else branch.
        if (!loadMore && bean.getList() != null && bean.getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            discuzAdapter.getData().clear();
            discuzAdapter.notifyDataSetChanged();
        } else {
            no_data.setVisibility(View.GONE);
            // On load-more a null list is skipped and existing rows stay; outside load-more the
            // list, even null, goes to setNewData and replaces the rows.
            if (loadMore) {
                if (bean.getList() != null)
                    discuzAdapter.addData(bean.getList());
            } else {
                discuzAdapter.setNewData(bean.getList());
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
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin bean) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping both indicators on pause keeps a spinner from running after the user leaves; a
        // later result calls the same finish methods again.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {


    }
}
