/*
 * Shows a paged list of recommended discussion posts with pull-to-refresh and load-more. init sets
 * up the RecyclerView and DiscuzTalkListAdapter, then requests page 1 from the presenter.
 * SmartRefreshLayout resets to page 1 on refresh and asks for the next page on load-more while
 * pages remain. getDiscuzTalkListSuccess replaces or appends the adapter data according to
 * loadMore, and both list callbacks stop the indicators and dismiss the progress dialog. Tapping
 * an item opens the talk detail route with that post's coin_uuid and symbol.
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
import com.briratix.module_discuz.adapter.DiscuzTalkListAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzTalkPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzTalkView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.bean.discuz.DiscuzTalkBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/discuz/TalkRecommendActivity")
public class TalkRecommendActivity extends BaseActivity<DiscuzTalkView.View,DiscuzTalkView.Presenter>implements DiscuzTalkView.View {
    private List<PostDataBean > list = new ArrayList<>();
    private RelativeLayout rl_talk_market_value;
    private RelativeLayout rl_talk_login;
    private CircleImageView talk_img;
    private CircleImageView iv_one;
    private CircleImageView iv_two;
    private CircleImageView iv_three;
    private LinearLayout moderator_list;
    /**
     * Page count from the last successful response; it stays 0 until then, so a load-more before
     * the first answer requests nothing.
     */
    private  int   totalPage  = 0 ;//总页数
    /**
     * 1-based page sent to the presenter; onLoadMore increments it, onRefresh resets it and a
     * failed load-more rolls it back.
     */
    private  int   currectPage= 1 ;//当前页
    //无更多数据显示
    private  boolean shownomore =false;
    private SmartRefreshLayout smartRefresh;
    private  boolean isRefresh = false;
    private String coin_uuid;
    private String symbol;
    private  int type = 0 ;
    /**
     * True while the pending request is a load-more; the success callback then appends instead of
     * replacing, and the failure callback rolls the page back.
     */
    private  boolean loadMore = false;
    //点击的item position
    private int attention_position = 0;

    private RecyclerView recyclerView;
    private DiscuzTalkListAdapter discuzAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ProgressDialog progressDialog;

    //无数据提示
    private View no_data;
      // 用户 和 用户数量
    private View users_top;
    private TextView      tv_user_numb;
    private   int is_follow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_talkrecommend);
        // The activity receives EventBus events through onEventMainThread from here on.
        EventBus.getDefault().register(this);
        //隐藏头部
        hideSimpleToolbar();
        hideSearch();
        hideTop();
        showTalkTop();
        setTalkTopName("讨论区推荐");

        // Stays visible until either list callback dismisses it.
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        progressDialog.show();

    }

    @Override
    public DiscuzTalkView.Presenter createPresenter() {
        return new DiscuzTalkPresenter(this);
    }

    @Override
    public DiscuzTalkView.View createView() {
        return this;
    }

    @Override
    public void init() {
       no_data = findViewById(R.id.rl_no_data);
        //刷新Layout
        smartRefresh = findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        discuzAdapter = new DiscuzTalkListAdapter(false);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //关闭item更新动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(discuzAdapter);
        // Initial request: currectPage is 1 and loadMore false, so the response replaces the
        // adapter data.
        getNetData();
         onclick();
    }
     private  void onclick(){
         setiOnclik(new IOnclik() {
             @Override
             public void onBack() {
                 finish();
             }

             @Override
             public void Onreply() {

             }

             @Override
             public void onComment() {

             }

             @Override
             public void OnShare() {

             }

             @Override
             public void onUnLike() {

             }

             @Override
             public void OnLike() {

             }

             @Override
             public void OnClickRight() {

             }

             @Override
             public void OnCollect() {

             }
         });
         //          刷新和加载更多
         smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
              @Override
              public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                 // Example: with totalPage 3 and currectPage 2, the page becomes 3 and is
                 // requested; at page 3 no request goes out, and only the load-more indicator
                 // stops.
                 if (currectPage < totalPage){
                         currectPage++;
                          loadMore = true;
                         getNetData();
                 }else{
                     smartRefresh.finishLoadMore();
                         loadMore = false;
                     }
             }

              @Override
              public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                     // Clearing loadMore makes the page-1 result replace the list rather than
                     // append to it.
                     loadMore = false;
                     currectPage = 1;
                     getNetData();
                 }
            });

          // Item点击列表
          discuzAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                  // Records the tapped position before navigating; the detail screen gets the
                  // fields of the item at that adapter position.
                  attention_position = position;
                  ARouter.getInstance().build("/quate/TalkDetailActivity")
                          .withString("coin_uuid", discuzAdapter.getData().get(position).getCoin_uuid())
                          .withString("symbol",discuzAdapter.getData().get(position).getSymbol())
                          .navigation();
              }
          });

     }

    private void getNetData() {
        // The empty view is hidden before every request; the result callbacks decide whether it
        // shows again.
        no_data.setVisibility(View.GONE);
        isRefresh = true;
        // Pages are requested ten items at a time.
        getPresenter().getDiscuzTalkList( currectPage,10);

    }



    @Override
    public void getDiscuzTalkSuccess(DiscuzTalkBean talkBean) {

    }

    @Override
    public void getDiscuzTalkFaile(String msg) {

    }

    @Override
    public void getDiscuzTalkListSuccess(DIscuzTalkListBean listBean) {
        progressDialog.dismiss();
        //结束刷新
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        totalPage= listBean.getTotalPage();
         System.out.println("totalPage======="+totalPage);
        // A list that is present but empty shows the no-data view and clears the adapter, even
        // during a load-more. A null list skips this branch and goes to addData or setNewData.
        if (listBean.getList() != null && listBean.getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            discuzAdapter.getData().clear();
            discuzAdapter.notifyDataSetChanged();

        } else {
            no_data.setVisibility(View.GONE);
            // Load-more results go after the existing items; a refresh or first load swaps in the
            // new page.
            if (loadMore) {
                discuzAdapter.addData(listBean.getList());
            } else {
                discuzAdapter.setNewData(listBean.getList());
            }
        }

    }

    @Override
    public void getDiscuzTalkListFaile(String msg) {
        progressDialog.dismiss();
        //结束刷新
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        // Every failure shows the no-data view, even when earlier pages are still in the adapter.
        no_data.setVisibility(View.VISIBLE);
        if (loadMore) {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. For example, a failed page 2 sets the counter back to 1, and the next pull
            // requests page 2 again.
            currectPage--;
        }

    }

    @Override
       public void getProblemListResult(HelpCheckDetailList helpCheckListBean) {

     }

    @Override
    public void getProblemListFaile() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more animation when the screen is paused; a response
        // that arrives later still updates the list.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEvent) {
    }


}
