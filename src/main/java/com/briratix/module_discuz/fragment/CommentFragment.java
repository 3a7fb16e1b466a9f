/*
 * Shows the paged comment list of one post inside the post detail screen and turns taps on a
 * comment row into likes, replies, forwards, profile visits or a full comment screen. The host
 * hands over the post key and the first page with setPostUuid and setPostDetail or
 * setPostDetailAndPages; onFragmentFirst shows that page when the fragment first becomes visible.
 * Pulling up for more raises currentPage and asks the presenter for the next page, whose answer
 * comes back through getPostDetailResult and is appended. A reply is typed in the host's input
 * dialog; the host then calls addReplyComment, which uses commentToPost and clickedPosition (set
 * by the last row tap) to decide where the new comment goes.
 */
package com.briratix.module_discuz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.CommentActivity;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.CommentAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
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

/**
 * Implements the whole DiscuzView.View callback set, but only the post detail, reply, reply-like,
 * error and release callbacks do anything here; the rest are left empty.
 */
public class CommentFragment extends BaseLazyFragment implements DiscuzView.View {


    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private CommentAdapter commentAdapter;
    public MyRefreshHeader refreshHeader;


    /**
     * postUuid is the key of the post whose comment pages are requested; the forward branch can
     * also overwrite it with the uuid from postDetail.
     */
    private String postUuid, parentPostUuid;
    /**
     * Passed on to ForwardActivity as "last_post_uuid"; this class never assigns it.
     */
    private String lastPostUuid;
    private String pendingText;


    private android.view.View loadingView;

    private SmartRefreshLayout refreshLayout;
    private DiscuzView.View discuzView;
    private android.view.View noDataView;
    /**
     * Paging state that the server's answer overwrites; load-more only asks for a page while
     * currentPage is below totalPage.
     */
    private int totalPage = 0;
    private int currentPage = 1;
    private int offset = 0;
    /**
     * Last post detail received. The forward and comment-screen paths read parent and author data
     * from it, and openCommentActivity uses it without a null check, so it must be set before a
     * row is tapped.
     */
    private PostDetailBean postDetail;
    /**
     * Chooses append or replace in getPostDetailResult. It is set true after a load-more request
     * and set false only when no more pages remain.
     */
    private boolean loadingMore = false;

    /**
     * Uuid of the row last tapped, handed to the host as the reply target and put in the forward
     * bundle.
     */
    private String commentUuid;
    /**
     * When true, addReplyComment puts the new comment at the top of the list. When false, it goes
     * into the answers of the clickedPosition row. This class only ever sets it to false; the
     * field is public so it can be changed from outside.
     */
    public boolean commentToPost = true;//用来标示是帖子还是评论回复

    /**
     * Set on every child click. addReplyComment reads it later, so a reply always goes to the
     * row clicked last. It is a plain adapter index and is not shifted
     * when a row is inserted at the top.
     */
    private int clickedPosition;
    // Row of the last like request, read by sendRepleLikeResult.
    private int likedPosition;


    /**
     * Set in onAttach only when the host is PostDetailActivity. The reply tap and addReplyComment
     * use it without a null check, so those paths need that host.
     */
    private PostDetailActivity postDetailActivity;


    private boolean scrolling = false;


    /**
     * Base-class hook; delegates to newPresenter so getPresenter can later be cast to
     * DiscuzView.Presenter.
     */
    @Override
    public BasePresenter createPresenter() {
      return   newPresenter();

    }

    /**
     * Returns this fragment as the view, so presenter callbacks land in the result methods below.
     */
    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * Arguments stay empty; the post key and data arrive later through the setters.
     */
    public static CommentFragment newInstance() {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Keeps a typed reference to the host so rows can drive its input dialog and scrolling.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PostDetailActivity) {
            postDetailActivity = (PostDetailActivity) activity;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_comment;
    }

    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newView() {
        return this;
    }

