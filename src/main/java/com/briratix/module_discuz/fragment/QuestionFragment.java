/*
 * Shows a paged list of question posts for one category and lets the user follow authors, like,
 * share, answer, delete or report them. The presenter fetches pages, and getDiscuzResult either
 * replaces or appends rows depending on loadingMore, while currentPage and totalPages drive
 * load-more. Taps that need a server reply store the row index in selectedPosition or
 * deletePosition, and the matching result callback later updates that row. Most row taps end in
 * openPostDetail, which packs the post, its parent post and a list of comment beans into a Bundle
 * for the detail or forward screen. EventBus messages trigger reloads, and the subscription lasts
 * from init to onDestroyView.
 */
package com.briratix.module_discuz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.AskerAllDetailActivity;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.adapter.QuestionAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.DeletePostDialog;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends BaseLazyFragment implements DiscuzView.View {
    private RecyclerView recyclerView;
    private QuestionAdapter adapter;
    /**
     * Backing list handed to the adapter in init; all later reads go through adapter.getData().
     */
    private List<PostDataBean> postList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    public LinearLayoutManager layoutManager;
    private View noDataView;
    /**
     * Row index of the last follow or like tap; getAddResult and sendLikeResult read it when the
     * server answers, so the reply is applied to whichever of those rows was tapped last.
     */
    private int selectedPosition = 0;
    /**
     * Row chosen in the delete dialog, read by onDeletePostResult to remove that row.
     */
    private int deletePosition;
    /**
     * currentPage is 1-based; totalPages stays 0 until the first response, so a load-more before
     * then only closes the footer.
     */
    private int totalPages = 0, currentPage = 1;
    /**
     * True while the pending page should be appended instead of replacing the list; set by
     * onLoadMore and cleared by every page-1 request.
     */
    private boolean loadingMore = false;
    public static int REQUEST_CODE = 1004;
    /**
     * Default only; init overwrites it with the "cate" argument.
     */
    private int category = 3;
    private boolean dataLoaded = false;
    /**
     * Set while a list request is in flight; it blocks row child taps and tells onError whether to
     * roll back the page.
     */
    private boolean requesting = false;

    /**
     * The presenter is a DiscuzPresenter and this fragment is its view, which is why
     * getPresenter() is cast to DiscuzView.Presenter throughout.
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
     * Stores the category under "cate", the same key init reads back from the arguments.
     */
    public static QuestionFragment newInstance(int category) {
        Bundle arguments = new Bundle();
        QuestionFragment fragment = new QuestionFragment();
        arguments.putInt("cate", category);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public int getLayoutId() {

        return R.layout.discuz_fragment_question;
    }

    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        category = getArguments().getInt("cate");
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // fragment has a view.
        EventBus.getDefault().register(this);
        //默认展示的是3 问题
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new QuestionAdapter(postList, getContext(), 0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        // The listeners use adapter and refreshLayout, so they are wired only after both exist.
        onClick();
    }

    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3 and currentPage 2, page 3 is requested and appended;
                // at currentPage 3 the footer just closes.
                if (currentPage < totalPages) {
                    ++currentPage;
                    loadingMore = true;
                    requestDiscuz();
                } else {
                    QuestionFragment.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1, so the response replaces the whole list.
                loadingMore = false;
                currentPage = 1;
                requestDiscuz();
            }
        });

        adapter.setOnImageClickListener(new QuestionAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int possition, List<LocalMedia> list) {
                // Opens the tapped row's images in the picture library's full-screen preview,
                // starting at the tapped image.
                PictureSelector.create(getActivity()).themeStyle(R.style.picture_white_style).openExternalPreview(possition, list);
            }
        });

        adapter.setOnSpanClickListener(new QuestionAdapter.OnSpanClickListener() {
            @Override
            public void onSpanClick(int position, String userName) {
                // An empty name opens the detail of the row's parent post; a non-empty name opens
                // that user's center, keyed by name rather than by uuid.
                if (TextUtils.isEmpty(userName)) {
                    openPostDetail(position,false, adapter.getData().get(position).getParent_post().getPost_uuid());
                } else {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    intent.putExtra("user_name", userName);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick3(int possition) {
                openPostDetail(possition,false, "");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Every child tap is ignored while a list request is pending, since the rows may
                // be replaced when that reply lands.
                if (requesting){
                    return;
                }
                // 关注
                if (view.getId() == R.id.attention_layout) {
                    if (ComUtil.getLogin()) {
                        selectedPosition = position;
                        // Only an unfollowed author (is_follow 0) triggers addFollow; tapping an
                        // already followed author does nothing, and an author without user data
                        // only gets a toast.
                        if (adapter.getData().get(position).getIs_follow() == 0) {
                            if (adapter.getData().get(position).getUser_data() != null) {
                                ((DiscuzView.Presenter) getPresenter()).addFollow(adapter.getData().get(position).getUser_data().getUser_uuid());
                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        }
                    } else {
                        //跳转登录页面
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                } else if (view.getId() == R.id.layout// 查看详情
                        || view.getId() == R.id.content_img_layout
                        || view.getId() == R.id.content) {
                    openPostDetail(position,false, "");
                } else if (view.getId() == R.id.forward_layout
                        || view.getId() == R.id.forward_content) {// 转发主体
                    // The forward block opens the original parent post, not the row that forwarded
                    // it.
                    String postUuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                    openPostDetail(position,false, postUuid);
                } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {// 项目方头像
                    if (adapter.getData().get(position).getUser_data() != null) {
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.share_layout) {// 分享

                    if (!ComUtil.getLogin()) {
                        //跳转登录页面
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        // Sharing opens ForwardActivity with the same extras the detail screen
                        // receives.
                        openPostDetail(position,true, "");
                    }
                } else if (view.getId() == R.id.answer_layout) {// 回答
                    if (!ComUtil.getLogin()) {
                        //跳转登录页面
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        openPostDetail(position,false, "");
                    }
                } else if (view.getId() == R.id.like_layout) {// 点赞
                    // Set before the login check so that sendLikeResult later updates this row.
                    selectedPosition = position;
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        ((DiscuzView.Presenter) getPresenter()).sendLike(adapter.getData().get(position).getPost_uuid());
                        // The analytics event is recorded only when a like request is actually
                        // sent.
                        MobclickAgent.onEvent(getActivity(), "Like_click");
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // One dialog serves both delete and report; the tag passed to show below
                    // depends on whether the current user wrote the post.
                    DeletePostDialog deleteDialog = new DeletePostDialog();
                    deleteDialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                        @Override
                        public void onNotWantSee() {
                            // Ownership is checked again here, and deletePosition is saved before
                            // the request because onDeletePostResult removes the row by that
                            // index.
                            if (ComUtil.getUserid().equals(adapter.getData().get(position).getUser_data().getUser_uuid())) {
                                //可以删除东西
                                deletePosition = position;
                                ((DiscuzView.Presenter) getPresenter()).deletePost(adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                deleteDialog.slideOut();
                            }
                        }

                        @Override
                        public void onReport() {
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            // Request code 101 is matched in onActivityResult to show the report
                            // toast.
                            startActivityForResult(intent, 101);
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            deleteDialog.slideOut();
                        }
                    });
                    if (ComUtil.getUserid().equals(adapter.getData().get(position).getUser_data().getUser_uuid())) {
                        deleteDialog.show(getFragmentManager(), "delete");
                    } else {
                        deleteDialog.show(getFragmentManager(), "report");
                    }
                }
            }
        });
    }

    /**
     * forward类型可能是多条信息
     */
    private void openPostDetail(int position,boolean forward, String forwardPostUuid) {
        //如果有转发 且不为空
        Intent intent;
        // true (share) opens ForwardActivity, false opens the question detail screen; both receive
        // the same extras built below.
        if (forward) {
            //跳转到转发界面
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            //跳转到问题详情列表界面
            intent = new Intent(getContext(), AskerAllDetailActivity.class);
        }

        // These parent values start empty and fall back to the tapped post's own values below when
        // the parent post is missing or its fields are blank.
        String parent_content = "";
        String parent_username = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        String imgUrl = "";
        String parent_title = "";
        Bundle bundle = new Bundle();
        // parent_post may be null; then no source_url is sent and every parent value falls back to
        // the tapped post.
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        if (parent_post != null) {
            bundle.putString("source_url", parent_post.getSource_url());
        }
        bundle.putString("source", "question");
        List<ForwardPostBean> list = new ArrayList<>();
        // The comment list is built in order: one bean per name/text entry that ComUtil.findUser
        // extracts from the content, then the post's author with the full content, then the post's
        // own follow_user_comment_list.
        Map<String, String> user = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> userMap : user.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            String userName = userMap.getKey();
            forwardPostBean.setUser_name(userName);
            forwardPostBean.setContent(userMap.getValue());
            list.add(forwardPostBean);
        }

        if (adapter.getData().get(position).getUser_data() != null) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(adapter.getData().get(position).getUser_data().getName());
            forwardPostBean.setContent(adapter.getData().get(position).getContent());
            list.add(forwardPostBean);
        }
        for (ForwardPostBean forwardPostBean : adapter.getData().get(position).getFollow_user_comment_list()) {
            list.add(forwardPostBean);
        }
        // Parent values are taken only when both the parent and its user data exist; the image is
        // the parent's first picture, or its author's head image if it has no pictures.
        if (parent_post != null && parent_post.getUser_data() != null) {
            if (parent_post.getContent() != null && !TextUtils.isEmpty(parent_post.getContent())) {
                parent_content = parent_post.getContent();
            }
            if (parent_post.getUser_data().getName() != null && !TextUtils.isEmpty(parent_post.getUser_data().getName())) {
                parent_username = parent_post.getUser_data().getName();
            }
            if (parent_post.getTitle() != null && !TextUtils.isEmpty(parent_post.getTitle())) {
                parent_title = parent_post.getTitle();
            }
            if (parent_post.getPost_uuid() != null && !TextUtils.isEmpty(parent_post.getPost_uuid())) {
                parent_post_uuid = parent_post.getPost_uuid();
            }
            if (parent_post.getPic().size() != 0) {
                imgUrl = parent_post.getPic().get(0);
            } else {
                imgUrl = parent_post.getUser_data().getHead_img();
            }
        }
        if (list != null && list.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) list);
        }
        // The parent title wins when present; otherwise the tapped post's title is sent under the
        // same key.
        if (!TextUtils.isEmpty(parent_title)) {
            bundle.putString("parent_title", parent_title);
        } else {
            bundle.putString("parent_title", adapter.getData().get(position).getTitle());
        }
        if (TextUtils.isEmpty(parent_uuid)) {
            bundle.putString("parent_uuid", adapter.getData().get(position).getPost_uuid());
        } else {
            bundle.putString("parent_uuid", "");
        }
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parent_username) && adapter.getData().get(position).getUser_data() != null) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }
        // Image order: parent's first picture, parent author's head image, own first picture, own
        // author's head image. Example: no parent and no pictures gives the tapped post author's
        // head image.
        if (TextUtils.isEmpty(imgUrl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                if (adapter.getData().get(position).getUser_data() != null) {
                    imgUrl = adapter.getData().get(position).getUser_data().getHead_img();
                }
            } else {
                imgUrl = adapter.getData().get(position).getPic().get(0);
            }
        }
        // last_post_uuid is always the tapped row's uuid, while post_uuid below may point at the
        // parent.
        String last_post_uuid = adapter.getData().get(position).getPost_uuid();
        if (adapter.getData().get(position).getUser_data() != null) {
            intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        }
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("comment_title", "问答");
        bundle.putString("last_post_uuid", last_post_uuid);
        bundle.putString("imgurl", imgUrl);
        //是否是问题
        bundle.putBoolean("type", true);
        //当前位置
        bundle.putInt("position", position);
        // Example: a tap on the forward block passes the parent's uuid, so post_uuid is the
        // original post and last_post_uuid is the forwarding one.
        if (!TextUtils.isEmpty(forwardPostUuid)) {
            bundle.putString("post_uuid", forwardPostUuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Callbacks of DiscuzView.View that this list has no use for have empty bodies, so those
     * results are dropped here.
     */
    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }

    @Override
    public void onFragmentFirst() {
        // autoRefresh shows the header and fires onRefresh, which loads page 1, so the first load
        // starts here rather than in init.
        refreshLayout.autoRefresh();
    }

    private void requestDiscuz() {
        // Hides the empty view while loading; onError or an empty first page shows it again.
        noDataView.setVisibility(View.GONE);
        requesting = true;
        ((DiscuzView.Presenter) getPresenter()).getDiscuz(currentPage, category, "");
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {
        // Both spinners are closed whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // totalPages is refreshed on every response, so onLoadMore always compares against the
        // latest count.
        totalPages = bean.getTotalPage();
        dataLoaded = true;
        requesting = false;
        // An empty first page or refresh clears the list and shows the empty view; an empty later
        // page keeps the rows already shown.
        if (!loadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                // A load-more appends the page's rows after the existing ones; a page-1 reply
                // replaces them all.
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {
        BaseEventBean baseEventBean = new BaseEventBean();
        // The follow state comes from the server reply rather than being flipped locally.
        baseEventBean.setIs_follow(bean.getIs_my_follow());
        baseEventBean.setmMsg(AppConstants.CODE_QUESTION_FOLLOW_CHANGED);
        // Uses selectedPosition, set when the follow button was tapped. The posted event carries
        // CODE_QUESTION_FOLLOW_CHANGED, which onEventMainThread also treats as a refresh request.
        baseEventBean.setUser_uuid(adapter.getData().get(selectedPosition).getUser_data().getUser_uuid());
        EventBus.getDefault().post(baseEventBean);
    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {
        // Updates the bean in place with the server's like flag and total, then rebinds only that
        // row with the "like" payload so the adapter can refresh just the like views.
        PostDataBean postDataBean = adapter.getData().get(selectedPosition);
        postDataBean.setIs_like(bean.getIs_my_like());
        postDataBean.setCount_like(bean.getTotal_like());
        adapter.notifyItemChanged(selectedPosition, "like");
    }


    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    @Override
    public void onError(String error) {
        // onError is shared by all presenter calls, so the page is rolled back only when a
        // load-more list request was pending. Example: currentPage goes 2 to 3, the call fails, it
        // returns to 2, and the next load-more asks for 3 again.
        if (requesting && loadingMore) {
            currentPage--;
        }
        requesting = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The empty view is shown even when earlier rows are still in the list.
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // CODE_AX and CODE_AC_UPPER reload page 1 without the pull-down header; login success and
        // follow changes go through autoRefresh, which shows it.
        if (baseEventBean.getmMsg() == AppConstants.CODE_AX) {//刷新问答
            loadingMore = false;
            currentPage = 1;
            requestDiscuz();
        } else if (baseEventBean.getmMsg() == AppConstants.CODE_LOGIN_SUCCESS) {
            //刷新问答的数据
            refreshLayout.autoRefresh();
        } else if (baseEventBean.getmMsg() == AppConstants.CODE_QUESTION_FOLLOW_CHANGED) {
            //刷新问答的数据
            refreshLayout.autoRefresh();
        } else if (baseEventBean.getmMsg() == AppConstants.CODE_AC_UPPER) {
            loadingMore = false;
            currentPage = 1;
            requestDiscuz();
        } else if (baseEventBean.getmMsg() == AppConstants.CODE_LOADING_FINISHED) {
            // Only the visible fragment reacts; it stops both spinners and shows the empty view
            // only when no rows are loaded.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onDeletePostResult() {
        // Removes the row whose index was saved in onNotWantSee.
        adapter.removeItem(deletePosition);
    }

    @Override
    public void releaseContentResult(String msg) {
        // Empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {

    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }

    @Override
    public void uploadPicResult(String data) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the report request (101) is handled, and the toast appears whatever resultCode the
        // report screen returned.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        }
    }

    @Override
    public void autoRefresh() {
        // Besides the base behaviour, this reloads page 1 and jumps to the top so the new first
        // rows are in view.
        super.autoRefresh();
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any running spinner so the header and footer do not stay in the loading state
        // while paused.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in init; without it the bus would keep delivering events to a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
