/*
 * Shows a paged feed of followed posts, headed by rows for followed coins, inside a
 * pull-to-refresh layout, and sends taps on its rows to other screens. A pull to refresh or to
 * load more sets page and loadingMore and calls requestAttentionList. The presenter answers
 * through getAttentionListResult or onError, which merge the page into the adapter or roll the
 * paging state back. The like, delete and unfollow requests record the row they act on in a field
 * before they go out, and the matching result callback reads that field to update or remove the
 * row. EventBus messages are received only after onFragmentFirst registers the fragment, and they
 * stop when onDestroyView unregisters it; they trigger refreshes, a re-sync of locally saved coin
 * follows, and price updates on visible coin rows.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.briratix.module_quate.adapter.QuateAttentionAdapter;
import com.briratix.module_quate.presenter.attention.AttentionPresenter;
import com.briratix.module_quate.presenter.attention.AttentionView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.DiscuzCoinAttentionBean;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.DeletePostDialog;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.popup.CommonPopupWindow;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.SimpleLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment serves as its own AttentionView.View: createAttentionView returns this instance, so
 * the presenter's answers arrive at the callback methods of this class.
 */
public class AttentionFragment extends BaseLazyFragment implements AttentionView.View{


    private RecyclerView recyclerView;
    public MyRefreshHeader refreshHeader;
    private SmartRefreshLayout refreshLayout;
    private QuateAttentionAdapter adapter;
    private SimpleLoadMoreView loadMoreView;
    /**
     * Set on each like tap and read later by sendLikeResult to find the row whose like state and
     * count it updates.
     */
    private int likePosition = 0;
    /**
     * Total page count from the last list result. It starts at 0, so a load-more pull before any
     * result finishes at once with no more data.
     */
    private int totalPage = 0;
    /**
     * One-based page to request. It is reset to 1 on refresh, raised by one on load-more, and
     * lowered again by onError when a load-more fails.
     */
    private int page = 1;
    /**
     * Tells getAttentionListResult whether to append the incoming page or replace the list, and
     * tells onError whether page must be rolled back.
     */
    private boolean loadingMore = false;
    private List<DiscuzCoinAttentionBean> coinList;
    /**
     * Scratch row reused while getAttentionListResult builds rows; afterwards it still holds the
     * last row built.
     */
    private DiscuzCoinAttentionBean coinBean;
    private boolean hasLoaded = false;
    /**
     * Row range scanned by coin price updates, refreshed only when the scroll state changes.
     * lastVisiblePosition is used as the exclusive end, so the starting values 0 and 8 cover rows
     * 0 to 7 until the first scroll.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 8;
    public LinearLayoutManager layoutManager;
    /**
     * Row of the pending delete request, removed by onDeletePostResult when the server confirms.
     */
    private int deletePosition;
    private View noDataView;
    private List<LeaderBean> leaderList;
    /**
     * Coins saved in the local database. They are loaded in init, reloaded whenever a result has
     * no posts, and walked by addAllCoinFollows.
     */
    private List<CoinBean2> localCoins;
    /**
     * Row of the coin last offered for unfollow in the popup; getFollowResult removes it once the
     * server reports it unfollowed.
     */
    private int coinPosition;
    /**
     * True from each requestAttentionList call until its result or error arrives. It starts true,
     * so the click handlers ignore taps before the first page.
     */
    private boolean requesting = true;

    @Override
    public BasePresenter createPresenter() {
        return createAttentionPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return createAttentionView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_frgament_attention;
    }

    public AttentionView.Presenter createAttentionPresenter(){
        return new AttentionPresenter(getContext());
    }

