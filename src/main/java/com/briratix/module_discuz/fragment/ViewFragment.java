/*
 * Shows one paged feed of posts from the user-center endpoint in a pull-to-refresh RecyclerView,
 * and opens post-detail, forward, profile and login screens from taps. The type, user uuid and
 * user name given to newInstance are read back in init and sent unchanged with every getUserCenter
 * request made through DiscuzPresenter. Replies come back to getUserCenterResult, which replaces
 * or appends rows depending on loadingMore. The page, totalPage, loadingMore, requesting and
 * hasLoadedData fields are shared by the refresh callbacks, the result and error handlers and the
 * EventBus handler. Of the presenter callbacks, only the user-center, like, release-content and
 * error ones act; the rest are empty.
 */
package com.briratix.module_discuz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.DiscuzAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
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
 * The fragment implements DiscuzView.View itself, so createView hands the presenter this same
 * instance as its view.
 */
@SuppressLint("ValidFragment")
public class ViewFragment extends BaseLazyFragment implements DiscuzView.View {

    public static int REQUEST_CODE_LOGIN = 1003;
    private RecyclerView recyclerView;
    /**
     * Values a caller can pass as the type argument of newInstance; the fragment never branches on
     * type and only forwards it to getUserCenter.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_HOT = 4;
    public static int TYPE_ATTENTION = 3;
    public static int TYPE_NEW = 5;
    private DiscuzAdapter adapter;
    /**
     * Row index of the last like or follow tap; sendLikeResult writes its response into whichever
     * row this holds when the response arrives.
     */
    private int clickedPosition = 0;
    /**
     * Page count from the latest successful response; it stays 0 until then, so a load-more before
     * any result only completes the spinner.
     */
    private int totalPage = 0;
    /**
     * One-based page to request: reset to 1 on refresh, raised before a load-more, and lowered
     * again by onError when that load-more fails.
     */
    private int page = 1;
    private EasyRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    /**
     * Chooses between appending and replacing rows in getUserCenterResult, so it must be set
     * before loadUserCenter is called.
     */
    private boolean loadingMore = false;

    public LinearLayoutManager layoutManager;
    private int type = 0;
    private String userUuid, userName;
    private View footerView;
    /**
     * Becomes true after the first successful response and gates the end-of-list footer text, so
     * that text never shows before any data has arrived.
     */
    private boolean hasLoadedData = false;
    /**
     * Set by loadUserCenter and cleared by getUserCenterResult or onError; while it is true every
     * child click in the list is ignored.
     */
    private boolean requesting = false;
    private View noDataView;

    @Override
    public int getLayoutId() {

        return R.layout.discuz_view;
    }


