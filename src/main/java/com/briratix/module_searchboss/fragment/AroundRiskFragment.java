/*
 * Shows a paged, pull-to-refresh list of risk text rows for one uuid, with a fixed notice footer
 * below the rows. init reads the arguments written by newInstance and wires the list, and the
 * first time the fragment is shown autoRefresh starts a load. Refresh and load-more both go
 * through loadRiskList to the presenter, which answers with getRiskListResult or onError. The page
 * and loadingMore fields are shared between the request and these callbacks; loadingMore is set
 * before each request and decides whether results replace or append, and whether a failure steps
 * page back.
 */
package com.briratix.module_searchboss.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.adapter.SelfRiskAdapter;
import com.briratix.module_searchboss.presenter.riskpresenter.RiskPresenter;
import com.briratix.module_searchboss.presenter.riskpresenter.RiskView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.view.MyRefreshHeader;

public class AroundRiskFragment extends BaseLazyFragment implements RiskView.View {

    @Override
    public BasePresenter createPresenter() {
        // The base class uses this presenter; loadRiskList casts getPresenter() to
        // RiskView.Presenter, which holds because a RiskPresenter is returned here.
        return createRiskPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return createRiskView();
    }


    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SelfRiskAdapter adapter;
    public LinearLayoutManager layoutManager;
    public MyRefreshHeader refreshHeader;
    private int initialPage = 0;
    /**
     * Page numbers start at 1; refresh resets to 1 and each load-more adds one.
     */
    private int page = 1;
    private View noDataView;
    /**
     * Must stay in step with the request in flight; the callbacks read it to decide replace versus
     * append, so it assumes one request at a time.
     */
    private boolean loadingMore = false;
    private int type = 0;
    private String uuid;
    private int riskType = 2;
    private View footerView;

    public AroundRiskFragment() {
    }

    /**
     * The Bundle keys written here must match the ones init reads back.
     */
    public static AroundRiskFragment newInstance(int risktype, String uuid,
                                                         int type) {
        Bundle args = new Bundle();
        AroundRiskFragment fragment = new AroundRiskFragment();
        args.putString("uuid", uuid);
        args.putInt("risktype", risktype);
        args.putInt("type", type);


        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_selfrisk;
    }



    public RiskView.Presenter createRiskPresenter() {
        return new RiskPresenter(mContext);
    }

    public RiskView.View createRiskView() {
        return this;
    }


    @Override
    public void init(View view) {

        // The "risktype" argument is stored in riskType and "type" in type; getRiskList takes
        // riskType before type.
        riskType = getArguments().getInt("risktype");
        type = getArguments().getInt("type");
        uuid = getArguments().getString("uuid");

        refreshLayout =  view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new SelfRiskAdapter();


        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);

        // The footer is added once and kept apart from the row data, so it stays below the rows
        // after setNewData or addData.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata,null);
        TextView footerTxt =  footerView.findViewById(R.id.no_more);

        footerTxt.setText("提示：风险提示中的数据是基于公开信息通过风险模型大数据分析后的结果，仅供用户参考，并不代表示例平台的任何明示、暗示之观点或保证。若因参考、使用该信息造成损失的，由用户自行负责，示例平台不承担任何责任。");

        adapter.addFooterView(footerView);

        setupRefresh();
    }


    private void setupRefresh(){

        // Load-more runs in the library's advance mode, using AppConstants.LOAD_MORE_ADVANCE_COUNT
        // as its count.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LOAD_MORE_ADVANCE_COUNT);

        // Refresh requests the first page and replaces the rows; load-more requests the next page
        // and appends.
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                page = 1;
                loadingMore = false;
                loadRiskList();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadingMore = true;
                loadRiskList();

            }
        });
    }


    /**
     * Sends page, riskType, uuid and type exactly as they are stored.
     */
    private void loadRiskList(){
        ((RiskView.Presenter)getPresenter()).getRiskList(page,riskType,uuid,type);

    }


    @Override
    public void onFragmentFirst() {
        // Runs on first display only, and starts the refresh path, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getRiskListResult(RiskBean riskbean) {
        // Both indicators are stopped because the callback serves refresh and load-more alike.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();


        // Only a non-null empty first page shows the empty view and clears the rows; a null list or
        // an empty load-more page goes to the else branch.
        if(!loadingMore && riskbean.getList() != null && riskbean.getList().size() == 0){
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }else{
            noDataView.setVisibility(View.GONE);
            if(loadingMore){
                // An empty load-more page lands here and appends nothing; for example, page 3
                // returning 0 rows leaves page at 3 and the existing rows unchanged.
                adapter.addData(riskbean.getList());
            }else{
                adapter.setNewData(riskbean.getList());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // On error, the existing rows and the empty view are left as they are, and a failed
        // load-more steps page back.
        if (loadingMore) {
            // For example, a load-more from page 2 asks for page 3 and fails; page goes back to 2,
            // so the next load-more asks for page 3 again.
            page--;
        }
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();

    }
}