    public AttentionView.View createAttentionView(){return this;

    }
    @Override
    public void init(View root) {
        noDataView=root.findViewById(R.id.no_data);
        loadMoreView=new SimpleLoadMoreView(mContext);
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
        adapter = new QuateAttentionAdapter(null, getContext(),8);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview_discuz);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());

        // Listeners are wired before any data exists; the list is first filled when
        // onFragmentFirst triggers autoRefresh.
        onClick();

        //从本地获取数据
        localCoins = SQLiteUtils.getInstance().getAllCoins();
    }

    //将所有本地的coin进行关注操作
    private void addAllCoinFollows(){
        // Runs on its own thread, started by onEventMainThread, which waits 200 ms after each
        // local coin's request.
        for (CoinBean2 coin : localCoins) {
            ((AttentionView.Presenter)getPresenter()).addCoinFollow(coin.getCoinUuid(), 1);
            // An interruption is only printed, so the loop goes on with the next coin.
            try {
                // This runs on a background thread, so the pause does not block the UI thread.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers all listeners on the refresh layout, the adapter and the RecyclerView. The click
     * handlers check requesting before acting, because a pending request may replace the rows they
     * index into; the long-click handler does not check it.
     */
    private void onClick(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {   //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over at page 1 as a replacing load, even if a load-more
                // was under way.
                loadingMore = false;
                page = 1;
                requestAttentionList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {   //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, the pulls after pages 1 and 2 request pages 2 and 3. The pull
                // after page 3 finds 3 < 3 false and marks the footer as having no more data.
                if(page < totalPage){
                    page++;
                    loadingMore = true;
                    requestAttentionList();
                }else {
                    // The field is qualified with AttentionFragment.this because the listener's
                    // parameter of the same name hides it.
                    AttentionFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }
        });
        adapter.setOnImageClickListener(new QuateAttentionAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> li) {
                // requesting starts true and is cleared in getAttentionListResult and onError, so
                // taps are ignored until the first page has arrived and during each reload.
                if(!requesting){
                    // Opens a full-screen preview of the tapped post's media list, starting at the
                    // tapped index.
                    PictureSelector.create(getActivity())
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, li);
                }
            }
        });
        adapter.setOnUserClickListener(new QuateAttentionAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int position, String username) {
                if(!requesting) {
                    // With no username, the row's parent post is opened instead: its uuid is
                    // passed as forward_post_uuid, which openPostPage puts under post_uuid.
                    if (TextUtils.isEmpty(username)) {
                        openPostPage(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                    } else {   //跳转到个人中心
                        // The profile is opened by user name here, while the avatar tap further
                        // down opens it by user uuid.
                        ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_name", username).navigation();
                    }
                }
            }
        });
        //点击整个
        adapter.setOnItemClickListener(new QuateAttentionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick4(int position) {
                if(!requesting) {
                    // A tap on the whole row opens the row's own post in the detail page.
                    openPostPage(position, false, "");
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Only the scroll state changes update the range, so it is the range seen when
                    // scrolling last stopped or started.
                    lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                    firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                }
            }
        });

        //点击里面的子控件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Coin rows and post rows share one list, and the item type decides which handling
                // applies to the tapped child.
                if(QuateAttentionAdapter.ITEM_TYPE_LEADER == AttentionFragment.this.adapter.getData().get(position).getItemType()){
                    if(!requesting) {
                        Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                        Bundle bundle = new Bundle();
                        DiscuzCoinAttentionBean temp = AttentionFragment.this.adapter.getData().get(position);
                        // ProjectDetailActivity receives a LeaderBean rebuilt field by field from
                        // the row, serialized under the key "coin".
                        LeaderBean leader = new LeaderBean();
                        leader.setCoin_uuid(temp.getCoin_uuid());
                        leader.setCover_pic(temp.getCover_pic());
                        leader.setIncrease_range(temp.getIncrease_range());
                        leader.setMarket_value(temp.getMarket_value());
                        leader.setName(temp.getName());
                        leader.setName_en(temp.getName_en());
                        leader.setNow_rmb_price(temp.getNow_rmb_price());
                        leader.setNow_us_price(temp.getNow_us_price());
                        leader.setSymbol(temp.getSymbol());
                        leader.setId(temp.getId());
                        bundle.putSerializable("coin", leader);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {//已关注的帖子
                    if(!requesting) {

                        // The body, the image area and the text of a post all open the row's own
                        // post in the detail page.
                        if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout
                                || view.getId() == R.id.content) {//跳转到 内容帖详情页
                            openPostPage(position, false, "");
                        } else if(view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content){
                            //打开转发贴详情
                            String post_uuid = AttentionFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                            // The forwarded section opens the parent post: its uuid replaces the
                            // row's uuid as post_uuid.
                            openPostPage(position, false, post_uuid);

                        } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {  //点击头像，跳转到个人中心
                            // The avatar tap is ignored when the row has no user data.
                            if (AttentionFragment.this.adapter.getData().get(position).getUser_data() != null) {
                                ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_uuid", AttentionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid()).navigation();
                            }
                        } else if (view.getId() == R.id.share_layout) {  //点击了转发
                            // Forwarding, replying and liking all send a logged-out user to
                            // LoginActivity instead.
                            if (!ComUtil.getLogin()) {
                                ARouter.getInstance().build("/main/LoginActivity").navigation();
                            } else {   //点击了转发进入转发页
                                openPostPage(position, true, "");
                            }
                        } else if (view.getId() == R.id.answer_layout) {  //点击了回复
                            if (!ComUtil.getLogin()) {
                                ARouter.getInstance().build("/main/LoginActivity").navigation();
                            } else {
                                openPostPage(position, false, "");
                            }

                        } else if (view.getId() == R.id.like_layout) {  //点击了点赞
                            // The position is recorded before the login check, so it is set even
                            // when the user is sent to log in; sendLikeResult reads it when the
                            // server replies.
                            likePosition = position;
                            if (!ComUtil.getLogin()) {
                                ARouter.getInstance().build("/main/LoginActivity").navigation();
                            } else {
                                ((AttentionView.Presenter) getPresenter()).sendLike(AttentionFragment.this.adapter.getData().get(position).getPost_uuid());
                                // The analytics event is sent only after the like request has been
                                // sent.
                                MobclickAgent.onEvent(getActivity(), "Like_click");
                            }
                        } else if (view.getId() == R.id.tv_delete) {
                            // A new dialog is built on each tap, and its listener captures this
                            // row's position.
                            final DeletePostDialog deleteDialog = new DeletePostDialog();
                            deleteDialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                                @Override
                                public void onNotWantSee() {
                                    // Recorded so that onDeletePostResult removes this row once
                                    // the server confirms the delete.
                                    deletePosition = position;
                                    ((AttentionView.Presenter) getPresenter()).deletePost(AttentionFragment.this.adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                    deleteDialog.slideOut();
                                }

                                @Override
                                public void onReport() {
                                    Intent reportIntent = new Intent(getActivity(), ReportActivity.class);
                                    // Request code 101 is matched in onActivityResult, which shows
                                    // the report toast when the report screen returns.
                                    startActivityForResult(reportIntent, 101);
                                    deleteDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    deleteDialog.slideOut();
                                }
                            });

                            // The same dialog is shown under the tag "delete" when the current
                            // user wrote the post, and under "report" otherwise.
                            if (ComUtil.getUserid().equals(AttentionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid()))
                                deleteDialog.show(getFragmentManager(), "delete");
                            else
                                deleteDialog.show(getFragmentManager(), "report");
                        }
                    }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only coin rows react to a long press, which anchors the unfollow popup on the
                // row's symbol view.
                if(QuateAttentionAdapter.ITEM_TYPE_LEADER == AttentionFragment.this.adapter.getData().get(position).getItemType()) {
                    //长按关注中的coin，弹出popupwindow
                    TextView textView = (TextView) view.findViewById(R.id.symbol);
                    showCoinPopup(textView, position, false);
                }
                // Returning true in every case consumes the long press, including on post rows.
                return true;
            }
        });

    }

    /**
     * The only caller passes addFollow false, so the popup always offers "取消关注".
     */
    private void showCoinPopup(View view, final int position, boolean addFollow){
        // Stored in a field because the server's unfollow answer arrives later in getFollowResult,
        // which has no other way to know the row.
        coinPosition = position;
        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.attention_coin_layout, null);
        final PopupWindow popupWindow = new CommonPopupWindow.Builder(getContext())
                .setContentView(textView)
                .setText(addFollow ? "添加关注" : "取消关注")
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(com.lorlavio.lib_common.R.style.AnimDown)
                .setTouchable(true)
                .build();

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The popup is placed 20 px to the right of the view's left edge and one view height plus
        // 40 px above its top. For a 60 px tall view at (100, 500) it shows at (120, 400).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + 20, location[1] - view.getHeight() - 40);

        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里处理取消关注
                DiscuzCoinAttentionBean coin = adapter.getData().get(position);
                // The CoinBean2 copy is used only by the local delete below; the server request
                // needs just the coin uuid.
                CoinBean2 coinBean = new CoinBean2();
                coinBean.setCoinUuid(coin.getCoin_uuid());
                coinBean.setName(coin.getName());
                coinBean.setSymbol(coin.getSymbol());
                coinBean.setNameEn(coin.getName_en());
                coinBean.setCoverPic(coin.getCover_pic());
                coinBean.setMarketValue(coin.getMarket_value());
                coinBean.setNowUsPrice(coin.getNow_us_price());
                coinBean.setNowRmbPrice(coin.getNow_rmb_price());
                coinBean.setIncreaseRange(coin.getIncrease_range());
                // A logged-in user is unfollowed through the server with mode 2, and the row is
                // removed in getFollowResult. Otherwise the coin is deleted from the local
                // database and its row is removed at once.
                if(ComUtil.getLogin()) {
                    //向接口发送取消关注操作
                    ((AttentionView.Presenter) getPresenter()).addCoinFollow(coin.getCoin_uuid(), 2);
                } else {
                    //本地取消关注
                    SQLiteUtils.getInstance().deleteCoinByName(coinBean);
                    ToastUtil.initToast("取消成功");
                    AttentionFragment.this.adapter.removeItem(position);
                }
                // The popup is dismissed in both cases, without waiting for the server's answer.
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Callers set page and loadingMore before this call. Setting requesting here blocks row taps
     * until getAttentionListResult or onError clears it.
     */
    private void requestAttentionList(){
        requesting = true;
        ((AttentionView.Presenter) getPresenter()).getAttentionList(page);
    }

    @Override
    public void onFragmentFirst() {

        // autoRefresh runs the refresh listener, which sends the first request for page 1.
        // Registration happens only here, so events are not received until the fragment is first
        // shown.
        refreshLayout.autoRefresh();
        EventBus.getDefault().register(this);
    }

    /**
     * Both the refresh and the load-more indicators are stopped whichever of them started the
     * request. A result without posts falls back to local coin rows, unless it is a load-more
     * page; a result with posts is turned into coin rows followed by post rows.
     */
    @Override
    public void getAttentionListResult(QuateAttentionBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // totalPage is taken from every answer, so a refresh can shrink or grow the number of
        // pages load-more may request.
        totalPage = bean.getTotalPage();
        requesting = false;
        hasLoaded = true;
        if(bean.getList() == null || bean.getList().size() == 0){   //没有关注贴
            // An empty later page keeps the rows already shown.
            if (loadingMore) {
                return;
            }
            leaderList = bean.getCoin();
            // The list is emptied before the local coins are read, so stale posts vanish even when
            // the no-data view is then shown.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            //从本地获取数据
            localCoins = SQLiteUtils.getInstance().getAllCoins();
            // The no-data view appears only when there are neither posts nor locally saved coins.
            if(localCoins == null || localCoins.size() == 0){
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
                coinList = new ArrayList<>();
                for (CoinBean2 coinBean2 : localCoins) {
                    coinBean = new DiscuzCoinAttentionBean();
                    coinBean.setAttentionType(QuateAttentionAdapter.ITEM_TYPE_LEADER);
                    coinBean.setCoin_uuid(coinBean2.getCoinUuid());
                    coinBean.setCover_pic(coinBean2.getCoverPic());
                    coinBean.setIncrease_range(coinBean2.getIncreaseRange());
                    coinBean.setMarket_value(coinBean2.getMarketValue());
                    coinBean.setName(coinBean2.getName());
                    coinBean.setName_en(coinBean2.getNameEn());
                    coinBean.setNow_rmb_price(coinBean2.getNowRmbPrice());
                    coinBean.setNow_us_price(coinBean2.getNowUsPrice());
                    coinBean.setSymbol(coinBean2.getSymbol());
                    // Unlike the server coins below, local coin rows also carry the database id.
                    coinBean.setId(coinBean2.getId());
                    coinList.add(coinBean);
                }
                adapter.setNewData(coinList);
            }
        } else {  //有关注贴
            noDataView.setVisibility(View.GONE);
            // For example, a first page with 2 coins and 10 posts gives 12 rows, with the coins at
            // index 0 and 1; page 2 with 10 posts then appends 10 post rows.
            coinList = new ArrayList<>();
            // The coin rows head the first page only; a load-more page adds just its posts.
            for(LeaderBean leader : loadingMore ? new ArrayList<LeaderBean>() : bean.getCoin()){
                coinBean = new DiscuzCoinAttentionBean();
                coinBean.setAttentionType(QuateAttentionAdapter.ITEM_TYPE_LEADER);
                coinBean.setCoin_uuid(leader.getCoin_uuid());
                coinBean.setCover_pic(leader.getCover_pic());
                coinBean.setIncrease_range(leader.getIncrease_range());
                coinBean.setMarket_value(leader.getMarket_value());
                coinBean.setSymbol(leader.getSymbol());
                coinBean.setName(leader.getName());
                coinBean.setName_en(leader.getName_en());
                coinBean.setNow_rmb_price(leader.getNow_rmb_price());
                coinBean.setNow_us_price(leader.getNow_us_price());
                coinList.add(coinBean);
            }
            for(PostDataBean post : bean.getList()){
                coinBean = new DiscuzCoinAttentionBean();
                // Post rows copy every displayed field from the PostDataBean, including the parent
                // post that forward taps and openPostPage read.
                coinBean.setAttentionType(QuateAttentionAdapter.ITEM_TYPE_ATTENTION);
                coinBean.setTitle(post.getTitle());
                coinBean.setPost_uuid(post.getPost_uuid());
                coinBean.setType(post.getType());
                coinBean.setCate(post.getCate());
                coinBean.setPic(post.getPic());
                coinBean.setContent(post.getContent());
                coinBean.setCreate_time(post.getCreate_time());
                coinBean.setParent_post_id(post.getParent_post_id());
                coinBean.setParent_post(post.getParent_post());
                coinBean.setCount_comment(post.getCount_comment());
                coinBean.setCount_like(post.getCount_like());
                coinBean.setCount_follow(post.getCount_follow());
                coinBean.setShow_type(post.getShow_type());
                coinBean.setIs_like(post.getIs_like());
                coinBean.setCount_zhuanfa(post.getCount_zhuanfa());
                coinBean.setUser_data(post.getUser_data());
                coinBean.setFollow_user_comment_list(post.getFollow_user_comment_list());
                coinBean.setDiscoloration(post.getDiscoloration());
                coinList.add(coinBean);
            }
            // A load-more page is appended after the existing rows; a refresh or first load
            // replaces them.
            if(loadingMore){
                adapter.addData(coinList);
            } else {
                adapter.setNewData(coinList);
            }
        }

    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {
        // The row is updated in place from the server's answer rather than toggled on the client,
        // so the shown count matches the server's total.
        DiscuzCoinAttentionBean item = adapter.getData().get(likePosition);
        item.setIs_like(bean.getIs_my_like());
        item.setCount_like(bean.getTotal_like());
        // The "like" payload lets the adapter rebind only part of the row.
        adapter.notifyItemChanged(likePosition, "like");
    }

    //取消关注coin后移除该项
    @Override
    public void getFollowResult(AttentionCoinBean bean) {
        // Any other isfollow value leaves the list unchanged.
        if(0 == bean.getIsfollow()){
            adapter.removeItem(coinPosition);
        }
    }

    /**
     * Clears requesting so taps work again after a failed request.
     */
    @Override
    public void onError() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        requesting = false;
        if (loadingMore) {
            // Rolling page back makes the next pull retry the same page. For example, if page 2
            // fails, page returns to 1 and the next pull asks for 2 again.
            page--;
            loadingMore = false;
        }
    }

    @Override
    public void onDeletePostResult() {
        // Removes the row recorded when the delete was confirmed in the dialog.
        adapter.removeItem(deletePosition);
    }

    /**
     * Builds the bundle for the detail or forward screen. It holds the comment chain, the parent
     * post's text, title, author and uuid, falling back to the row's own values when the row has
     * no parent post with user data, plus a preview image. post_uuid is forward_post_uuid when
     * that is non-empty and the row's own uuid otherwise, and isForward chooses ForwardActivity
     * over PostDetailActivity.
     */
    private void openPostPage(int position, boolean isForward, String forward_post_uuid){
        Bundle bundle = new Bundle();
        String parent_content = "", parent_username="", parent_title="", parent_uuid="", parent_post_uuid = "", last_post_uuid, imgurl;
        PostDataBean post = adapter.getData().get(position).getParent_post();
        List<ForwardPostBean> lastMessageList = new ArrayList<>();
        // The mentions that ComUtil.findUser finds in the row's content become chain entries,
        // keyed by user name with the matched text as content.
        Map<String, String> atFollowUser = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : atFollowUser.entrySet()) {
            ForwardPostBean temp = new ForwardPostBean();
            temp.setUser_name(entry.getKey());
            temp.setContent(entry.getValue());
            lastMessageList.add(temp);
        }
        // After the mention entries comes the row's own author and content, followed by the row's
        // follow-up comment list when it has one.
        ForwardPostBean lastm = new ForwardPostBean();
        lastm.setUser_name(adapter.getData().get(position).getUser_data().getName());
        lastm.setContent(adapter.getData().get(position).getContent());
        lastMessageList.add(lastm);
        if(adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean temp : adapter.getData().get(position).getFollow_user_comment_list()) {
                lastMessageList.add(temp);
            }
        }
        if (null!=post&&null!=post.getUser_data()) {
            parent_content = TextUtils.isEmpty(post.getContent())?"":post.getContent();
            parent_username = TextUtils.isEmpty(post.getUser_data().getName())?"":post.getUser_data().getName();
            parent_title = TextUtils.isEmpty(post.getTitle())?"":post.getTitle();
            parent_post_uuid = TextUtils.isEmpty(post.getPost_uuid())?"":post.getPost_uuid();
            // The parent's first picture is preferred as the image, and the parent author's avatar
            // is used when the parent has no pictures.
            imgurl=(post.getPic().size()!=0)?post.getPic().get(0):post.getUser_data().getHead_img();
        }else{
            imgurl ="";
            parent_title = "";
        }
        if(lastMessageList != null && lastMessageList.size() != 0)
            bundle.putSerializable("follow_user_comment_list", (Serializable) lastMessageList);
        parent_title = TextUtils.isEmpty(parent_title)?adapter.getData().get(position).getTitle():parent_title;
        // parent_uuid is never assigned before this line, so it always ends up as the row's own
        // post_uuid.
        parent_uuid = TextUtils.isEmpty(parent_uuid)?adapter.getData().get(position).getPost_uuid():"";
        parent_content = TextUtils.isEmpty(parent_content)?adapter.getData().get(position).getContent():parent_content;
        parent_username = TextUtils.isEmpty(parent_username)?adapter.getData().get(position).getUser_data().getName():parent_username;

        // When the parent gave no image, the row's first picture is used, or else its author's
        // avatar; imgurl stays empty if the row has neither pictures nor user data.
        if (TextUtils.isEmpty(imgurl)) {
            if(adapter.getData().get(position).getPic().size() == 0){  //图片为空时就用用户的头像
                if(adapter.getData().get(position).getUser_data() != null)
                    imgurl = adapter.getData().get(position).getUser_data().getHead_img();
            } else {
                imgurl = adapter.getData().get(position).getPic().get(0);
            }
        }
        last_post_uuid = adapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("last_post_uuid", last_post_uuid);
        bundle.putString("imgurl", imgurl);
        bundle.putBoolean("type", true);
        // user_uuid is always the row author's uuid, never the parent author's.
        bundle.putString("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        if(!TextUtils.isEmpty(forward_post_uuid)){
            bundle.putString("post_uuid", forward_post_uuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        if(isForward) {
            ARouter.getInstance().build("/discuz/ForwardActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/discuz/PostDetailActivity").with(bundle).navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
        // Requests a fresh first page through the refresh listener, as a pull would.
        if (bean.getmMsg() == AppConstants.MSG_REFRESH_ATTENTION) {   //刷新数据
            refreshLayout.autoRefresh();
        } else if(bean.getmMsg() == AppConstants.MSG_USER_SYNC || bean.getmMsg() == AppConstants.MSG_FOLLOW_SYNC){
            // Re-requests the list with the current page and loadingMore values, then starts a
            // background thread that sends a follow request for each locally saved coin.
            requestAttentionList();
            new Thread(this::addAllCoinFollows).start();
        } else if(bean.getmMsg() == AppConstants.MSG_COIN_PRICE_UPDATE){
            // Price updates are applied only while the fragment is visible, and only to coin rows
            // in the recorded visible range whose coin uuid matches. For a range of 3 to 9, rows 3
            // to 8 are checked.
            if(isCurrentVisibleState()) {
                LeaderBean coin = (LeaderBean) bean.getData();
                String followed_coin_uuid = coin.getCoin_uuid();
                for (int i = firstVisiblePosition; i < lastVisiblePosition; i++) {
                    if(adapter != null && adapter.getData() != null && adapter.getData().size() != 0
                            && i < adapter.getData().size()) {
                        if (QuateAttentionAdapter.ITEM_TYPE_LEADER == adapter.getData().get(i).getItemType() && adapter.getData().get(i).getCoin_uuid().equals(followed_coin_uuid)) {
                            DiscuzCoinAttentionBean data = adapter.getData().get(i);
                            data.setIncrease_range(coin.getIncrease_range());
                            data.setNow_us_price(coin.getNow_us_price());
                            data.setNow_rmb_price(coin.getNow_rmb_price());
                            // The "price" payload lets the adapter rebind only the price part of
                            // the row.
                            adapter.notifyItemChanged(i, "price");
                        }
                    }
                }
            }
        } else if(bean.getmMsg() == AppConstants.MSG_REFRESH_LIST){
            refreshLayout.autoRefresh();
        } else if(bean.getmMsg() == AppConstants.MSG_STOP_REFRESH){
            // Stops any running indicator, and shows the no-data view if the list is still empty.
            if(isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when the report screen is started from the delete dialog.
        if(requestCode == 101){
            ToastUtil.showReportToast(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any running refresh or load-more indicator when the fragment is paused.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        // The check is needed because registration happens only in onFragmentFirst, which may
        // never have run for this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
