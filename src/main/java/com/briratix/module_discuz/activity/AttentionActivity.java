/*
 * Shows one user's follow list or fan list, chosen by the "type" extra, as a paged list with
 * pull-to-refresh and load-more. init reads the extras, builds the list and refresh header, asks
 * the presenter for page 1 and then wires the listeners. Each page comes back through
 * getAttentionListResult, where the loadMore flag decides whether rows are appended or replaced.
 * Tapping a row's follow button stores its position in choosePosition and asks the presenter to
 * toggle the follow; getAddResult later reads that same position to update the row and broadcast
 * the new state over EventBus.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.AttentionListAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPersonalPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzPersonalView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionListBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.MyRefreshFoot;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/discuz/AttentionActivity")
public class AttentionActivity extends BaseActivity<DiscuzPersonalView.View, DiscuzPersonalView.Presenter> implements DiscuzPersonalView.View {
    private AttentionListAdapter attentionListAdapter;
    private RecyclerView recyclerView;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * Values of the "type" extra; the switches in init and getData test the literals 0 and 1, so
     * they depend on these two values staying as they are.
     */
    public static int ATTENTION_LIST = 0;
    public static int FEN_LIST = 1;
    private View no_data;
    public MyRefreshFoot view_foot;
    public MyRefreshHeader view_head;
    /**
     * Row whose follow button was last tapped; set in the click listener and read in getAddResult,
     * so it must still point at the same row when the reply arrives.
     */
    private int choosePosition = 0;
    private int type = ATTENTION_LIST;
    private String user_uuid = "";
    /**
     * Paging state: totalPage comes from each server reply, currectPage is the 1-based page to
     * request next, and loadMore tells getAttentionListResult whether the current reply extends
     * the list or replaces it.
     */
    private int totalPage = 0;
    private int currectPage = 1;
    private boolean loadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_attentionlist);
    }

    @NonNull
    @Override
    public DiscuzPersonalView.Presenter createPresenter() {
        return new DiscuzPersonalPresenter(this);
    }

    @NonNull
    @Override
    public DiscuzPersonalView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        type = getIntent().getIntExtra("type", ATTENTION_LIST);
        user_uuid = getIntent().getStringExtra("user_uuid");
        // The title depends both on the list type and on whether user_uuid equals the signed-in
        // user's id, giving four possible titles; any other type value leaves the title unset
        // here.
        switch (type) {
            case 0:
                if (user_uuid.equals(ComUtil.getUserid())) {
                    setTitle(getString(R.string.discuz_my_attention));
                } else {
                    setTitle(getString(R.string.discuz_my_attention_TA));
                }

                break;
            case 1:
                if (user_uuid.equals(ComUtil.getUserid())) {
                    setTitle(getString(R.string.discuz_my_fan));
                } else {
                    setTitle(getString(R.string.discuz_my_fan_TA));
                }

                break;
        }
        attentionListAdapter = new AttentionListAdapter();
        easyRefreshLayout = findViewById(R.id.easylayout);
        recyclerView = findViewById(R.id.recyclerview);
        no_data = findViewById(R.id.no_data);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(attentionListAdapter);
        view_head = new MyRefreshHeader(this);
        easyRefreshLayout.setRefreshHeadView(view_head);
        // The first request goes out before the listeners are attached; its reply only touches the
        // adapter, empty view and refresh layout, which already exist at this point.
        getData();
        initListener();
    }

    private void initListener() {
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

        attentionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Two child views of a row react: the follow button toggles following for that
                // row's user, and the row body opens that user's personal center with the same
                // user_uuid.
                if (view.getId() == R.id.attention_layout) {
                    choosePosition = position;
                    getPresenter().addFollow(attentionListAdapter.getData().get(position).getUser_uuid());
                } else if (view.getId() == R.id.layout) {
                    Intent intent = new Intent(AttentionActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_uuid", attentionListAdapter.getData().get(position).getUser_uuid());
                    startActivity(intent);
                }
            }
        });
        easyRefreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and page 2 shown, the page becomes 3 and is fetched;
                // on the next pull 3 < 3 fails, so the load-more footer is simply closed and
                // loadMore is cleared.
                if (currectPage < totalPage) {
                    currectPage++;
                    loadMore = true;
                    getData();
                } else {
                    easyRefreshLayout.loadMoreComplete();
                    loadMore = false;

                }

            }

            @Override
            public void onRefreshing() {
                // A refresh restarts at page 1 and clears loadMore so the reply replaces the rows
                // instead of appending to them.
                loadMore = false;
                currectPage = 1;
                getData();
            }
        });

    }


    /**
     * Sends the request for currectPage to the presenter; the type picks the follow list or the
     * fan list, and both answer through getAttentionListResult.
     */
    private void getData() {
        switch (type) {
            case 0:
                getPresenter().getAttentionList(currectPage, user_uuid);
                break;
            case 1:

                getPresenter().getFanList(currectPage, user_uuid);
                break;
        }
    }

    @Override
    public void getDynamicListResult(PostTotalDataBean bean) {

    }

    @Override
    public void getAttentionListResult(AttentionListBean bean) {
        // Both indicators are closed whichever one started the request, since the reply does not
        // say which.
        easyRefreshLayout.loadMoreComplete();
        easyRefreshLayout.refreshComplete();
        this.totalPage = bean.getTotalPage();
        // An empty page from a refresh clears every row and shows the empty view. An empty page
        // from a load-more call keeps the rows. A null list skips this branch and is handed to the adapter.
        if (!loadMore && bean.getList() != null && bean.getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            attentionListAdapter.getData().clear();
            attentionListAdapter.notifyDataSetChanged();
        } else {
            no_data.setVisibility(View.GONE);
            if (loadMore) {
                attentionListAdapter.addData(bean.getList());
            } else {
                attentionListAdapter.setNewData(bean.getList());
            }
        }

    }

    @Override
    public void getAddResult(AttentionBean bean) {
        BaseEventBean bean1 = new BaseEventBean();
        bean1.setIs_follow(bean.getIs_my_follow());
        bean1.setmMsg(AppConstants.MSG_FOLLOW_STATE_CHANGED);
        // The event carries the new follow state and the user's id under the follow-state-changed
        // message so screens listening on EventBus can update; the local row is then changed in
        // place and only that item is redrawn.
        bean1.setUser_uuid(attentionListAdapter.getData().get(choosePosition).getUser_uuid());
        org.greenrobot.eventbus.EventBus.getDefault().post(bean1);
        attentionListAdapter.getData().get(choosePosition).setIs_my_follow(bean.getIs_my_follow());
        attentionListAdapter.notifyItemChanged(choosePosition);
    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {

    }

    @Override
    public void onDeletePostResult(int pos) {

    }
}
