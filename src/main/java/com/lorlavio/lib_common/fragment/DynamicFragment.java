/*
 * Shows a paged list of posts for one feed and routes taps on its rows to post detail, forwarding,
 * profiles, follow and like actions. The feed is picked by a uuid sent under a caller-chosen
 * parameter name, plus a type. init reads the fragment arguments, builds the list and calls
 * requestData, which asks the presenter for currentPage; the presenter answers through
 * showPostData, showMessage, showLikeResult or showAttention. While a page load is pending the
 * requesting flag is set, and every row tap handler ignores taps until a response clears it. The
 * EventBus subscription, registered in init and removed in onDestroyView, can stop the spinners or
 * reload page one.
 */
package com.lorlavio.lib_common.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.adapter.DynamicAdapter;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.h.post.PostActionPresenter;
import com.lorlavio.lib_common.h.post.PostContract;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子动态列表，支持分页加载
 */
public class DynamicFragment extends BaseFragment implements PostContract.PostView {


    /**
     * Sent to loadList on every request together with feedParamName and feedType; all three are
     * read once from the arguments in init.
     */
    private String feedUuid;
    private String feedParamName;
    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public MyRefreshHeader refreshHeader;
    private DynamicAdapter adapter;

    /**
     * Hidden at the start of each request and shown again by showMessage, by an empty first page,
     * or by EVENT_STOP_LOADING when no rows are listed.
     */
    private View emptyView; //空页面
    public LinearLayoutManager layoutManager;
    /**
     * showAttention reads this position, so it must be set before the follow request goes out.
     */
    private int clickedPosition = 0; //点击的是第几个
    /**
     * showLikeResult reads this position, so it must be set before the like request goes out.
     */
    private int likedPosition = 0;
    /**
     * Page count from the latest showPostData. While it is still 0 before the first response,
     * load-more finds currentPage 1 not below it and only completes.
     */
    private int totalPage = 0;
    /**
     * 1-based page number passed to loadList; pull refresh and EVENT_REFRESH_LIST reset it to 1,
     * and onLoadMore raises it.
     */
    private int currentPage = 1;
    /**
     * Tells showPostData to append the page instead of replacing the list; only onLoadMore sets
     * it, and only when it actually requests a further page.
     */
    private boolean loadingMore = false;
    /**
     * Starts true, so row taps do nothing until the first response arrives.
     */
    private boolean requesting = true;
    private String feedType;

    /**
     * createPresenter and createView delegate to this method and getViewImpl, so the presenter is
     * a PostActionPresenter and this fragment is its view.
     */
    public PostContract.PostPresenterBase newPresenter () {
        return new PostActionPresenter(getContext());
    }

    public PostContract.PostView getViewImpl () {
        return this;
    }

    @Override
    public int getLayoutId () {
        return R.layout.searchboss_fragment_dynamic;
    }

    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance or be given the same three keys.
        feedUuid = getArguments().getString("uuid");
        feedParamName = getArguments().getString("paramName"); //参数名
        feedType = getArguments().getString("type"); //类型

