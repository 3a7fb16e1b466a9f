/*
 * Lists the contacts of the user whose uuid comes in the intent, page by page, and returns the
 * tapped contact's name to the caller. init sets up the list and the refresh header, requests page
 * 1 and then wires the listeners. getAttentionListResult ends both refresh animations and either
 * replaces the rows or appends to them, depending on loadMore. currectPage, and totalPage from
 * each response, decide whether load more asks for another page. Tapping a row's layout sets
 * result code 1003 with the name under "atsomeone" and finishes.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionListBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.view.MyRefreshFoot;
import com.lorlavio.lib_common.view.MyRefreshHeader;

@Route(path = "/discuz/ContactActivity")
public class ContactActivity extends BaseActivity<DiscuzPersonalView.View, DiscuzPersonalView.Presenter> implements DiscuzPersonalView.View {

    public MyRefreshHeader view_head;
    public MyRefreshFoot view_foot;
    private String user_uuid;
    private AttentionListAdapter attentionListAdapter;
    private View no_data;
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * True while the pending request is a next-page request, so its result is appended. A refresh,
     * or reaching the last page, sets it back to false.
     */
    private boolean loadMore=false;

    private int choosePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_attentionlist);
    }

    @Override
    public DiscuzPersonalView.Presenter createPresenter() {
        return new DiscuzPersonalPresenter(this);
    }

    @Override
    public DiscuzPersonalView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        user_uuid = getIntent().getStringExtra("user_uuid");
        setTitle("联系人");
        attentionListAdapter = new AttentionListAdapter();
        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.easylayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        no_data =  findViewById(R.id.no_data);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(attentionListAdapter);
        view_head = new MyRefreshHeader(this);
        easyRefreshLayout.setRefreshHeadView(view_head);
        // Page 1 is requested before the listeners are attached. The result handler only needs the
        // views set up above.
        getData();
        initListener();
    }

    private void initListener() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
        attentionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout) {
                    Intent intent = new Intent();
                    intent.putExtra("atsomeone",attentionListAdapter.getData().get(position).getName());
                    // CommentActivity's onActivityResult looks for code 1003 and reads "atsomeone"
                    // to insert the mention.
                    setResult(1003,intent);
                    finish();
                }
            }
        });
        easyRefreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while pages remain. For example, with totalPage 3 a
                // load more on page 3 just ends the animation. Until the first result arrives
                // totalPage is 0, so no page is requested.
                if (currectPage < totalPage) {
                    currectPage++;
                    loadMore=true;
                    getData();
                } else {
                    easyRefreshLayout.loadMoreComplete();
                    loadMore=false;
                }
            }

            @Override
            public void onRefreshing() {
                loadMore=false;
                // A refresh restarts at page 1, and since loadMore is false its result replaces
                // the rows.
                currectPage = 1;
                getData();
            }
        });
    }

    /**
     * Page count from the most recent response, 0 until the first one arrives. currectPage is the
     * page last requested, starting at 1.
     */
    private int totalPage = 0;
    private int currectPage = 1;

    private void getData() {
        getPresenter().getAttentionList(currectPage,user_uuid);
    }

    @Override
    public void getDynamicListResult(PostTotalDataBean postTotalDataBean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void onDeletePostResult(int choosePosition) {

    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {

    }

    @Override
    public void getAttentionListResult(AttentionListBean attentionListBean) {
        // Both animations are ended whichever one started the request.
        easyRefreshLayout.loadMoreComplete();
        easyRefreshLayout.refreshComplete();
        totalPage = attentionListBean.getTotalPage();
        // Only a non-null empty list clears the adapter and shows no_data, and only when it is not
        // a load-more page. A null list goes to the else branch.
        if (!loadMore && attentionListBean.getList() != null && attentionListBean.getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            attentionListAdapter.getData().clear();
            attentionListAdapter.notifyDataSetChanged();
        } else {
            no_data.setVisibility(View.GONE);
            if (loadMore){
                // A load-more page is appended after the existing rows. A first page or refresh
                // replaces them.
                attentionListAdapter.addData(attentionListBean.getList());
            }else {
                attentionListAdapter.setNewData(attentionListBean.getList());
            }
        }
    }
}
