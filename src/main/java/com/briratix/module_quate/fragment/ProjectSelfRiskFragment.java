/*
 * Shows a pull-to-refresh list for a project's risk tab, with a fixed disclaimer footer. On first
 * display it starts an automatic refresh. A refresh resets the page to 1, and load-more moves to
 * the next page only while currentPage is below totalPages. Both paths end in loadData, which
 * replaces the list with two empty placeholder rows and closes both indicators; no presenter is
 * created.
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
import com.briratix.module_quate.adapter.SelfRiskAdapter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProjectSelfRiskFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private EasyRefreshLayout refreshLayout;

    private SelfRiskAdapter adapter;

    public MyRefreshHeader refreshHeader;
    private View noMoreView;
    private View noDataView;
    public LinearLayoutManager layoutManager;
    /**
     * With totalPages 0 and currentPage 1, onLoadMore takes the else branch and only closes the
     * load-more indicator.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    private boolean loadingMore = false;

    private int riskType = 0;

    private String projectUuid;

    /**
     * The no-argument constructor leaves riskType at 0 and projectUuid null.
     */
    public ProjectSelfRiskFragment() {
        super();
    }

    /**
     * The risk type and project uuid come only from this constructor, not from arguments.
     */
    @SuppressLint("ValidFragment")
    public ProjectSelfRiskFragment(int type, String projectUuid) {
        super();
        this.riskType = type;
        this.projectUuid = projectUuid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_selfrisk;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init(View view) {
        //初始化 view
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        adapter = new SelfRiskAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata, null);

        TextView noMoreText = (TextView) noMoreView.findViewById(R.id.no_more);
        noMoreText.setText("提示：风险提示中的数据是基于公开信息通过风险模型大数据分析后的结果，仅供用户参考，并不代表链眼的任何明示、暗示之观点或保证。若因参考、使用该信息造成损失的，由用户自行负责，链眼不承担任何责任。");
        // The disclaimer footer is added once, in init, and is not added again on any reload.
        adapter.addFooterView(noMoreView);
        setupRefresh();
    }

    private void setupRefresh() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LIMIT_FIVE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                //还有下一页时才加载
                if (currentPage < totalPages) {
                    //表示页码加1
                    currentPage++;
                    //设置正在加载更多
                    loadingMore = true;
                    //加载数据
                    loadData();
                } else {
                    refreshLayout.loadMoreComplete();
                    //没有更多数据
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // A refresh clears the load-more flag and resets to page 1, so the next load-more
                // would ask for page 2.
                loadingMore = false;
                currentPage = 1;
                loadData();
            }
        });
    }

    private void loadData() {
        // 用两条空数据占位填充列表
        List<String> list = new ArrayList<>();
        // setNewData replaces the data rather than appending, so after any load the list holds
        // exactly two placeholder rows.
        for (int i = 0; i < 2; i++) {
            list.add("");
        }
        adapter.setNewData(list);
        // Both completion calls run whichever gesture started the load, so neither the refresh nor
        // the load-more indicator stays active.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
    }

    @Override
    public void onFragmentFirst() {
        // autoRefresh goes through onRefreshing to loadData, so this needs init to have run
        // setupRefresh and set refreshLayout first.
        refreshLayout.autoRefresh();

    }
}
