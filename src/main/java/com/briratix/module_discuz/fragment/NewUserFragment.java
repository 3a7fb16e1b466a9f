/*
 * Shows a newcomer post list with a header of four tab buttons and a footer button, each of which
 * opens another activity with a title and a type extra. The list is filled through
 * pull-to-refresh: onFragmentFirst, autoRefresh and the refresh listener all lead to
 * loadNewUserV3, which asks the DiscuzV3Presenter for the list. The result comes back through
 * getNewUserResultV3 and goes into the NewUserV3Adapter. The RecyclerView starts hidden and is
 * shown only after a non-empty result, while an empty result shows the no-data view instead. An
 * EventBus message equal to AppConstants.CODE_AC_UPPER and a delete result both reload the list,
 * and tapped rows open PostDetailActivity or MoreNewUserInfoActivity.
 */
package com.briratix.module_discuz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.MoreNewUserInfoActivity;
import com.briratix.module_discuz.activity.MoreNewUserInfoV3Activity;
import com.briratix.module_discuz.activity.NewUserTypeV3Activity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.NewUserV3Adapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzV3Presenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzV3View;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserFragment extends BaseLazyFragment implements DiscuzV3View.View {

    private SmartRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private NewUserV3Adapter newUserAdapter;
    private List<PostDataBean> postList = new ArrayList<>();
    private int unusedIndex = 0;
    private int unusedOffset = 0;
    private int pageIndex = 1;
    /**
     * Chooses between appending and replacing rows in getNewUserResultV3; the refresh listener is
     * the only writer, and it always sets false.
     */
    private boolean isLoadMore = false;
    /**
     * The cate argument passed to newInstance, read back in init.
     */
    private int category = 0;

    private View headerView;
    private View footerView;
    private View noDataView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    /**
     * Stores cate in the arguments Bundle rather than a field, so the value survives when the
     * system recreates the fragment; init reads it back.
     */
    public static NewUserFragment newInstance(int cate) {
        Bundle args = new Bundle();
        NewUserFragment factoryFragment = new NewUserFragment();
        args.putInt("cate", cate);
        factoryFragment.setArguments(args);
        return factoryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_newuser;
    }

    public DiscuzV3View.Presenter newPresenter() {
        return new DiscuzV3Presenter(getContext());
    }

    public DiscuzV3View.View asView() {
        return this;
    }

    @Override
    public void init(View view) {

        // The header and footer must exist before they are added to the adapter below;
        // setupHeaderView can already use tabClickListener because field initializers run during
        // construction, before init.
        setupHeaderView();
        setupFooterView();

        // Relies on the Bundle set by newInstance; a Bundle without the key gives 0.
        category = getArguments().getInt("cate");
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        // Stays hidden until getNewUserResultV3 receives a non-empty list.
        recyclerView.setVisibility(View.GONE);
        noDataView = view.findViewById(R.id.no_data);

        newUserAdapter = new NewUserV3Adapter();

        // The header and footer are adapter rows around the data rows, so replacing the list
        // leaves them in place.
        newUserAdapter.addHeaderView(headerView);
        newUserAdapter.addFooterView(footerView);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newUserAdapter);

        // No request is made here; the first load comes from the autoRefresh in onFragmentFirst.
        onClick();
    }

    private void setupHeaderView() {
        // Inflated with no parent; it becomes part of the list only through addHeaderView in init.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.discuz_item_new_head, null);
        headerView.findViewById(R.id.btn_exchange).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.btn_wallet).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.btn_pool).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.btn_otc).setOnClickListener(tabClickListener);
    }

    private void setupFooterView() {
        // The footer button opens MoreNewUserInfoV3Activity with type "1", which differs from the
        // "2" to "5" used by the header tabs.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.discuz_item_new_footer, null);
        footerView.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MoreNewUserInfoV3Activity.class);
                intent.putExtra("title", "新手区");
                intent.putExtra("type", "1");
                startActivity(intent);

            }
        });
    }

    /**
     * A single listener shared by the four header buttons, which it tells apart by view id; each
     * one opens NewUserTypeV3Activity with its own title and a type string from "2" to "5". An id
     * matching none of the four does nothing.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.btn_exchange) {
                Intent intent = new Intent(getContext(), NewUserTypeV3Activity.class);

                intent.putExtra("title", "交易所");
                intent.putExtra("type", "2");
                startActivity(intent);
            } else if (id == R.id.btn_wallet) {
                Intent intent = new Intent(getContext(), NewUserTypeV3Activity.class);

                intent.putExtra("title", "钱包");
                intent.putExtra("type", "3");
                startActivity(intent);
            } else if (id == R.id.btn_pool) {
                Intent intent = new Intent(getContext(), NewUserTypeV3Activity.class);

                intent.putExtra("title", "矿池");
                intent.putExtra("type", "4");
                startActivity(intent);
            } else if (id == R.id.btn_otc) {
                Intent intent = new Intent(getContext(), NewUserTypeV3Activity.class);

                intent.putExtra("title", "OTC");
                intent.putExtra("type", "5");
                startActivity(intent);
            }

        }
    };


    public static int REQUEST_CODE = 1002;


    /**
     * Attaches the refresh listener and the row child-click listener; it needs newUserAdapter, so
     * init calls it last.
     */
    private void onClick() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh resets the paging state and reloads through loadNewUserV3.
                isLoadMore = false;
                pageIndex = 1;
                loadNewUserV3();
            }


        });


        newUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on the card body, content, forward area or title open the detail screen
                // with the item's post_uuid.
                if (view.getId() == R.id.layout ||
                        view.getId() == R.id.content_img_layout ||
                        view.getId() == R.id.content) {
                    openPostDetail(newUserAdapter.getData().get(position).getPost_uuid());

                } else if (view.getId() == R.id.forward_layout ||
                        view.getId() == R.id.content_title) {

                    String p_uuid = newUserAdapter.getData().get(position).getPost_uuid();
                    openPostDetail(p_uuid);
                } else if (view.getId() == R.id.more) {
                    // The more button opens MoreNewUserInfoActivity with the row's newbies_uuid
                    // and uses the row's name as the title.
                    Intent intent = new Intent(getContext(), MoreNewUserInfoActivity.class);
                    intent.putExtra("newbies_uuid", newUserAdapter.getData().get(position).getNewbies_uuid());
                    intent.putExtra("title", newUserAdapter.getData().get(position).getName());
                    startActivity(intent);


                }

            }
        });

    }

    /**
     * Shared by both post-detail branches; the uuid travels in a Bundle under the key post_uuid.
     */
    private void openPostDetail(String p_uuid) {

        Intent intent = new Intent(getContext(), PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("post_uuid", p_uuid);
        intent.putExtras(bundle);
        startActivity(intent);


    }


    @Override
    public void onFragmentFirst() {
        // Skips the refresh if init has not yet assigned refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }

    }

    private void loadNewUser() {
        noDataView.setVisibility(View.GONE);
        ((DiscuzV3View.Presenter) getPresenter()).getNewUser(1, "");
    }

    private void loadNewUserV3() {
        // Hides the placeholder before each request and asks for the list with fixed arguments;
        // the list result arrives in getNewUserResultV3.
        noDataView.setVisibility(View.GONE);
        ((DiscuzV3View.Presenter) getPresenter()).getNewUserV3("1", 10, 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

        // Reloads the list only when the event's message equals AppConstants.CODE_AC_UPPER; any
        // other message is ignored.
        if (baseEventBean.getmMsg() == AppConstants.CODE_AC_UPPER) {
            loadNewUserV3();

        }

    }


    @Override
    public void onError(String message) {
        // A failed request only ends the refresh indicator; the rows and view visibility stay as
        // they were.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

    }


    @Override
    public void onDeletePostResult() {
        // Reloads the list so it reflects the deletion.
        loadNewUserV3();
    }


    @Override
    public void releaseContentResult(String uuid) {
        // Shows the returned uuid as a toast, but only when it is non-empty.
        if (!TextUtils.isEmpty(uuid)) {
            ToastUtil.initToast(uuid);
        }

    }


    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {


    }

    @Override
    public void getNewUserResultV3(NewUserBeanListV3 newUserBeanListV3) {

        if (refreshLayout != null) {
            // Ends the refresh indicator before the result is handled, whichever branch runs.
            refreshLayout.finishRefresh();
        }
        // A non-null empty list clears the data rows and shows the placeholder without changing
        // the RecyclerView's visibility; a null list goes to the else branch.
        if (newUserBeanListV3.getList() != null && newUserBeanListV3.getList().size() == 0) {
            //没有数据的情况

            noDataView.setVisibility(View.VISIBLE);
            newUserAdapter.getData().clear();
            newUserAdapter.notifyDataSetChanged();
        } else {
            List<NewUserBeanListV3.ListBean> listBeans = newUserBeanListV3.getList();

            noDataView.setVisibility(View.GONE);


            // Appends when isLoadMore is set; otherwise the new rows replace the current ones.
            if (isLoadMore) {
                newUserAdapter.addData(listBeans);
            } else {
                newUserAdapter.setNewData(listBeans);
            }
            // The only place the list is made visible again after init hid it.
            recyclerView.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public void getNewUserResultV3All(NewUserBeanV3All newUserBeanV3All) {

    }


    @Override
    public void autoRefresh() {
        super.autoRefresh();
        // Each view is checked separately because both stay null until init runs; before then,
        // only the base-class work happens.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();

        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a refresh still showing when the page is paused.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in init, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
