/*
 * Lists the users taking part for the coin whose id comes in the "coin_uuid" extra, one page at a
 * time, under a header that shows the participant count. Page requests go through the presenter
 * and come back to getTalkUsersResult or onError; pageIndex, totalPage and isLoadingMore decide
 * what is requested next and whether rows are appended or replaced. A follow tap records its row
 * in attentionPosition and calls addFollow. getAddResult later uses that index to post the new
 * follow state on EventBus and redraw the row.
 */
package com.briratix.module_quate.activity;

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
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.TalkUsersAdapter;
import com.briratix.module_quate.presenter.talkusers.TalkUsersPresenter;
import com.briratix.module_quate.presenter.talkusers.TalkUsersView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.quate.TalkUsersBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 参与用户列表
 */
@Route(path = "/quate/TalkUsersActivity")
public class TalkUsersActivity extends BaseActivity<TalkUsersView.View, TalkUsersView.Presenter> implements TalkUsersView.View {
    private String coinUuid;
    private CircleImageView avatarView1,avatarView2,avatarView3,avatarView4;
    private TextView personNumText;
    private LinearLayout headerLayout;
    private RelativeLayout topLayout,bottomLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;

    private View headerView;
    private TalkUsersAdapter talkUsersAdapter;
    private LinearLayoutManager layoutManager;
    private int totalPage = 0;
    /**
     * 1-based page sent with each request; load-more raises it, and onError lowers it again if
     * that load fails.
     */
    private int pageIndex = 1;
    private boolean hasData = false;
    /**
     * True from a request until its result or error arrives; onError uses it to tell whether a
     * page increment must be undone.
     */
    private boolean loading = false;
    private boolean isLoadingMore = false;
    private List<PostDataBean> postDataList = new ArrayList<>();
    /**
     * Data index of the last tapped child control; it links the click to getAddResult, which gets
     * no position of its own.
     */
    private int attentionPosition=0;//关注 点击项
    private String subtitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_talkusers);
        // Sets up the top bar and its title in place of the simple toolbar.
        hideSimpleToolbar();
        hideSearch();
        showTop();
        hideTopsoucang();
        hideTopshare();
        setTopName("参与用户");
    }

    @Override
    public TalkUsersView.Presenter createPresenter() {
        return new TalkUsersPresenter(this);
    }

    @Override
    public TalkUsersView.View createView() {
        return this;
    }

    @Override
    public void init() {
        coinUuid=getIntent().getStringExtra("coin_uuid");
        // The header is inflated without a parent and added to the adapter below, so adapter
        // positions run one ahead of data indexes.
        headerView = getLayoutInflater().inflate(R.layout.item_quate_activity_talkusers_top,null);
        personNumText=headerView.findViewById(R.id.tv_personal_numb);//参与人数
        noDataView = findViewById(R.id.rl_no_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);

        talkUsersAdapter = new TalkUsersAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(talkUsersAdapter);
        talkUsersAdapter.addHeaderView(headerView);


        // The first page loads with pageIndex 1 as soon as the views are set up.
        loadTalkUsers();
        initListeners();
    }

    private void initListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                TalkUsersActivity.this.finish();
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
       //刷新

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Loads the next page only while pages remain; with totalPage 2, one load-more
                // fetches page 2 and the next one just closes the footer.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    isLoadingMore = true;
                    loadTalkUsers();
                } else {
                    refreshLayout.finishLoadMore();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts at page 1, and its response replaces all rows.
                isLoadingMore = false;
                pageIndex = 1;
                loadTalkUsers();
            }

        });

        talkUsersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Recorded for any child click, but only the follow control acts on it.
                attentionPosition=position;
                System.out.println("position======="+position);
                if (view.getId() == R.id.attention_layout_user) {
                    // Logged-in users send the follow request for this row's user; everyone else
                    // is routed to the login screen instead.
                    if (ComUtil.getLogin()){//已登录
                        getPresenter().addFollow(talkUsersAdapter.getData().get(position).getUser_uuid());

                    }else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                }
            }
        });

    }

    private void loadTalkUsers() {
        // The empty view is hidden while a request runs; the result or the error shows it again
        // when needed.
        noDataView.setVisibility(View.GONE);
        loading = true;
        getPresenter().getTalkUsers(coinUuid,pageIndex);
    }

    @Override
    public void getAddResult(AttentionBean bean) {
        System.out.println("回调成功");
        BaseEventBean<String> eventBean = new BaseEventBean<>();
        // The event carries the follow state from the reply and the row's user id, so any EventBus
        // subscriber can match the user.
        eventBean.setIs_follow(bean.getIs_my_follow());
        eventBean.setmMsg(AppConstants.EVENT_FOLLOW_CHANGED);
        System.out.println("attention_position======="+attentionPosition);//位置
        String user_uuid=talkUsersAdapter.getData().get(attentionPosition).getUser_uuid();
        System.out.println("uuid========"+user_uuid);
        eventBean.setUser_uuid(user_uuid);
        EventBus.getDefault().post(eventBean);
        // The local row is updated too; the +1 on the change notice skips the single header view,
        // since adapter positions count it.
        talkUsersAdapter.getData().get(attentionPosition).setIs_follow(bean.getIs_my_follow());
        talkUsersAdapter.notifyItemChanged(attentionPosition+1);//可以局部
    }

    @Override
    public void getTalkUsersResult(TalkUsersBean bean) {
        loading = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Each response updates totalPage, which onLoadMore checks before asking for more.
        totalPage=bean.getTotal_page();
        System.out.println("totalPage======="+totalPage);
        // Outside load-more, an empty list clears all rows. A null list goes to the else
        // branch.
        if (!isLoadingMore && bean.getUser_list()!=null && bean.getUser_list().size()==0){
            noDataView.setVisibility(View.VISIBLE);
            talkUsersAdapter.getData().clear();
            talkUsersAdapter.notifyDataSetChanged();
        }else {
            noDataView.setVisibility(View.GONE);
            if (isLoadingMore){
                talkUsersAdapter.addData(bean.getUser_list());
            }else{
                talkUsersAdapter.setNewData(bean.getUser_list());
            }

        }
        // The count is shown in brackets; for example, 12 becomes "(12)".
        personNumText.setText("("+bean.getPerson_num()+")");//参与人数
    }

    @Override
    public void onError() {
        // A failed load-more rolls back its increment: if page 3 fails, pageIndex returns to 2, so
        // the next pull asks for page 3 again.
        if (loading && isLoadingMore) {
            pageIndex--;
        }
        loading = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        noDataView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more animation when the screen leaves the foreground.
        refreshLayout.finishRefresh();//停止刷新
        refreshLayout.finishLoadMore();;//停止加载
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