    /**
     * Builds the list with a vertical LinearLayoutManager. setListeners runs last because its
     * listeners use the adapter and refresh layout created above.
     */
    @Override
    public void init(android.view.View view) {

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        commentAdapter = new CommentAdapter(0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);

        refreshHeader = new MyRefreshHeader(getContext());

        setListeners();
    }


    private void setListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with currentPage 1 and totalPage 3 the page becomes 2 and page 2 is
                // requested; at 3 of 3 the footer shows that no more data exists.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadPostDetail();
                    // Marks the next result as a page to append; if the request fails, onError
                    // takes back the page increment.
                    loadingMore = true;
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }
        });

        // A tap on the position area opens the same full comment screen as a tap on the row
        // itself.
        commentAdapter.setPositionClickListener(new CommentAdapter.CommentPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                openCommentActivity(position);
            }
        });

        // Opens the profile by user name, unlike the head tap below, which passes a user uuid.
        commentAdapter.setForwardClickListener(new CommentAdapter.CommentForwardClickListener() {
            @Override
            public void itemForwardOnclick(String name) {
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("user_name", name);
                startActivity(intent);

            }
        });

        // Previews the row's images starting at the tapped one.
        commentAdapter.setImageClickListener(new CommentAdapter.CommentImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> data) {
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(position, data);
            }
        });


        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, android.view.View view, int position) {
                // Records the row and its comment uuid before dispatching, so the reply path and
                // the host both see the last tapped row.
                clickedPosition = position;
                commentUuid = commentAdapter.getData().get(position).getComment_uuid();
                // Each action except the profile and open-row taps needs a login; without one the
                // app routes to the login screen instead.
                if (view.getId() == R.id.like_layout) {
                    if (ComUtil.getLogin()) {
                        // Saved so sendRepleLikeResult can write the server's totals back into
                        // this row.
                        likedPosition = position;
                        ((DiscuzView.Presenter) getPresenter()).sendRepleLike(commentAdapter.getData().get(position).getComment_uuid());
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                } else if (view.getId() == R.id.comment_layout) {//评论
                    if (ComUtil.getLogin()) {
                        // Sets the reply-to-comment flag both here and on the host, so the host's
                        // send step and addReplyComment both target this comment. The dialog gets
                        // a hint and forward text built from the commenter's name and content.
                        commentToPost = false;
                        postDetailActivity.isCommentPost = false;
                        postDetailActivity.comment_uuid = commentUuid;
                        if (postDetailActivity.inputTextMsgDialog != null) {
                            postDetailActivity.inputTextMsgDialog.show();
                            postDetailActivity.inputTextMsgDialog.setHint("回复@" + commentAdapter.getData().get(position).getUser_data().getName());
                            postDetailActivity.inputTextMsgDialog.setForwardContext("//@" + commentAdapter.getData().get(position).getUser_data().getName() + ":" + commentAdapter.getData().get(position).getContent());
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                } else if (view.getId() == R.id.forward_layout) {
                    // Builds the ForwardActivity bundle. The parent fields come from the loaded
                    // post when it and its author data exist, and the image is the post's first
                    // picture, or else the author's head image.
                    if (ComUtil.getLogin()) {
                        String parent_content = "";
                        String parent_username = "";
                        String parent_title = "";
                        String imgurl = "";

                        List<ForwardPostBean> followUseCommentList = new ArrayList<>();
                        ForwardPostBean forwardPostBean = new ForwardPostBean();

                        Intent intent = new Intent(getContext(), ForwardActivity.class);
                        Bundle bundle = new Bundle();
                        if(postDetail!=null){
                            if(postDetail.getUser_data()!=null){
                                if(!TextUtils.isEmpty(postDetail.getContent())){
                                    parent_content=postDetail.getContent();
                                }
                                if(!TextUtils.isEmpty(postDetail.getUser_data().getName())){
                                    parent_username=postDetail.getUser_data().getName();
                                }
                                if(!TextUtils.isEmpty(postDetail.getTitle())){
                                    parent_title=postDetail.getTitle();
                                }
                                if(!TextUtils.isEmpty(postDetail.getPost_uuid())){
                                    // Overwrites postUuid with the loaded post's own uuid, so
                                    // later page requests also use that key.
                                    postUuid=postDetail.getPost_uuid();
                                }
                                if(postDetail.getPic().size()!=0){
                                    imgurl=postDetail.getPic().get(0);
                                }else{
                                    imgurl=postDetail.getUser_data().getHead_img();
                                }
                            }
                            // Fallbacks for fields that are still empty, for example when the post
                            // has no author data.
                            if (TextUtils.isEmpty(parent_content)) {
                                parent_content = postDetail.getContent();
                            }

                            if (TextUtils.isEmpty(parent_username) && postDetail.getUser_data() != null) {
                                parent_username = postDetail.getUser_data().getName();
                            }

                            if (TextUtils.isEmpty(parent_username) && postDetail.getUser_data() != null) {
                                parent_username = postDetail.getUser_data().getName();
                            }

                            // If no image was found yet, the commenter's head image is used.
                            if (TextUtils.isEmpty(imgurl)) {
                                imgurl = commentAdapter.getData().get(position).getUser_data().getHead_img();
                            }
                        }

                        // The forwarded comment travels as a one-element list holding its content,
                        // author name and author uuid.
                        forwardPostBean.setContent(commentAdapter.getData().get(position).getContent());
                        forwardPostBean.setUser_name(commentAdapter.getData().get(position).getUser_data().getName());
                        forwardPostBean.setUser_uuid(commentAdapter.getData().get(position).getUser_data().getUser_uuid());
                        followUseCommentList.add(forwardPostBean);

                        //被评论的贴子评论列表
                        bundle.putSerializable("follow_user_comment_list", (Serializable) followUseCommentList);
                        //被评论的贴子内容
                        bundle.putString("parent_content", parent_content);
                        //被评论的用户名
                        bundle.putString("parent_username", parent_username);
                        bundle.putString("parent_post_uuid", postUuid);
                        //被评论的标题
                        bundle.putString("parent_title", parent_title);
                        bundle.putString("imgurl", imgurl);
                        //被评论的帖子id
                        bundle.putString("parent_uuid", postUuid);
                        //评论id
                        bundle.putString("comment_uuid", commentUuid);
                        bundle.putString("last_post_uuid", lastPostUuid);
                        // False is the value this forward path sends for the "type" flag.
                        bundle.putBoolean("type", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                } else if(view.getId()==R.id.head_layout){
                    Intent intent1 = new Intent(getContext(), PersonalCenterActivity.class);
                    if(commentAdapter.getData().get(position).getUser_data()!=null){
                        intent1.putExtra("user_uuid",commentAdapter.getData().get(position).getUser_data().getUser_uuid());
                    }
                    startActivity(intent1);
                }else if(view.getId()==R.id.root_view){
                    openCommentActivity(position);
                }
            }
        });
    }

    /**
     * Hides the empty view while loading and asks for page currentPage of postUuid; the answer
     * arrives in getPostDetailResult, a failure in onError.
     */
    private void loadPostDetail() {
        noDataView.setVisibility(android.view.View.GONE);
        ((DiscuzView.Presenter) getPresenter()).getPostDetail(
                postUuid, currentPage, 0, 0);
    }

    /**
     * Runs when the lazy fragment first becomes visible. It shows the first page and adopts its
     * paging from postDetail if the host supplied a non-empty list; otherwise it shows the empty
     * view.
     */
    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        if (postDetail != null && postDetail.getComment_list() != null && postDetail.getComment_list().size() > 0) {
            noDataView.setVisibility(android.view.View.GONE);
            commentAdapter.setNewData(postDetail.getComment_list());
            currentPage = postDetail.getCurrentPage();
            totalPage = postDetail.getTotalPage();
        } else {
            noDataView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalDataBean) {

    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean postTotalNewBean) {

    }

    /**
     * Stores the answer, ends the load-more spinner and takes the server's page numbers.
     */
    @Override
    public void getPostDetailResult(PostDetailBean resultBean) {
        postDetail=resultBean;
        refreshLayout.finishLoadMore();
        totalPage = resultBean.getTotalPage();
        currentPage = resultBean.getCurrentPage();
        // The list is cleared and the empty view shown only when the list is non-null and empty
        // and totalPage is 0; any other answer is shown.
        if (resultBean.getComment_list() != null
                && resultBean.getComment_list().size() == 0
                && totalPage == 0) {
            noDataView.setVisibility(android.view.View.VISIBLE);
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(android.view.View.GONE);
            // A load-more answer is appended after the rows already shown; any other answer
            // replaces them.
            if (loadingMore) {
                commentAdapter.addData(resultBean.getComment_list());
            } else {
                commentAdapter.setNewData(resultBean.getComment_list());
            }
        }

    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {

    }

    /**
     * Puts the confirmed reply first and scrolls there. After 200 ms it scrolls the host to the
     * top and tints the first visible row, then restores its color 500 ms later.
     */
    @Override
    public void sendReplyResult(CommentBean commentBean) {
        System.out.println("fragment里的回复的回调");
        // The activity is captured now, so the delayed task checks the host as it was when the
        // reply came back.
        FragmentActivity activity = getActivity();
        //添加到第一个位置
        commentAdapter.addData(0, commentBean);
        recyclerView.scrollToPosition(0);
        noDataView.setVisibility(android.view.View.GONE);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof PostDetailActivity) {
                    ((PostDetailActivity) activity).scrollToTop();
                    // The first child is cast to ConstraintLayout, so the row layout's root must
                    // be one.
                    ConstraintLayout view = (ConstraintLayout) recyclerView.getChildAt(0);
                    view.setBackgroundColor(Color.parseColor("#f2eada"));
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }, 500);
                }
            }
        }, 200);

    }

    @Override
    public void sendLikeResult(SendLikeBean postLike) {

    }

    /**
     * The server's totals overwrite the local like count and like state of the row last liked.
     */
    @Override
    public void sendRepleLikeResult(SendLikeBean postLike) {
        commentAdapter.getData().get(likedPosition).setLike_num(postLike.getTotal_like());
        commentAdapter.getData().get(likedPosition).setIs_like(postLike.getIs_my_like());
        // Redraws only the liked row instead of the whole list.
        commentAdapter.notifyItemChanged(likedPosition);
    }

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean askerCollectionBean) {

    }

    /**
     * Only a failed load-more is rolled back. Example: a failed request for page 3 sets
     * currentPage back to 2, so the next pull asks for page 3 again, and finishLoadMore(false)
     * marks the attempt as failed.
     */
    @Override
    public void onError(String errorInfo) {
        if (refreshLayout.getState() == RefreshState.Loading) {
            currentPage--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean attentionProjectListBean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean newdiscuzDynamicBeanList) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean attentionProjReconmendBeanList) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getStampResult(AskerStampBean askerStampBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean attentionQuickBeanList) {

    }

    /**
     * Shows the server's message as a toast only when it is not empty.
     */
    @Override
    public void releaseContentResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void uploadPicResult(String imgPath) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean newdiscuzDynamicBeanList) {

    }

    @Override
    public void onDeletePostResult() {

    }

    /**
     * Opens CommentActivity for one row. The parent fields come from the loaded post's parent_post
     * when it and its author exist, and from the loaded post itself otherwise.
     */
    private void openCommentActivity(int position) {
        CommentBean bean = commentAdapter.getData().get(position);
        Intent intent = new Intent(getContext(), CommentActivity.class);
        Bundle bundle = new Bundle();

        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String imgurl = "";
        //父帖不为空时取父帖的信息
        if (postDetail.getParent_post() != null && postDetail.getParent_post().getUser_data() != null) {
            if (!TextUtils.isEmpty(postDetail.getParent_post().getContent())) {
                parent_content = postDetail.getParent_post().getContent();
            }

            if (!TextUtils.isEmpty(postDetail.getParent_post().getUser_data().getName())) {
                parent_username = postDetail.getParent_post().getUser_data().getName();
            }

            if (!TextUtils.isEmpty(postDetail.getParent_post().getTitle())) {
                parent_title = postDetail.getParent_post().getTitle();
            }
            if (!TextUtils.isEmpty(postDetail.getParent_post().getPost_uuid())) {
                parent_uuid = postDetail.getParent_post().getPost_uuid();
            }
            if (postDetail.getParent_post().getPic().size() != 0) {
                imgurl = postDetail.getParent_post().getPic().get(0);
            } else {
                imgurl = postDetail.getParent_post().getUser_data().getHead_img();
            }
        }

        // Fallback to the loaded post's own content and author; getUser_data is not null-checked
        // here.
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = postDetail.getContent();
        }

        if (TextUtils.isEmpty(parent_username)) {
            parent_username = postDetail.getUser_data().getName();
        }

        if (TextUtils.isEmpty(parent_username)) {
            parent_username = postDetail.getUser_data().getName();
        }

        // Image order: parent's first picture, else parent author's head, else the row's first
        // picture, else the row author's head.
        if (TextUtils.isEmpty(imgurl)) {
            if(commentAdapter.getData().get(position).getPic()!=null&&commentAdapter.getData().get(position).getPic().size()!=0){
                imgurl = commentAdapter.getData().get(position).getPic().get(0);
            }else{
                imgurl = commentAdapter.getData().get(position).getUser_data().getHead_img();
            }
        }

        // With no parent post, parent_uuid falls back to postUuid. Example: a post with no parent
        // sends its own uuid as both post_uuid and parent_uuid.
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = postUuid;
        }

        bundle.putSerializable("CommentBean", bean);
        bundle.putString("post_uuid", postUuid);
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("imgurl", imgurl);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Must be called before any page request, since loadPostDetail sends this key.
     */
    public void setPostUuid(String postUuid) {
        this.postUuid = postUuid;
    }

    /**
     * Stores the parent post key; this class does not read it.
     */
    public void setParentPostUuid(String parentPostUuid) {
        this.parentPostUuid = parentPostUuid;
    }


    /**
     * Needs init to have run, since it touches the adapter and empty view. It sets totalPage but
     * leaves currentPage unchanged.
     */
    public void setPostDetailAndPages(PostDetailBean postDetail, int totalPages) {
        totalPage = totalPages;
        this.postDetail = postDetail;
        if (postDetail.getComment_list() != null && postDetail.getComment_list().size() != 0) {
            commentAdapter.setNewData(postDetail.getComment_list());
        } else {
            noDataView.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Called by the host after it sends a reply. The null checks let it run before init, when the
     * adapter and empty view do not exist yet.
     */
    public void addReplyComment(CommentBean commentBean) {
        if (noDataView != null) {
            noDataView.setVisibility(android.view.View.GONE);
        }
        if (commentAdapter != null) {
            if (commentToPost) {
                //评论帖子
                System.out.println("回复帖子");
                // Same insert, scroll and tint sequence as sendReplyResult, but it calls
                // scrollToTop on the stored host reference.
                commentAdapter.addData(0, commentBean);
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postDetailActivity.scrollToTop();
                        ConstraintLayout view = (ConstraintLayout) recyclerView.getChildAt(0);
                        view.setBackgroundColor(Color.parseColor("#f2eada"));
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }, 500);
                    }
                }, 200);
            } else {
                //评论评论
                System.out.println("回复帖子里的评论position===" + clickedPosition);
                // Puts the reply first in the tapped row's answer list, which must not be null,
                // and redraws that row.
                commentAdapter.getData().get(clickedPosition).getComment_answer().add(0, commentBean);
                commentAdapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    /**
     * Only stores the data; nothing is displayed until onFragmentFirst or a later
     * setPostDetailAndPages.
     */
    public void setPostDetail(PostDetailBean postDetail) {
        this.postDetail = postDetail;
    }
}
