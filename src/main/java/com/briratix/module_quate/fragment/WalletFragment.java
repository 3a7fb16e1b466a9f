/*
 * Shows a paged list of user entries under a title row, loaded through DiscuzV3Presenter, and
 * opens a detail screen when an entry's child view is tapped. init reads type and title from the
 * arguments and asks for page 1. It then attaches an endless-scroll listener that requests further
 * pages while page is below the totalPage from the last response. getNewUserResultV3 turns each
 * response into adapter rows, appending when loadingMore is set and replacing otherwise. The type
 * argument does not change the request; it only picks the showType passed to the detail screen.
 */
package com.briratix.module_quate.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.adapter.NewUserTypeAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzV3Presenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzV3View;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;
import com.lorlavio.lib_common.bean.discuz.NewUserTypeBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseLazyFragment implements DiscuzV3View.View {
    private NewUserTypeAdapter adapter;
    public LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    public EndlessRecyclerOnScrollListener scrollListener;
    private String type;
    private String title;
    private View noDataView;
    private boolean loadingMore = false;
    private int totalPage = 0;
    private int page = 1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * The "type" and "title" keys must match those read in init. The title becomes the text of the
     * header row added to each non-empty page.
     */
    public static WalletFragment newInstance(String type, String title) {
        WalletFragment fragment = new WalletFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_wallet;
    }

    public DiscuzV3View.Presenter newPresenter() {
        return new DiscuzV3Presenter(getContext());
    }

    public DiscuzV3View.View newView() {
        return this;
    }


    @Override
    public void init(View view) {
        type = getArguments().getString("type");
        title = getArguments().getString("title");
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new NewUserTypeAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first page is requested before the scroll listener exists, with page still 1 and
        // loadingMore false, so its result replaces the rows.
        requestUsers();
        setupListeners();
    }


    private void setupListeners() {
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // With totalPage 3, scrolling to the end at pages 1 and 2 fetches pages 2 and 3.
                // At page 3 nothing is requested and the flag is cleared.
                if (page < totalPage) {
                    page++;
                    requestUsers();
                    loadingMore = true;
                } else {
                    loadingMore = false;
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only TYPE_OTHER rows react. The row's object is cast to OtherListBean to get the
                // id sent as "uuid".
                NewUserTypeBean bean = WalletFragment.this.adapter.getData().get(position);
                switch (bean.getType()) {
                    case NewUserTypeAdapter.TYPE_OTHER:
                        String uuid = ((NewUserBeanListV3.OtherListBean)(bean.getObj())).getId();
                        System.out.println("mType========"+ type);
                        // types "2" and "5" open the detail page with show type 7, all others with 9
                        if ("2".equals(type) || "5".equals(type)) {
                            System.out.println("llllllllllll");
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity").withString("uuid",uuid).withInt( "showType", 7).navigation();
                        } else {
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity").withString("uuid",uuid).withInt( "showType", 9).navigation();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Every request sends the fixed arguments "3" and 20 with the current page, whatever type this
     * fragment was created with.
     */
    private void requestUsers() {
        ((DiscuzV3View.Presenter) getPresenter()).getNewUserV3("3", 20, page);
    }

    @Override
    public void releaseContentResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void getNewUserResult(NewUserBeanList bean) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDeletePostResult() {
        // After a delete, the current page is fetched again. The loadingMore flag left from the
        // last scroll decides whether that page replaces or appends the rows.
        requestUsers();
    }

    @Override
    public void getNewUserResultV3(NewUserBeanListV3 bean) {
        List<NewUserTypeBean> lists = new ArrayList<>();
        totalPage = bean.getTotalPage();
        if (!bean.getOtherList().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // Each non-empty page starts with its own title row, so an appended page adds another
            // header between the pages.
            lists.add(new NewUserTypeBean(NewUserTypeAdapter.TYPE_TITLE, title));
            for (NewUserBeanListV3.OtherListBean listBean : bean.getOtherList()) {
                lists.add(new NewUserTypeBean(NewUserTypeAdapter.TYPE_OTHER, listBean));
            }
            if (loadingMore) {
                adapter.addData(lists);
            } else {
                adapter.setNewData(lists);
            }

        } else {
            // An empty page hides the whole list, even during load-more, but leaves the adapter's
            // rows in place.
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void getNewUserResultV3All(NewUserBeanV3All bean) {

    }
}
