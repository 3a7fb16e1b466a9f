/*
 * Lists extra detail rows for one item. init reads ppid, symbol and showType from the intent,
 * titles the toolbar with symbol or a default label, attaches a vertical list with dividers and
 * asks the presenter for the data. The presenter answers through getMoreBaseDetail, whose list
 * replaces the adapter's contents.
 */
package com.briratix.module_quate.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.ProjectBaseInfoAdapter;
import com.briratix.module_quate.presenter.baseDetailPresenter.BaseDetailPresenter;
import com.briratix.module_quate.presenter.baseDetailPresenter.BaseDetailView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;

import java.util.List;

@Route(path = "/quate/ProjectBaseInfoActivity")
public class ProjectBaseInfoActivity extends BaseActivity<BaseDetailView.View, BaseDetailView.Presenter>
        implements BaseDetailView.View {

    private String ppid;
    private String symbol;
    private int showType;

    private RecyclerView recyclerView;

    private ProjectBaseInfoAdapter infoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_projectbaseinfo);
    }

    @Override
    public BaseDetailView.Presenter createPresenter() {
        return new BaseDetailPresenter(this);
    }

    @Override
    public BaseDetailView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        ppid = getIntent().getStringExtra("ppid");
        symbol = getIntent().getStringExtra("symbol");
        // -1 marks a missing extra; loadBaseInfo then sends type "1".
        showType = getIntent().getIntExtra("showType", -1);

        if (!TextUtils.isEmpty(symbol)) {
            setTitle(symbol);
        } else {
            setTitle("基本信息");
        }
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        infoAdapter = new ProjectBaseInfoAdapter();
        // The adapter must be assigned before loadBaseInfo, since the result callback writes
        // straight into infoAdapter.
        recyclerView.setAdapter(infoAdapter);
        loadBaseInfo();
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }
        });

    }

    private void loadBaseInfo() {
        System.out.println("id===========" + ppid);
        System.out.println("showType===========" + showType);
        // e.g. with no extra the call is ("1", ppid), while showType 6 from the detail screen
        // gives ("6", ppid), where ppid is the numeric project id as text.
        if (showType == -1) {
            getPresenter().getMoreBaseDetail("1", ppid);
        } else {
            getPresenter().getMoreBaseDetail(showType + "", ppid);
        }

    }

    /**
     * Only the more-detail callback is used; the others exist because the view interface is shared
     * with the detail screen.
     */
    @Override
    public void getprojectDisclosureResult(DisclosureBean result) {

    }

    @Override
    public void getprojectDisclosureNewResult(DisclosureBean result) {

    }

    /**
     * Each answer replaces the whole list rather than appending to it.
     */
    @Override
    public void getMoreBaseDetail(List<BaseInfoMoreBean> result) {
        infoAdapter.setNewData(result);
    }

    @Override
    public void onError() {

    }
}
