/*
 * Shows the comment list of one post inside a post-detail host activity, pages further comments
 * through the discuz presenter, and turns taps on a comment into likes, replies, forwards, profile
 * visits or a comment-detail screen. Data comes in from outside through setPostUuid, setPostDetail
 * or setPostDetailData, and later pages arrive in getPostDetailResult. That result either appends
 * to or replaces the adapter data, depending on isLoadingMore. The host's reply dialog and
 * addReply share the reply target through replyToPost, commentUuid and clickedPosition. postDetail
 * must be set before the fragment first becomes visible, because onFragmentFirst reads it without
 * a null check.
 */
package com.briratix.module_discuz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.AskerAllDetailActivity;
import com.briratix.module_discuz.activity.CommentActivity;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.adapter.AskerCommentAdapter;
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
 * discuz模块
 */

public class AskerCommentFragment extends BaseLazyFragment implements DiscuzView.View {

    /**
     * Only a load-more listener is set on this layout. onError reads its Loading state to decide
     * whether a failed request was a page load.
     */
    private SmartRefreshLayout refreshLayout;

    public MyRefreshHeader refreshHeader;

    private RecyclerView recyclerView;

    private AskerCommentAdapter commentAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * totalPage and currentPage hold the server's paging counters. onLoadMore increments
     * currentPage before requesting, getPostDetailResult overwrites both from the response, and
     * onError steps currentPage back after a failed page load.
     */
    private int totalPage = 0;

    private int currentPage = 1;

    /**
     * Latest post detail, set by setPostDetail, setPostDetailData or getPostDetailResult. The
     * forward and comment-detail builders read it for the parent post fields.
     */
    private PostDetailBean postDetail;

    /**
     * Request key for getPostDetail and the parent id passed on to the forward and detail screens.
     * A forward click can overwrite it with postDetail's own post_uuid.
     */
    private String postUuid;

    private String lastPostUuid;

    /**
     * Overwritten on every child click with the tapped row's comment id. It is then handed to the
     * host as the reply target and to the forward screen.
     */
    private String commentUuid;

    private String selectedUuid;

    private String unusedString;

    private View noDataView;

    private int pendingCount = 0;

    /**
     * Chooses append over replace in getPostDetailResult. It stays true after an append until a
     * load-more finds no page left.
     */
    private boolean isLoadingMore = false;

    /**
     * addReply uses this to choose between inserting at the top of the list and nesting under
     * clickedPosition. This class only sets it to false; because it is public, a true value for
     * later post replies has to come from outside.
     */
    public boolean replyToPost = true;

    /**
     * Assigned in onAttach only when the host is an AskerAllDetailActivity. The reply click and
     * addReply's delayed scroll dereference it.
     */
    private AskerAllDetailActivity detailActivity;

    /**
     * This is the row of the last child click. addReply (when replying to a comment) writes into
     * this row, so a newer click before the result arrives redirects the update.
     */
    private int clickedPosition;

    /**
     * Row captured at like-click time so that sendRepleLikeResult updates the row that was tapped.
     */
    private int likePosition;

    private View unusedView;

    private boolean unusedFlag =false;