    /**
     * createPresenter and createView delegate to the public newPresenter and newView, which return
     * a DiscuzPresenter and this fragment.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * The values go into the fragment's arguments Bundle rather than fields, so they are still
     * there when Android recreates the fragment; init reads them back under the same keys.
     */
    public static ViewFragment newInstance(int type, String userUuid, String userName) {
        Bundle args = new Bundle();
        ViewFragment fragment = new ViewFragment();
        args.putInt("type", type);
        args.putString("user_uuid", userUuid);
        args.putString("user_name", userName);
        fragment.setArguments(args);
        return fragment;
    }

    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Requires the fragment to have been built by newInstance; without arguments getArguments
        // returns null and these reads fail.
        type = getArguments().getInt("type");
        userUuid = getArguments().getString("user_uuid");
        userName = getArguments().getString("user_name");
        // Registration is needed for onEventMainThread to receive events; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        refreshLayout = (EasyRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        // The adapter starts with no data; the first getUserCenterResult fills it with setNewData.
        adapter = new DiscuzAdapter(null, getContext(), 8);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        // The footer is inflated without a parent and added once; onLoadMore later changes only
        // its no_more text.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata, null);
        adapter.addFooterView(footerView);
        onClick();
    }

    private void onClick() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // For example, with totalPage 3 a load-more at page 1 requests page 2, while at
                // page 3 nothing is requested.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    loadUserCenter();
                } else {
                    // No request will finish this load-more, so it has to be completed here or the
                    // spinner would stay visible.
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                    if (hasLoadedData) {
                        ((TextView) footerView.findViewById(com.briratix.module_discuz.R.id.no_more)).setText("到底了");
                    }
                }
            }

            @Override
            public void onRefreshing() {
                // Clearing loadingMore makes the reply replace the list instead of being appended
                // to the old rows.
                loadingMore = false;
                page = 1;
                loadUserCenter();
            }
        });
        adapter.setImageClickListener(new DiscuzAdapter.OnImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> list) {
                // Opens the full-screen preview at the tapped index within that post's image list.
                PictureSelector.create(getActivity()).themeStyle(R.style.picture_white_style).openExternalPreview(position, list);
            }
        });

        adapter.setForwardClickListener(new DiscuzAdapter.OnForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String name) {
                // An empty name opens the detail of the parent post; otherwise the name opens a
                // profile, passed as user_name rather than the user_uuid used by other profile
                // taps.
                if (android.text.TextUtils.isEmpty(name)) {
                    openDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                } else {
                    Intent intent1 = new Intent(getContext(), PersonalCenterActivity.class);
                    intent1.putExtra("user_name", name);
                    startActivity(intent1);
                }

            }
        });

        //item点击跳回详情页
        adapter.setItemClickListener(new DiscuzAdapter.OnItemClickListener() {
            @Override
            public void itemOnclick(int position) {
                openDetail(position, false, "");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are dropped while a list request is in flight, so positions read below
                // refer to rows that will not be replaced mid-tap.
                if (!requesting) {
                    if (view.getId() == R.id.attention_layout) {//点击关注
                        if (ComUtil.getLogin()) {
                            clickedPosition = position;
                            // A follow request is sent only when is_follow is 0, so tapping an
                            // already followed user does nothing.
                            if (ViewFragment.this.adapter.getData().get(position).getIs_follow() == 0) {
                                if (ViewFragment.this.adapter.getData().get(position).getUser_data() != null)
                                    ((DiscuzView.Presenter) getPresenter()).addFollow(ViewFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                                else
                                    ToastUtil.initToast("该用户无法添加关注");
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }
                    } else if (view.getId() == R.id.layout
                            || view.getId() == R.id.content_img_layout
                            || view.getId() == R.id.content) {//item点击跳回详情页
                        openDetail(position, false, "");
                    } else if (view.getId() == R.id.forward_layout
                            || view.getId() == R.id.forward_content) {//转发内容点击跳转到转发内容的详情页
                        // The forwarded block passes the parent's uuid as post_uuid, so the detail
                        // screen opens the original post while last_post_uuid still names the
                        // tapped one.
                        String uuid = ViewFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                        openDetail(position, false, uuid);
                    } else if (view.getId() == R.id.project_img
                            || view.getId() == R.id.user_info) {//点击进入用户中心
                        Intent intent1 = new Intent(getContext(), PersonalCenterActivity.class);
                        intent1.putExtra("user_uuid", ViewFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(intent1);
                    } else if (view.getId() == R.id.share_layout) {//点击转发跳到转发页面
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {

                            // Only this branch passes isForward true, which makes openDetail start
                            // ForwardActivity instead of PostDetailActivity.
                            openDetail(position, true, "");
                        }
                    } else if (view.getId() == R.id.answer_layout) {//点击回答跳到详情页
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openDetail(position, false, "");
                        }
                    } else if (view.getId() == R.id.like_layout) {//赞
                        // The position is recorded before the login check, so it changes even when
                        // the tap only leads to the login screen.
                        clickedPosition = position;
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            ((DiscuzView.Presenter) getPresenter()).sendLike(ViewFragment.this.adapter.getData().get(position).getPost_uuid());
                        }
                    }

                }
            }
        });
    }

    private void loadUserCenter() {
        // Marks the request as in flight before sending it and hides the empty view, which the
        // result or error handler may show again.
        requesting = true;
        noDataView.setVisibility(View.GONE);
        ((DiscuzView.Presenter) getPresenter()).getUserCenter(page, type, userUuid, userName);
    }

    /**
     * 跳转详情
     *
     * @param position
     */
    private void openDetail(int position, boolean isForward, String post_uuid) {
        // Builds one Bundle for either target screen: parent-post fields are taken from the
        // forwarded post when there is one, and each field left empty falls back to the tapped
        // post itself.
        Intent intent;
        if (isForward) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        String uuid = "";
        String url = "";
        // Null for posts that are not forwards; every read of it below is guarded.
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        List<ForwardPostBean> beans = new ArrayList();
        // Each entry of the map ComUtil.findUser returns for the content becomes a
        // ForwardPostBean, with the key as user name and the value as content.
        Map<String, String> map = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ForwardPostBean bean = new ForwardPostBean();
            bean.setUser_name(entry.getKey());
            bean.setContent(entry.getValue());
            beans.add(bean);
        }

        // After the map entries come the post author's own entry and then every
        // follow_user_comment_list entry, in that order.
        ForwardPostBean bean = new ForwardPostBean();
        bean.setUser_name(adapter.getData().get(position).getUser_data() == null ? "" : adapter.getData().get(position).getUser_data().getName());
        bean.setContent(adapter.getData().get(position).getContent());
        beans.add(bean);
        for (ForwardPostBean bean1 : adapter.getData().get(position).getFollow_user_comment_list()) {
            beans.add(bean1);
        }
        // Parent fields are filled only when both the parent and its user data exist; the image
        // prefers the parent's first picture, then the parent author's head image.
        if (parent_post != null && parent_post.getUser_data() != null) {
            parent_content = android.text.TextUtils.isEmpty(parent_post.getContent()) ? "" : parent_post.getContent();
            parent_username = android.text.TextUtils.isEmpty(parent_post.getUser_data().getName()) ? "" : parent_post.getUser_data().getName();
            parent_title = android.text.TextUtils.isEmpty(parent_post.getTitle()) ? "" : parent_post.getTitle();
            parent_post_uuid = android.text.TextUtils.isEmpty(parent_post.getPost_uuid()) ? "" : parent_post.getPost_uuid();
            if (parent_post.getPic().size() != 0)
                url = parent_post.getPic().get(0);
            else
                url = parent_post.getUser_data().getHead_img();
        }


        // beans always holds at least the author's entry added above, so this key is always
        // written.
        if (beans != null && beans.size() != 0)
            bundle.putSerializable("follow_user_comment_list", (Serializable) beans);

        if (android.text.TextUtils.isEmpty(parent_title))
            parent_title = adapter.getData().get(position).getTitle();
        // parent_uuid is never set from the parent post, so it always ends up as the tapped post's
        // own uuid.
        if (android.text.TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }
        if (android.text.TextUtils.isEmpty(parent_content))
            parent_content = adapter.getData().get(position).getContent();
        if (android.text.TextUtils.isEmpty(parent_username) && adapter.getData().get(position).getUser_data() != null)
            parent_username = adapter.getData().get(position).getUser_data().getName();
        // For a post with no pictures and no user data the image URL stays empty; with pictures
        // the first one is used.
        if (android.text.TextUtils.isEmpty(url)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                url = adapter.getData().get(position).getUser_data() == null ? "" : adapter.getData().get(position).getUser_data().getHead_img();
            } else
                url = adapter.getData().get(position).getPic().get(0);
        }
        uuid = adapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("source_url", adapter.getData().get(position).getSource_url());
        bundle.putString("last_post_uuid", uuid);
        bundle.putString("imgurl", url);
        // The bundle's "type" is always true. The method's isForward argument only chooses
        // ForwardActivity over PostDetailActivity.
        bundle.putBoolean("type", true);
        // A non-empty post_uuid argument overrides the tapped post's uuid; item and answer taps
        // pass an empty string and so open the tapped post.
        if (!android.text.TextUtils.isEmpty(post_uuid))
            bundle.putString("post_uuid", post_uuid);
        else
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        // The user_uuid extra is null when the post carries no user data.
        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data() == null ? null : adapter.getData().get(position).getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {
        // Both spinners are completed because the same reply serves refresh and load-more.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        totalPage = bean.getTotalPage();
        requesting = false;
        hasLoadedData = true;
        // Only a non-null empty list shows the empty view and leaves the adapter untouched; a null
        // list takes the else branch.
        if (bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            // Load-more replies are appended after the existing rows; refresh replies replace them
            // all.
            if (loadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }

    }


    @Override
    public void getNewUserResult(NewUserBeanList bean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {

    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }


    @Override
    public void sendLikeResult(SendLikeBean bean) {
        // The payload "like" lets the adapter rebind only the changed row with the new like state
        // and count.
        adapter.getData().get(clickedPosition).setIs_like(bean.getIs_my_like());
        adapter.getData().get(clickedPosition).setCount_like(bean.getTotal_like());
        adapter.notifyItemChanged(clickedPosition, "like");
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }

    @Override
    public void releaseContentResult(String msg) {
        // Only non-empty messages are shown as a toast.
        if (!android.text.TextUtils.isEmpty(msg))
            ToastUtil.initToast(msg);
    }

    @Override
    public void uploadPicResult(String img) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void onFragmentFirst() {
        // The first load goes through the refresh header, so onRefreshing resets the page to 1
        // before loadUserCenter is called.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }
    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    @Override
    public void onDeletePostResult() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // Stops both spinners only in the fragment currently visible, and shows the empty view
        // when no rows are loaded; page and requesting are left as they are.
        if (baseEventBean.getmMsg() == AppConstants.STOP_REFRESH && isCurrentVisibleState()) {
            refreshLayout.loadMoreComplete();
            refreshLayout.refreshComplete();
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Undoes the page increment of a failed load-more: a failure at page 2 returns to page 1
        // so the next load-more asks for page 2 again.
        if (requesting && loadingMore && page > 1) {
            page--;
        }
        requesting = false;
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        // The empty view is shown on any error, even when earlier rows are still in the list.
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in init.
        EventBus.getDefault().unregister(this);
    }


}
