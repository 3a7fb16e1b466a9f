/*
 * Shows a paged, vertically scrolling list of recommended users, with pull-to-refresh, load-more
 * and per-row follow buttons. init wires the views and adapter, then asks the presenter for page
 * 1. The presenter answers through getBigShotRecListResult or onError. The refresh and load-more
 * listeners move currectPage and set loadMore before each request, and the result callback reads
 * that flag to choose between replacing and appending rows. A follow tap records
 * attention_position, which getAddResult later uses to update that single row.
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
import com.briratix.module_discuz.adapter.BigShowRecAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.BigShotRecPresenter;
import com.briratix.module_discuz.presenter.discuz.view.BigShotView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.BigShotRecListBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under a route path so other modules can open this screen through ARouter by path,
 * without a class reference.
 */
@Route(path = "/discuz/BigShotRecActivity")
public class BigShotRecActivity extends BaseActivity<BigShotView.View, BigShotView.Presenter> implements BigShotView.View {


    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;

    private BigShowRecAdapter discuzAdapter;
    private View no_data;
    private LinearLayoutManager linearLayoutManager;
    private List<PostDataBean> list = new ArrayList<>();
    /**
     * Set from every list response. Because it starts at 0, a load-more gesture before the first
     * response only stops the spinner.
     */
    private int totalPage=0;
    /**
     * One-based page number of the latest request. Refresh resets it to 1, load-more increments
     * it, and a failed load-more decrements it again.
     */
    private int currectPage=1;
    private boolean shownomore=false;
    private boolean isRefresh=false;
    private int type=0;
    private String symbol,coin_uuid;
    private View users_top;
    private CircleImageView iv_one,iv_two,iv_three,talk_img;
    private LinearLayout moderator_list;
    private TextView tv_user_numb;
    private int is_follow;
    private RelativeLayout rl_talk_market_value,rl_talk_login;
    /**
     * Decides whether a result appends rows or replaces them, and whether an error rolls the page
     * number back.
     */
    private boolean loadMore=false;
    /**
     * Index of the last row whose follow button was tapped; getAddResult writes the follow result
     * into that row.
     */
    private int attention_position=0;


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
        setTalkTopName("大咖推荐");

    }
    @Override
    public BigShotView.Presenter createPresenter() {

        return new BigShotRecPresenter(this);
    }

    @Override
    public BigShotView.View createView() {
        return this;
    }

    @Override
    public void init() {
        // Views and the adapter must exist before getNetData runs, because both callbacks write to
        // no_data, smartRefresh and the adapter.
        no_data = findViewById(R.id.rl_no_data);
        smartRefresh = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);

        discuzAdapter = new BigShowRecAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(discuzAdapter);
        getNetData();
        onclick();
    }



    private void onclick(){
        // Of these toolbar callbacks, only back does anything; it closes the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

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

            @Override
            public void onUnLike() {

            }
        });
        //加载
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with totalPage 3, currectPage 2 becomes 3 and is fetched; at 3 nothing
                // is fetched and the spinner is stopped.
                if (currectPage<totalPage){
                    currectPage++;
                    loadMore=true;
                    getNetData();
                }else {
                    smartRefresh.finishLoadMore();
                    loadMore=false;
                }

            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing loadMore here makes the result replace the whole list with page 1.
                loadMore=false;
                currectPage=1;
                getNetData();

            }
        });

        //关注
        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the request because the follow response carries no row index.
                attention_position = position;
                System.out.println("position======="+position);
                if (view.getId()==R.id.attention_layout_user){
                    // Follow requests go out only for a logged-in user; otherwise the login screen
                    // is opened by its route.
                    if (ComUtil.getLogin()){
                        getPresenter().addFollow(discuzAdapter.getData().get(position).getUser_uuid());
                    }else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                }
            }
        });

    }

    /**
     * Page size is fixed at 10. The empty view is hidden before each request and shown again by
     * the callbacks if needed.
     */
    private void getNetData(){
        no_data.setVisibility(View.GONE);
        isRefresh=true;
        getPresenter().getBigShotRecList(currectPage,10);
    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {
        System.out.println("回调成功");
        // Only the follow flag from the response is written into the row model, and only that row
        // is redrawn.
        discuzAdapter.getData().get(attention_position).setIs_follow(attentionBean.getIs_my_follow());
        discuzAdapter.notifyItemChanged(attention_position);
    }

    @Override
    public void getBigShotRecListResult(BigShotRecListBean  bigShotRecListBean) {
        // Both spinners are stopped, whichever gesture started the request.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        totalPage = bigShotRecListBean.getTotalPage();
        System.out.println("totalPage======="+totalPage);
        // Only a non-null empty list counts as no data, and it empties the list only when not
        // loading more.
        if (bigShotRecListBean.getList()!=null&&bigShotRecListBean.getList().size()==0){
            if (!loadMore){
                no_data.setVisibility(View.VISIBLE);
                discuzAdapter.getData().clear();
                discuzAdapter.notifyDataSetChanged();
            }
        }else {
            // A non-empty list lands here, and so does a null list: load-more appends to the
            // existing rows, while any other request replaces them.
            no_data.setVisibility(View.GONE);
            if (loadMore){
                discuzAdapter.addData(bigShotRecListBean.getList());
            }else {
                discuzAdapter.setNewData(bigShotRecListBean.getList());
            }
        }

    }

    @Override
    public void onError() {
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        no_data.setVisibility(View.VISIBLE);
        // Undoing the increment makes the next load-more ask for the same page again. Example: a
        // failed fetch of page 3 returns currectPage to 2.
        if (loadMore){
            currectPage--;
            loadMore=false;
        }

    }



    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner so it is not left animating while the screen is paused.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBusBean) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