    private DiscuzView.View discuzView;

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from newPresenter, and createView hands back this fragment as the
        // view, so presenter callbacks land in the methods below.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getDiscuzView();
    }

    public static AskerCommentFragment newInstance() {
        // The arguments bundle stays empty; the post id and data are supplied later through the
        // setters.
        Bundle args = new Bundle();
        AskerCommentFragment fragment = new AskerCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves detailActivity null.
        if (activity instanceof AskerAllDetailActivity) {
            detailActivity = (AskerAllDetailActivity) activity;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_comment;
    }


    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View getDiscuzView() {
        return this;
    }


    @Override
    public void init(View view) {
        // initListeners has to run after the adapter is created, since every listener it registers
        // is attached to commentAdapter.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        commentAdapter = new AskerCommentAdapter(0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        refreshHeader = new MyRefreshHeader(getContext());
        initListeners();
    }


    /**
     * 初始化监听
     */
    private void initListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with currentPage 2 and totalPage 3, page 3 is requested. With
                // currentPage 3 and totalPage 3, the footer switches to no-more-data and append
                // mode ends.
                if (currentPage < totalPage) {//当前页数<总页数
                    currentPage++;
                    loadPostDetail();
                    // This flag is set after the request is issued; getPostDetailResult reads it
                    // to append rather than replace.
                    isLoadingMore = true;
                } else {
                    AskerCommentFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    isLoadingMore = false;
                }
            }
        });

        /**
         * 打开评论详情
         */
        commentAdapter.setPositionClickListener(new AskerCommentAdapter.AskerPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Both this row-level callback and a click on root_view below open the same
                // comment-detail screen.
                openCommentDetail(position);
            }
        });
        /**
         * 跳转personal_center界面
         */
        commentAdapter.setSomebodyClickListener(new AskerCommentAdapter.AskerSomebodyClickListener() {
            @Override
            public void onSomebodyClick(String user_name) {
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("user_name", user_name);
                startActivity(intent);
            }
        });

        /*图片展示的点击*/
        commentAdapter.setImageClickListener(new AskerCommentAdapter.AskerImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> selectList) {
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both values are recorded before any branch is taken, even for head or root
                // clicks. A later addReply therefore targets the row that was tapped last.
                clickedPosition = position;
                commentUuid = commentAdapter.getData().get(position).getComment_uuid();
                //发送喜欢
                if (view.getId() == R.id.like_layout) {
                    // When logged out, the like, reply and forward branches all route to the login
                    // screen instead of acting.
                    if (ComUtil.getLogin()) {
                        likePosition = position;
                        ((DiscuzView.Presenter) getPresenter()).sendRepleLike(commentAdapter.getData().get(position).getComment_uuid());
                    } else {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    }
                }

                //发送评论  dialog
                else if (view.getId() == R.id.comment_layout) {
                    if (ComUtil.getLogin()) {
                        // Tells the host the next submitted text replies to this comment. Its hint
                        // becomes "回复@name" and its forward context "//@name:content", both built
                        // from the tapped comment.
                        replyToPost = false;
                        detailActivity.isCommentPost = false;
                        detailActivity.comment_uid_position = commentUuid;
                        detailActivity.inputTextMsgDialog.show();
                        detailActivity.inputTextMsgDialog.setHint("回复@" + commentAdapter.getData().get(position).getUser_data().getName());
                        detailActivity.inputTextMsgDialog.setForwardContext("//@" + commentAdapter.getData().get(position).getUser_data().getName() + ":" + commentAdapter.getData().get(position).getContent());
                    } else {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    }
                }

                //发送选择去转发
                else if (view.getId() == R.id.forward_layout) {
                    if (ComUtil.getLogin()) {
                        // Parent fields default to empty strings, so each extra put into the
                        // bundle is never null unless postDetail supplies null values.
                        String parent_content = "";
                        String parent_username = "";
                        String imgurl = "";
                        String parent_title = "";
                        List<ForwardPostBean> follow_user_comment_list = new ArrayList<>();
                        ForwardPostBean bean = new ForwardPostBean();
                        Intent intent = new Intent(getContext(), ForwardActivity.class);
                        Bundle bundle = new Bundle();
                        // When postDetail is null, every parent field stays empty and only the
                        // tapped comment is forwarded.
                        if (postDetail != null) {
                            if (postDetail.getUser_data() != null) {
                                if (!TextUtils.isEmpty(postDetail.getContent())) {
                                    parent_content = postDetail.getContent();
                                }
                                if (!TextUtils.isEmpty(postDetail.getUser_data().getName())) {
                                    parent_username = postDetail.getUser_data().getName();
                                }
                                if (!TextUtils.isEmpty(postDetail.getTitle())) {
                                    parent_title = postDetail.getTitle();
                                }
                                if (!TextUtils.isEmpty(postDetail.getPost_uuid())) {
                                    postUuid = postDetail.getPost_uuid();
                                }
                                // The image is the post's first picture if it has any, otherwise
                                // the post author's head image. If that is empty, the fallback
                                // below uses the tapped comment author's head image.
                                if (postDetail.getPic().size() != 0) {
                                    imgurl = postDetail.getPic().get(0);
                                } else {
                                    imgurl = postDetail.getUser_data().getHead_img();
                                }
                            }
                            // These fallbacks only matter when postDetail exists but has no
                            // user_data, so the guarded block above was skipped.
                            if (TextUtils.isEmpty(parent_content)) {
                                parent_content = postDetail.getContent();
                            }
                            if (TextUtils.isEmpty(parent_username) && postDetail.getUser_data() != null) {
                                parent_username = postDetail.getUser_data().getName();
                            }
                            if (TextUtils.isEmpty(parent_username) && postDetail.getUser_data() != null) {
                                parent_username = postDetail.getUser_data().getName();
                            }
                            if (TextUtils.isEmpty(imgurl)) {
                                imgurl = commentAdapter.getData().get(position).getUser_data().getHead_img();
                            }
                        }
                        // The forwarded chain holds exactly one entry, built from the tapped
                        // comment's content, author name and author id.
                        bean.setContent(commentAdapter.getData().get(position).getContent());
                        bean.setUser_name(commentAdapter.getData().get(position).getUser_data().getName());
                        bean.setUser_uuid(commentAdapter.getData().get(position).getUser_data().getUser_uuid());
                        follow_user_comment_list.add(bean);
                        bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_list);
                        bundle.putString("parent_content", parent_content);
                        bundle.putString("parent_username", parent_username);
                        // postUuid goes under both parent_post_uuid and parent_uuid.
                        bundle.putString("parent_post_uuid", postUuid);
                        bundle.putString("parent_title", parent_title);
                        bundle.putString("imgurl", imgurl);
                        bundle.putString("parent_uuid", postUuid);
                        bundle.putString("comment_uuid", commentUuid);
                        bundle.putString("last_post_uuid", lastPostUuid);
                        bundle.putBoolean("type", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    }
                }


                //发送跳转至头像 personal_center
                else if (view.getId() == R.id.head_layout) {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    // The user id extra is added only when the comment has user_data; otherwise
                    // the profile screen opens without it.
                    if (commentAdapter.getData().get(position).getUser_data() != null) {
                        intent.putExtra("user_uuid", commentAdapter.getData().get(position).getUser_data().getUser_uuid());
                    }
                    startActivity(intent);
                }
                //打开评论详情
                else if (view.getId() == R.id.root_view) {
                    openCommentDetail(position);
                }
            }


        });
    }


    /**
     * 加载帖子详情
     */
    private void loadPostDetail() {
        // Requests page currentPage of the current postUuid. The two trailing zeros are passed
        // through to the presenter unchanged.
        noDataView.setVisibility(View.GONE);
        ((DiscuzView.Presenter) getPresenter()).getPostDetail(postUuid, currentPage, 0, 0);
    }


    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Fills the list from postDetail preset by a setter, taking the paging counters from it.
        // An empty or null comment list shows the no-data view instead.
        if (postDetail.getComment_list() != null && postDetail.getComment_list().size() > 0) {
            noDataView.setVisibility(View.GONE);
            commentAdapter.setNewData(postDetail.getComment_list());
            currentPage = postDetail.getCurrentPage();
            totalPage = postDetail.getTotalPage();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {
    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {
    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {
    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {
    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {
    }

    @Override
    public void getPostDetailResult(PostDetailBean postDetail) {
        this.postDetail = postDetail;
        // Ends the load-more spinner before the paging counters are replaced by the server's
        // values.
        refreshLayout.finishLoadMore();
        totalPage = postDetail.getTotalPage();//总共多少页
        currentPage = postDetail.getCurrentPage();//当前多少页
        // The empty state needs a non-null, empty list and totalPage 0. For example, an empty list
        // with totalPage 2 takes the else branch, and a null list also goes there.
        if (postDetail.getComment_list() != null && postDetail.getComment_list().size() == 0 && totalPage == 0) {
            noDataView.setVisibility(View.VISIBLE);
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            if (isLoadingMore) {
                // During load-more the new page is appended. Otherwise the list is replaced, which
                // covers a fresh load of page 1.
                commentAdapter.addData(postDetail.getComment_list());
            } else {
                commentAdapter.setNewData(postDetail.getComment_list());
            }
        }
    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {
    }

    @Override
    public void sendReplyResult(CommentBean bean) {
        // Reply results only print a debug line. The list is updated through addReply instead.
        System.out.println("走了没啊啊啊啊啊啊");
    }


    @Override
    public void sendLikeResult(SendLikeBean bean) {
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {
        // Writes the server's total like count and my-like flag into the row recorded at click
        // time, then redraws that single row.
        commentAdapter.getData().get(likePosition).setLike_num(bean.getTotal_like());
        commentAdapter.getData().get(likePosition).setIs_like(bean.getIs_my_like());
        commentAdapter.notifyItemChanged(likePosition);
    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {
    }

    @Override
    public void getStampResult(AskerStampBean bean) {
    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin fillin) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {
    }

    @Override
    public void getAttentionProjectListFaile() {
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
    public void getCollectionResult(AskerCollectionBean bean) {
    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void releaseContentResult(String s) {
        // A toast appears only when the result text is non-empty.
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.initToast(s);
        }
    }


    @Override
    public void uploadPicResult(String s) {
    }

    @Override
    public void getNewUserResult(NewUserBeanList newuser) {

    }

    @Override
    public void onError(String error) {
        // Only a failed load-more is rolled back. For example, a failure while loading page 3
        // returns currentPage to 2, so the next pull retries page 3. Other errors are ignored.
        if (refreshLayout.getState() == RefreshState.Loading) {
            currentPage--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onDeletePostResult() {
    }



    /**
     * 设置帖子id
     *
     * @param postUuid
     */
    public void setPostUuid(String postUuid) {
        // Must be called before any page load, because loadPostDetail and the forward and detail
        // bundles read this id.
        this.postUuid = postUuid;
    }


    public void setSelectedUuid(String selectedUuid) {
        this.selectedUuid = selectedUuid;
    }

    /**
     * 打开评论详情
     *
     * @param position
     */
    private void openCommentDetail(int position) {
        // Parent fields come first from postDetail's parent_post, when it and its user_data exist.
        // Each empty one then falls back to postDetail itself, and parent_uuid finally falls back
        // to postUuid.
        CommentBean bean = commentAdapter.getData().get(position);
        Intent intent = new Intent(getContext(), CommentActivity.class);
        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String imgurl = "";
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
            // Inside the parent branch the image is the parent's first picture, otherwise the
            // parent author's head image.
            if (postDetail.getParent_post().getPic().size() != 0) {
                imgurl = postDetail.getParent_post().getPic().get(0);
            } else {
                imgurl = postDetail.getParent_post().getUser_data().getHead_img();
            }
        }
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = postDetail.getContent();
        }
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = postDetail.getUser_data().getName();
        }
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = postDetail.getUser_data().getName();
        }
        // If still empty, the image is the tapped comment's first picture, otherwise that comment
        // author's head image.
        if (TextUtils.isEmpty(imgurl)) {
            if (commentAdapter.getData().get(position).getPic() != null && commentAdapter.getData().get(position).getPic().size() != 0) {
                imgurl = commentAdapter.getData().get(position).getPic().get(0);
            } else {
                imgurl = commentAdapter.getData().get(position).getUser_data().getHead_img();
            }
        }
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = postUuid;
        }
        // The whole tapped CommentBean goes along as a Serializable, so the detail screen starts
        // from the row's current data.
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
     * 设置帖子详情result
     */
    public void setPostDetailData(PostDetailBean postDetail, int id) {
        // The int argument is stored as totalPage, and currentPage is left as it was. A non-empty
        // list replaces the adapter data but does not hide a no-data view shown earlier.
        totalPage = id;
        this.postDetail = postDetail;
        if (postDetail.getComment_list() != null && postDetail.getComment_list().size() != 0) {
            commentAdapter.setNewData(postDetail.getComment_list());
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回复更新
     *
     * @param bean
     */
    public void addReply(final CommentBean bean) {
        // The null checks let this run before init has built the views, in which case nothing is
        // added.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (commentAdapter != null) {
            if (replyToPost) {
                System.out.println("回复帖子");
                // A reply to the post is inserted at index 0 and the list scrolls to it.
                commentAdapter.addData(0, bean);
                recyclerView.scrollToPosition(0);
                // 评论完滑动到顶端
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        detailActivity.scrollToTop();
                        // The cast requires each row's root view to be a ConstraintLayout.
                        final ConstraintLayout layout = ((ConstraintLayout) recyclerView.getChildAt(0));
                        layout.setBackgroundColor(Color.parseColor("#f2eada"));
                        layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }, 500);
                    }
                }, 200);
            } else {
                System.out.println("回复帖子里的评论position===" + clickedPosition);
                // A reply to a comment goes at the head of that comment's answer list, at
                // clickedPosition, and only that row is redrawn.
                commentAdapter.getData().get(clickedPosition).getComment_answer().add(0, bean);
                commentAdapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    public void setPostDetail(PostDetailBean postDetail) {
        // Only stores the detail; onFragmentFirst later reads it to fill the list.
        this.postDetail = postDetail;
    }
}
