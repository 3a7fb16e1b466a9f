/*
 * Shows a project's surrounding-risk list in a pull-to-refresh RecyclerView with a fixed
 * disclaimer footer. When the lazy fragment is first shown it starts a refresh, and both refresh
 * and load-more send one presenter request keyed by riskType and projectUuid. The presenter
 * answers through the ProjectRiskView.View callbacks, and the success and error callbacks both end
 * whichever refresh or load-more is running.
 */
package com.briratix.module_quate.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.AroundRiskAdapter;
import com.briratix.module_quate.presenter.riskpresenter.ProjectRiskPresenter;
import com.briratix.module_quate.presenter.riskpresenter.ProjectRiskView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.quate.RiskMonitorListBean;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.view.MyRefreshHeader;

/**
 * The lint warning is suppressed because the class has a constructor with arguments; a fragment
 * recreated by the system through the no-argument constructor keeps riskType 0 and projectUuid
 * null.
 */
@SuppressLint("ValidFragment")
public class ProjectAroundRiskFragment extends BaseLazyFragment implements ProjectRiskView.View {

    private AroundRiskAdapter adapter;
    public MyRefreshHeader refreshHeader;
    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private View noDataView;
    private EasyRefreshLayout refreshLayout;
    private View footerView;
    private int offset = 0;
    private int currentPage = 1;
    private boolean isLoading = false;
    private int riskType = 0;
    private String projectUuid;

    /**
     * The presenter built here is later cast to ProjectRiskView.Presenter in requestRiskList, so
     * both methods must stay in step.
     */
    @Override
    public BasePresenter createPresenter() {
        return createProjectPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return createProjectView();
    }

    /**
     * With this constructor riskType stays 0 and projectUuid stays null, and those values are sent
     * with every request.
     */
    public ProjectAroundRiskFragment() {
        super();
    }

    /**
     * riskType and projectUuid are set only here and are passed unchanged to every risk-list
     * request.
     */
    @SuppressLint("ValidFragment")
    public ProjectAroundRiskFragment(int riskType, String projectUuid) {
        this.riskType = riskType;
        this.projectUuid = projectUuid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_selfrisk;
    }

    public ProjectRiskView.Presenter createProjectPresenter() {
        return new ProjectRiskPresenter(mContext);
    }

    public ProjectRiskView.View createProjectView() {
        return this;
    }

    @Override
    public void init(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new AroundRiskAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        // The footer is inflated with no parent, so the root layout parameters from its XML are
        // not applied.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata, null);
        ((TextView) footerView.findViewById(R.id.no_more)).setText("提示：风险提示中的数据是基于公开信息" +
                "通过风险模型大数据分析后的结果，" +
                "仅供用户参考，" +
                "并不代表示例应用的任何明示、暗示之观点或保证。" +
                "若因参考、使用该信息造成损失的，" +
                "由用户自行负责，" +
                "示例应用不承担任何责任。");
        // The disclaimer is added as an adapter footer, so it scrolls with the list and sits below
        // the last row.
        adapter.addFooterView(footerView);
        initRefreshListeners();
    }

    private void initRefreshListeners() {
        // Load-more uses the library's advance mode, with AppConstants.LIMIT_FIVE as its setting.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LIMIT_FIVE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                requestRiskList();
            }

            @Override
            public void onLoadMore() {
                // Refresh and load-more send the same request with the same two arguments; no page
                // or offset is passed, so both fetch by riskType and projectUuid alone.
                requestRiskList();
            }
        });
    }

    /**
     * The cast only succeeds if the presenter from createPresenter implements
     * ProjectRiskView.Presenter.
     */
    private void requestRiskList() {
        ((ProjectRiskView.Presenter) getPresenter()).getRiskList(riskType, projectUuid);
    }

    /**
     * The first load goes through the refresh listener rather than calling the presenter directly,
     * so the header animation and the request stay together.
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();
    }

    /**
     * The empty callbacks below are required by ProjectRiskView.View and have no effect in this
     * screen.
     */
    @Override
    public void getRiskMonitorListResult(RiskMonitorListBean data) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean data) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean data) {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean data) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getManyAddRiskResult(AttentionQuickBean data) {

    }

    @Override
    public void getManyAddRiskResultFaile(int tag) {

    }

    /**
     * Both completion calls run because this one callback answers refresh and load-more alike, and
     * the fragment does not record which one started the request.
     */
    @Override
    public void getRiskListResult(RiskBean data) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
    }

    /**
     * A failed request ends both states in the same way, so neither the refresh header nor the
     * load-more indicator stays active after an error.
     */
    @Override
    public void onError(String msg) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
    }
}