        refreshLayout = (EasyRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is switched off; page one is reloaded through EVENT_REFRESH_LIST
        // instead.
        refreshLayout.setEnablePullToRefresh(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (View) view.findViewById(R.id.no_data);
        // The adapter starts with no data; rows arrive only through showPostData.
        adapter = new DynamicAdapter(null, getContext(), 8);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        // requestData touches emptyView, so it runs only after the views are bound; onClick then
        // attaches the listeners to refreshLayout and adapter.
        requestData();
        onClick();
    }

    /**
     * paramName is the request key (user_uuid, ppid or coin_uuid) under which uuid is sent; feedType
     * is sent as "type".
     */
    public static DynamicFragment newInstance(String paramName, String uuid, String feedType) {
        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        args.putString("uuid", uuid);
        args.putString("paramName", paramName);
        args.putString("type", feedType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public BasePresenter createPresenter () {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView () {
        return getViewImpl();
    }


    private void onClick() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);// 加载更多模式
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With totalPage 3, reaching the end on pages 1 and 2 requests pages 2 and 3; on
                // page 3 the check fails and load-more just completes.
                if (currentPage < totalPage) {
                    currentPage = currentPage + 1;
                    loadingMore = true;
                    requestData();
                } else {
                    //没有更多数据了
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // A refresh replaces the list, so append mode is cleared before page one is
                // requested.
                loadingMore = false;
                currentPage = 1;
                requestData();
            }
        });
        adapter.setimageOnClick(new DynamicAdapter.ImageOnClick() {
            @Override
            public void imageOnClick(int pos, List<LocalMedia> medias) {
                if (!requesting) {
                    PictureSelector.create(getActivity()).themeStyle(R.style.picture_white_style).openExternalPreview(pos, medias);
                }
            }
        });
        adapter.setimageOnClick(new DynamicAdapter.ImageOnClick() {
            @Override
            public void imageOnClick(int pos, List<LocalMedia> medias) {
                if (!requesting) {
                    PictureSelector.create(getActivity()).themeStyle(R.style.picture_white_style).openExternalPreview(pos, medias);
                }
            }
        });
         adapter.setHTTPClick(new DynamicAdapter.HTTPClick() {
            @Override
            public void httpClick(String httpPath) {
                // Opens the tapped link with an ACTION_VIEW intent, so the system picks the app
                // that handles the URI.
                if(!requesting) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(httpPath));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
            }
        });
        adapter.setiOnForwardClick(new DynamicAdapter.IOnForwardClick() {
            @Override
            public void itemForwardOnclick(int position, String username) {
                if(!requesting) {
                    // An empty username means the forwarded post itself was tapped, so the parent
                    // post's uuid is opened; a named user opens that user's profile by name
                    // instead.
                    if (TextUtils.isEmpty(username)) {
                        openPost(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());

                    } else {

                        ARouter.getInstance()
                                .build("/discuz/PersonalCenterActivity")
                                .withString("user_name", username)
                                .navigation();

                    }
                }
            }
        });
        adapter.setiOnClick(new DynamicAdapter.IOnClick() {
            @Override
            public void itemOnclick(int position) {
                // Passes an empty postUuid, so openPost falls back to this row's own post uuid.
                if(!requesting)
                openPost(position, false, "");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapterhold, View view, int position) {
                if(!requesting) {
                    if (view.getId() == R.id.attention_layout) {
                        if (ComUtil.getLogin()) {
                            // clickedPosition is stored before the follow call so that
                            // showAttention can find the author. Rows whose is_follow is not 0
                            // send no request.
                            clickedPosition = position;

                            if (adapter.getData().get(position).getIs_follow() == 0) {
                                if(adapter.getData().get(position).getUser_data()!= null){
                                ((PostContract.PostPresenterBase) getPresenter()).followUser(adapter.getData().get(position).getUser_data().getUser_uuid());
                                }else{
                                    ToastUtil.initToast("该用户无法添加关注");
                                }
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }
                    } else if (view.getId() == R.id.layout
                            || view.getId() == R.id.content_img_layout
                            || view.getId() == R.id.content) {

                        openPost(position, false, "");
                    } else if (view.getId() == R.id.forward_layout
                            || view.getId() == R.id.forward_content) {
                        // The forwarded area opens the parent post, while the row's own content
                        // areas above open the row's post.
                        String uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPost(position, false, uuid);

                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                        // A row without user data opens no profile.
                        if (adapter.getData().get(position).getUser_data() != null) {
                            ARouter.getInstance()
                                    .build("/discuz/PersonalCenterActivity")
                                    .withString("user_uuid",adapter.getData().get(position).getUser_data().getUser_uuid())
                                    .navigation();
                        }
                    } else if (view.getId() == R.id.share_layout) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            // share set to true sends openPost to the forward screen instead of
                            // the detail screen.
                            openPost(position, true, "");
                        }

                    } else if (view.getId() == R.id.answer_layout) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPost(position, false, "");
                        }
                    } else if (view.getId() == R.id.like_layout) {
                        // likedPosition is recorded before the login check, so a tap that leads to
                        // login still overwrites it.
                        likedPosition = position;
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            ((PostContract.PostPresenterBase) getPresenter()).likePost(adapter.getData().get(position).getPost_uuid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides the empty view and marks a request as pending before asking the presenter for
     * currentPage; showPostData or showMessage later clears requesting.
     */
    private void requestData() {//加载数据
        emptyView.setVisibility(View.GONE);
        requesting = true;
        ((PostContract.PostPresenterBase) getPresenter()).loadList(currentPage,feedParamName,feedUuid,feedType);
    }


    /**
     * Builds the extras for the detail or forward screen from the row at position, with postUuid
     * choosing which post is opened and share choosing the screen.
     */
    private void openPost(int position, boolean share, String postUuid) {

        Bundle mBundle = new Bundle();
        String parentContent = "";
        String parentUsername = "";
        String parentTitle = "";
        String parentUuid = "";
        String parentPostUuid = "";
        String imgurl = "";

        PostDataBean parentPost = adapter.getData().get(position).getParent_post();
        List<ForwardPostBean> list = new ArrayList<>();
        // One ForwardPostBean for each user/content pair that ComUtil.findUser returns for the row
        // content; the row's own author and content are appended last.
        for (Map.Entry<String, String> entry : ComUtil.findUser(adapter.getData().get(position).getContent()).entrySet()) {
            ForwardPostBean bean = new ForwardPostBean();
            bean.setUser_name(entry.getKey());
            bean.setContent(entry.getValue());
            list.add(bean);
        }
        ForwardPostBean bean = new ForwardPostBean();
        bean.setUser_name(adapter.getData().get(position).getUser_data().getName());
        bean.setContent(adapter.getData().get(position).getContent());
        list.add(bean);
        // Parent values are taken only when the parent post has user data; any that stay empty
        // fall back to this row below.
        if (parentPost != null &&   parentPost.getUser_data() != null) {
            if (!TextUtils.isEmpty(parentPost.getContent())) {
                parentContent = parentPost.getContent();
            }
            if (!TextUtils.isEmpty(parentPost.getUser_data().getName())) {
                parentUsername = parentPost.getUser_data().getName();
            }
            if (!TextUtils.isEmpty(parentPost.getTitle())) {
                parentTitle = parentPost.getTitle();
            }
            if (!TextUtils.isEmpty(parentPost.getPost_uuid())) {
                parentPostUuid = parentPost.getPost_uuid();
            }

            // The image prefers the parent's first picture, else the parent author's head image.
            if (parentPost.getPic().size()!=0) {
                imgurl = parentPost.getPic().get(0);
            } else {
                imgurl = parentPost.getUser_data().getHead_img();
            }
        }
        // The list always holds at least the row's own entry here, so this extra is always set.
        if (list != null && list.size() != 0) {
            mBundle.putSerializable("follow_user_comment_list", (Serializable) list);
        }
        if (TextUtils.isEmpty(parentTitle)) {
            parentTitle = adapter.getData().get(position).getTitle();
        }
        // Because parentUuid is never taken from parentPost, parent_uuid is always this item's own post
        // uuid.
        if (TextUtils.isEmpty(parentUuid)) {
            parentUuid = adapter.getData().get(position).getPost_uuid();
        }
        if (TextUtils.isEmpty(parentContent)) {
            parentContent = adapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parentUsername)) {
            parentUsername = adapter.getData().get(position).getUser_data().getName();
        }
        // Same rule for the row itself: first picture if there is one, otherwise the author's head
        // image.
        if (TextUtils.isEmpty(imgurl)) {
            if(adapter.getData().get(position).getPic().size() == 0){
                imgurl = adapter.getData().get(position).getUser_data().getHead_img();
            }else{
                imgurl = adapter.getData().get(position).getPic().get(0);
            }
        }
        String lastPostUuid = adapter.getData().get(position).getPost_uuid();
        mBundle.putString("parent_content", parentContent);
        mBundle.putString("parent_username", parentUsername);
        mBundle.putString("parent_title", parentTitle);
        mBundle.putString("parent_uuid", parentUuid);
        mBundle.putString("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        mBundle.putString("last_post_uuid", lastPostUuid);
        mBundle.putString("parent_post_uuid", parentPostUuid);
        mBundle.putString("imgurl", imgurl);
        mBundle.putBoolean("type", true);
        // A non-empty postUuid, such as a parent post's uuid, wins; otherwise the row's own post
        // is opened.
        if (!TextUtils.isEmpty(postUuid)) {
            mBundle.putString("post_uuid", postUuid);
        } else {
            mBundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }

        // share picks ForwardActivity; every other call opens PostDetailActivity with the same
        // extras.
        if (share) {
            ARouter.getInstance().build("/discuz/ForwardActivity").with(mBundle).navigation();
        } else {
            ARouter.getInstance().build("/discuz/PostDetailActivity").with(mBundle).navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eb) {
        // EVENT_STOP_LOADING ends both spinners and shows the empty view only when no rows are
        // listed, so existing rows stay visible. EVENT_REFRESH_LIST reloads page one and replaces
        // the list. Other messages are ignored.
        if (eb.getmMsg() == AppConstants.EVENT_STOP_LOADING) {
            refreshLayout.loadMoreComplete();
            refreshLayout.refreshComplete();
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (eb.getmMsg() == AppConstants.EVENT_REFRESH_LIST) {
            currentPage = 1;
            loadingMore = false;
            requestData();
        }
    }


    @Override
    public void showLikeResult(SendLikeBean bean) {
        // Updates the row at likedPosition, and the "like" payload lets the adapter rebind only
        // part of the row.
        adapter.getData().get(likedPosition).setIs_like(bean.getIs_my_like());
        adapter.getData().get(likedPosition).setCount_like(bean.getTotal_like());
        adapter.notifyItemChanged(likedPosition, "like");
    }

    @Override
    public void showAttention(AttentionBean bean) {
        // Every row whose author matches the clicked row's author is updated, not just the clicked
        // row. For example, three posts by one user all take the new follow state and are rebound
        // with the attention payload.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(clickedPosition).getUser_data().getUser_uuid().equals(adapter.getData().get(i).getUser_data().getUser_uuid())) {
                adapter.getData().get(i).setIs_follow(bean.getIs_my_follow());
                adapter.notifyItemChanged(i, "attention");
            }
        }
    }

    /**
     * Any reported message shows the empty view, even over rows already listed, and requesting
     * is cleared.
     */
    @Override
    public void showMessage(String msg) {
        requesting = false;
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPostData(PostTotalDataBean data) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        // totalPage is refreshed on every page, so onLoadMore compares against the latest count.
        totalPage = data.getTotalPage();
        requesting = false;
        // Outside load-more, an empty list clears every row, and a null list goes to the else
        // branch.
        if(!loadingMore && data.getList() != null && data.getList().size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }else{
            emptyView.setVisibility(View.GONE);

            // loadingMore stays true after a load-more response until a refresh,
            // EVENT_REFRESH_LIST or a load-more that finds no further page resets it.
            if (loadingMore) {
                adapter.addData(data.getList());
            } else {
                adapter.setNewData(data.getList());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in init; after this, events no longer reach the fragment.
        EventBus.getDefault().unregister(this);
    }
}
