/*
 * Fans list screen that sets up a vertical RecyclerView with a UserFansAdapter inside an
 * EasyRefreshLayout and keeps the page state for pull-to-refresh and load-more. It has no
 * presenter or view binding, and its page loads all go through loadData.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_main.adapter.UserFansAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;

/**
 * Description:粉丝界面
 */

public class UserFansActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private UserFansAdapter adapter;
    /**
     * 1-based page index: a refresh sets it back to 1 and each accepted load-more adds one.
     */
    private int pageNo=1;

    /**
     * Tells a caller of loadData whether the page should be appended (true) or replace the list
     * (false).
     */
    private boolean loadingMore=false;
    private TextView no_data;
    private EasyRefreshLayout refreshLayout;
    /**
     * Starts at 0 and is not assigned in this class, so load-more takes its else branch whenever
     * totalPage is not above pageNo.
     */
    private int totalPage=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_fans);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null for both presenter and view means this screen has no presenter to call.
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
        refreshLayout = (EasyRefreshLayout)findViewById(R.id.easylayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        no_data=(TextView)findViewById(R.id.no_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserFansAdapter();
        recyclerView.setAdapter(adapter);

        onClick();
    }

    private void onClick() {

        setiOnclik(new IOnclik() {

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

            @Override
            public void onBack() {
                UserFansActivity.this.finish();
            }

            @Override
            public void OnClickRight() {

            }
        });

        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        //设置刷新
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with pageNo 1 and totalPage 3, pageNo becomes 2 and loadData runs; at
                // pageNo 3 the footer is just closed.
                if (pageNo<totalPage) {
                    pageNo++;
                    loadingMore=true;
                    loadData();
                }else{
                    refreshLayout.loadMoreComplete();
                    loadingMore=false;
                }
            }

            @Override
            public void onRefreshing() {
                // A refresh always restarts from page 1 in replace mode, whatever load-more had
                // reached.
                loadingMore=false;
                pageNo=1;
                loadData();
            }
        });
    }

    private void loadData() {
    }
}
