/*
 * Shows a paged list of companies linked to one user, fetched directly from the API service rather
 * than through a presenter. The list loads only when ComUtil.isVip() is true; otherwise a mask
 * offers the membership page, plus a share route when BaseApplication.SHOW_FREE_VIP is set. init
 * reads the user_uuid argument, wires the list and listeners, and then updatePermissionView
 * chooses between loading and masking. Pull-to-refresh is disabled, so after the first page
 * further pages come only from load-more. Load-more sets isLoadingMore, which makes
 * loadRelatedCompanies request pageIndex + 1 and append the result. Each successful response also
 * updates totalPages and the company count on the host BossDetailActivity's tab.
 */
package com.briratix.module_searchboss.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.briratix.module_searchboss.adapter.RelatedCompanyAdapter;
import com.briratix.module_searchboss.presenter.joinProject.JoinProjectPresenter;
import com.briratix.module_searchboss.presenter.joinProject.JoinProjectView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.RelatedCompanyBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.HashMap;

public class RelatedCompanyFragment extends BaseFragment{

    /**
     * Page count from the last successful response. While it is still 0, load-more reports no more
     * data, because pageIndex starts at 1 and 1 >= 0.
     */
    private  int totalPages = 0;
    private SmartRefreshLayout refreshLayout;
    public  MyRefreshHeader refreshHeader;
    private View noDataView;

    private RecyclerView recyclerView;
    private RelatedCompanyAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The user whose related companies are requested; init reads it from the argument bundle and
     * sends it as user_uuid.
     */
    private String userUuid;
    /**
     * Last page shown in the list. A load-more request asks for the page after it, and this value
     * only advances when that page arrives with status 1 and a non-zero total.
     */
    private int pageIndex = 1;
    /**
     * True means request pageIndex + 1 and append the result; false means request pageIndex and
     * replace the list. Only onRefresh sets it back to false.
     */
    private boolean isLoadingMore = false;
    private LinearLayout permissionsMask;
    private TextView vipPayText;
    private ImageButton vipFreeButton;

    @Override
    public int getLayoutId() {
        return R.layout.related_company_layout;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    public JoinProjectView.Presenter newPresenter() {
        return new JoinProjectPresenter(mContext);
    }

    /**
     * Supplies no view implementation, because the subscriber in loadRelatedCompanies handles
     * responses itself.
     */
    public JoinProjectView.View newView() {
        return null;
    }

    /**
     * Stores the uuid under user_uuid, the key init reads back. A fragment created without these
     * arguments has a null getArguments(), and init throws.
     */
    public static RelatedCompanyFragment newInstance(String userUuid) {
        Bundle bundle = new Bundle();
        RelatedCompanyFragment relatedCompanyFragment = new RelatedCompanyFragment();
        bundle.putString("user_uuid", userUuid);
        relatedCompanyFragment.setArguments(bundle);
        return relatedCompanyFragment;
    }

    @Override
    public void init(View view) {
        userUuid = getArguments().getString("user_uuid");

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        permissionsMask = view.findViewById(R.id.ll_permissions_mask);
        vipPayText = permissionsMask.findViewById(R.id.tv_get_vip_pay);
        vipFreeButton = permissionsMask.findViewById(R.id.ib_get_vip_free);

        adapter = new RelatedCompanyAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        initListeners();

        // Runs last because it may start a request whose callbacks use the adapter, noDataView and
        // refreshLayout, so these must already be set up.
        updatePermissionView();
    }

    /**
     * Members get the list and the first request; non-members get the mask, no request is made,
     * and the list stays empty.
     */
    private void updatePermissionView() {
        if (ComUtil.isVip()) {
            permissionsMask.setVisibility(View.GONE);
            loadRelatedCompanies();
        } else {
            permissionsMask.setVisibility(View.VISIBLE);
            if (BaseApplication.SHOW_FREE_VIP) {
                vipFreeButton.setVisibility(View.VISIBLE);
            } else {
                vipFreeButton.setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        // With refresh disabled the pull gesture reaches only onLoadMore; the first page comes
        // from updatePermissionView instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3, two load-mores fetch pages 2 and 3 and pageIndex
                // reaches 3. A third load-more then shows the no-more-data footer without making a
                // request.
                if (pageIndex >= totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Set before the request so loadRelatedCompanies asks for pageIndex + 1 and
                    // the response handler appends instead of replacing.
                    isLoadingMore = true;
                    loadRelatedCompanies();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = false;
                pageIndex = 1;
                loadRelatedCompanies();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the child with id layout navigate. The item's id is turned into a
                // string and passed as uuid, together with showType 6.
                if(view.getId() == R.id.layout)
                ARouter.getInstance().build("/quate/BaseDetailNewActivity")
                        .withString("uuid", ""+((RelatedCompanyBean.ListBean)RelatedCompanyFragment.this.adapter.getData().get(position)).getId())
                        .withInt("showType", 6)
                        .navigation();
            }
        });

        vipPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to the login route with request code 1 instead of
                // the membership page.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation(getActivity(), 1);
                    return;
                }
                ARouter.getInstance().build("/membership/MemberShipCenterActivity")
                        .withBoolean("enterSpecialPage", true)
                        .navigation();
            }
        });
        vipFreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
            }
        });
    }

    public void loadRelatedCompanies(){
        HashMap<String, String> param = new HashMap<>();
        param.put("user_uuid", userUuid);
        param.put("num", "10");
        // 加载更多时请求下一页
        param.put("index", ""+(isLoadingMore ? pageIndex + 1 : pageIndex));
        // The token is computed while the map holds only user_uuid, num and index; time and
        // access_token are added after it.
        String time = String.valueOf(ComUtil.getTimestamp());
        String accessToken = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", accessToken);
        RetrofitClient.getApiService()
                .getRelatedCompanies(param)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(getActivity(), DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast: a payload of any other type throws ClassCastException
                        // here.
                        handleResponse((BaseResponse<RelatedCompanyBean>) o);
                    }

                    public void handleResponse(BaseResponse<RelatedCompanyBean> value) {
                        super.onNext(value);
                        // Only status 1 changes the list; any other status just stops whichever
                        // loading indicator is active.
                        if(value.getStatus() == 1){
                            ((BossDetailActivity)RelatedCompanyFragment.this.getActivity()).setTab(1, value.getData().getCompany_count());
                            totalPages = value.getData().getTotalPage();
                                // A total of 0 shows the no-data view and leaves the adapter and
                                // the loading indicator as they are.
                                if(totalPages == 0){
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                else{
                                    noDataView.setVisibility(View.GONE);
                                    if (isLoadingMore) {
                                        // pageIndex advances only once the next page has arrived,
                                        // so a failed load-more asks for the same page again next
                                        // time.
                                        pageIndex++;
                                        adapter.addData(value.getData().getList());
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        adapter.setNewData(value.getData().getList());
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            } else if (isLoadingMore) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more keeps the existing list; any other failure shows the
                        // no-data view.
                        if (isLoadingMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
