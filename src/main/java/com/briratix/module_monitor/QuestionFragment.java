/*
 * Shows a paged list of posts fetched through a presenter, lets the user open, forward, like,
 * follow, delete or report them, and reacts to app-wide EventBus messages. Pull-to-refresh and
 * autoRefresh reset page to 1 and call loadPosts, load-more raises page while it is below
 * totalPage, and getDiscuzResult then replaces or appends rows according to loadingMore. Taps on
 * rows are routed by view id: most either navigate with ARouter or call a presenter method whose
 * answer comes back through one of the DiscuzView.View callbacks. The fields clickedPosition,
 * likedPostUuid and deletePosition carry the tapped row from the tap handler to the callback that
 * answers it.
 */
package com.briratix.module_monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_monitor.adapter.MonitorDiscuzAdapter;
import com.briratix.module_monitor.presenter.DiscuzView;
import com.briratix.module_monitor.presenter.MonitorDiscuzPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.DeletePostDialog;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.dialog.LikeDialog;
import com.lorlavio.lib_common.view.dialog.TalkDetailChooseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so other modules can build the fragment through ARouter.
 */
@Route(path = "/monitor/QuestionFragment")
public class QuestionFragment extends BaseLazyFragment implements DiscuzView.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter at construction. After that, rows are changed through
     * adapter.getData(), setNewData and addData.
     */
    private List<PostDataBean> postList = new ArrayList<>();
    private MonitorDiscuzAdapter adapter;
    private ImageView releaseButton;
    public static int requestCode = 1004;
    public MyRefreshHeader refreshHeader;
    public LinearLayoutManager layoutManager;
    /**
     * Set on a follow or like tap and read back when a follow result arrives.
     */
    private int clickedPosition = 0;
    /**
     * Post of the most recent like request. sendLikeResult writes the response into the row that
     * holds this post.
     */
    private String likedPostUuid;
    /**
     * Page count from the latest list response. It starts at 0, so a load-more before any response
     * just stops the spinner.
     */
    private int totalPage = 0;

    /**
     * Row index captured when deletion is confirmed in the dialog. onDeletePostResult removes the
     * row at this index.
     */
    private int deletePosition;
    /**
     * 1-based page number sent with every getDiscuz request.
     */
    private int page = 1;
    /**
     * Set true when a load-more request is issued. Set false on refresh, on reload events and when
     * no further page exists. getDiscuzResult reads it to choose between appending and replacing
     * rows.
     */
    private boolean loadingMore = false;
    /**
     * Category value passed unchanged to every getDiscuz call.
     */
    private int cate = 8;
    private View noDataView;
    private boolean dataLoaded = false;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, which builds a MonitorDiscuzPresenter with the fragment's
        // context.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getViewImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.monitor_fragment_question;
    }

    public DiscuzView.Presenter newPresenter() {
        return new MonitorDiscuzPresenter(getContext());
    }

    public DiscuzView.View getViewImpl() {
        return this;
    }

    @Override
    public void init(View view) {
        // Registration happens before any view is looked up. onDestroyView unregisters, so each
        // init must be matched by an onDestroyView.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        // The adapter starts out wrapping postList itself.
        adapter = new MonitorDiscuzAdapter(postList, getContext(), 0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        releaseButton = (ImageView) view.findViewById(R.id.release);
        // Must run after refreshLayout, adapter and releaseButton are assigned, because it
        // attaches listeners to all three.
        onClick();
    }

    private void onClick() {
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen. Logged-in users get the choose
                // dialog.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    new TalkDetailChooseDialog(getContext()).show();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 2, page becomes 3 and a request is sent. At
                // page 3 no request is sent and only the load-more spinner is stopped.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    loadPosts();
                } else {
                    // Uses the field, not the listener parameter. Both refer to the same layout.
                    QuestionFragment.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so getDiscuzResult replaces the whole list.
                loadingMore = false;
                page = 1;
                loadPosts();
            }
        });

        adapter.setImageClickListener(new MonitorDiscuzAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> list) {
                // Opens a full-screen preview of the row's images, starting at the tapped index.
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(position, list);
            }
        });

        adapter.setUserClickListener(new MonitorDiscuzAdapter.UserClickListener() {
            @Override
            public void onUserClick(int position, String userName) {
                // An empty user name opens the detail page of the row's parent post. A non-empty
                // name opens that user's profile, looked up by name.
                if (TextUtils.isEmpty(userName)) {
                    openPost(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                } else {
                    ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_name", userName).navigation();
                }
            }
        });

        adapter.setContentClickListener(new MonitorDiscuzAdapter.ContentClickListener() {
            @Override
            public void onContentClick(int position) {
                openPost(position, false, "");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Dispatches on the tapped child view's id. Ids not listed here do nothing.
                if (view.getId() == R.id.attention_layout) {
                    if (ComUtil.getLogin()) {
                        // Remembered so getAddResult can read the followed user's uuid from this
                        // row.
                        clickedPosition = position;
                        // A follow request is sent only when is_follow is 0, so tapping an already
                        // followed row does nothing. Rows without user data show a toast instead.
                        if (QuestionFragment.this.adapter.getData().get(position).getIs_follow() == 0) {
                            if (QuestionFragment.this.adapter.getData().get(position).getUser_data() != null) {
                                ((DiscuzView.Presenter) getPresenter()).addFollow(QuestionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }

                } else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content) {
                    openPost(position, false, "");
                } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {
                    // Forward areas open the detail page of the parent post instead of the row's
                    // own post.
                    String post_id = QuestionFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                    openPost(position, false, post_id);
                } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                    // The profile is opened by user uuid, and only when the row has user data.
                    if (QuestionFragment.this.adapter.getData().get(position).getUser_data() != null) {
                        ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_uuid", QuestionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid()).navigation();
                    }
                } else if (view.getId() == R.id.share_layout) {
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        // Share uses the same bundle as the detail page but navigates to
                        // ForwardActivity.
                        openPost(position, true, "");
                    }

                } else if (view.getId() == R.id.answer_layout) {
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        openPost(position, false, "");
                    }
                } else if (view.getId() == R.id.like_layout) {
                    // Stored even before the login check. A later like therefore overwrites the
                    // position a pending follow may rely on.
                    clickedPosition = position;
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        // The uuid is kept so sendLikeResult can find the row by identity rather
                        // than by index.
                        likedPostUuid = QuestionFragment.this.adapter.getData().get(position).getPost_uuid();
                        ((DiscuzView.Presenter) getPresenter()).sendLike(QuestionFragment.this.adapter.getData().get(position).getPost_uuid());
                    }
                } else if (view.getId() == R.id.tv_delete) {

                    final DeletePostDialog deleteDialog = new DeletePostDialog();
                    deleteDialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {

                        @Override
                        public void onNotWantSee() {
                            // Captured from the tapped position. The row is removed only when
                            // onDeletePostResult reports success.
                            deletePosition = position;
                            ((DiscuzView.Presenter) getPresenter()).deletePost(QuestionFragment.this.adapter.getData().get(position).getPost_uuid(),
                                    ComUtil.getUserid());
                            // The dialog is closed with slideOut here and in onCancel, but with
                            // dismiss in onReport.
                            deleteDialog.slideOut();

                        }

                        @Override
                        public void onReport() {
                            // Request code 101 is the code onActivityResult checks before showing
                            // the report toast.
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            startActivityForResult(intent,101);
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            deleteDialog.slideOut();
                        }
                    });

                    // Own posts offer deletion, others' posts offer reporting
                    if (ComUtil.getUserid().equals(QuestionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid())) {
                        deleteDialog.show(getFragmentManager(), "delete");
                    } else {
                        deleteDialog.show(getFragmentManager(), "report");
                    }
                }

            }
        });
    }

    /**
     * Builds the bundle for the detail or forward screen. Parent-post values take precedence, and
     * the row's own values fill any that stay empty. isForword picks ForwardActivity over
     * PostDetailActivity, and a non-empty postUuid replaces the row's uuid as the target post.
     */
    private void openPost(int position, boolean isForword, String postUuid) {

        Bundle bundle = new Bundle();
        String parent_conntent = "";
        String parent_username = "";
        String title = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        String imgurl = "";


        // May be null. The parent block below runs only when both the parent and its user data are
        // present.
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();

        List<ForwardPostBean> follow_user_comment_list = new ArrayList<>();
        // The chain starts with one entry per pair that ComUtil.findUser returns for the row's
        // content. It continues with the row's own author name and content, then any comments
        // already stored on the row.
        Map<String, String> mentionedUsers = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : mentionedUsers.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            follow_user_comment_list.add(forwardPostBean);
        }

        ForwardPostBean forwardPostBean = new ForwardPostBean();
        if (adapter.getData().get(position).getUser_data() != null) {
            forwardPostBean.setUser_name(adapter.getData().get(position).getUser_data().getName());
        }
        forwardPostBean.setContent(adapter.getData().get(position).getContent());
        follow_user_comment_list.add(forwardPostBean);
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean comment : adapter.getData().get(position).getFollow_user_comment_list()) {
                follow_user_comment_list.add(comment);
            }
        }


        if (parent_post != null && parent_post.getUser_data() != null) {

            parent_conntent = !TextUtils.isEmpty(parent_post.getContent()) ? parent_post.getContent() : "";
            parent_username = !TextUtils.isEmpty(parent_post.getUser_data().getName()) ? parent_post.getUser_data().getName() : "";
            title = !TextUtils.isEmpty(parent_post.getTitle()) ? parent_post.getTitle() : "";
            parent_post_uuid = !TextUtils.isEmpty(parent_post.getPost_uuid()) ? parent_post.getPost_uuid() : "";

            // Uses the first parent picture if there is one, otherwise the parent author's head
            // image.
            if (parent_post.getPic().size() != 0) {
                imgurl = parent_post.getPic().get(0);
            } else {
                imgurl = parent_post.getUser_data().getHead_img();
            }
        }


        // The row's own entry was always added above, so this list is never empty here and is
        // always stored.
        if (follow_user_comment_list!=null&& follow_user_comment_list.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_list);
        }


        // Fallback step: a row without a usable parent gets its own title, content and author
        // name.
        title = TextUtils.isEmpty(title) ? adapter.getData().get(position).getTitle() : title;
        // parent_uuid is still empty at this point, so it always becomes the row's own post uuid.
        parent_uuid = TextUtils.isEmpty(parent_uuid) ? adapter.getData().get(position).getPost_uuid() : "";
        parent_conntent = TextUtils.isEmpty(parent_conntent) ? adapter.getData().get(position).getContent() : parent_conntent;

        parent_username = TextUtils.isEmpty(parent_username) && adapter.getData().get(position).getUser_data() != null ? adapter.getData().get(position).getUser_data().getName() : parent_username;

        // If no image was found, uses the row's first picture, or the author's head image when the
        // row has no pictures.
        if (TextUtils.isEmpty(imgurl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                if (adapter.getData().get(position).getUser_data() != null) {
                    imgurl = adapter.getData().get(position).getUser_data().getHead_img();
                }
            } else {
                imgurl = adapter.getData().get(position).getPic().get(0);
            }

        }

        // last_post_uuid is always the tapped row's own uuid, even when postUuid points at a
        // parent.
        String post_uuid = adapter.getData().get(position).getPost_uuid();

        bundle.putString("parent_content", parent_conntent);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putString("comment_title", "问答");
        bundle.putString("source", "question");
        bundle.putString("imgurl", imgurl);

        // Every call passes true for "type".
        bundle.putBoolean("type", true);

        if (adapter.getData().get(position).getUser_data() != null) {
            bundle.putString("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        }
        // A non-empty postUuid comes from the parent-post taps and overrides the row's own uuid.
        if (!TextUtils.isEmpty(postUuid)) {
            bundle.putString("post_uuid", postUuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }

        if (isForword) {
            ARouter.getInstance().build("/discuz/ForwardActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/discuz/PostDetailActivity").with(bundle).navigation();

        }


    }

    @Override
    public void onFragmentFirst() {
        // On first visibility a refresh starts. This runs onRefresh and so loads page 1.
        refreshLayout.autoRefresh();
    }


    private void loadPosts() {
        // Hides the empty view before each request. getDiscuzResult or STOP_LOADING show it again.
        noDataView.setVisibility(View.GONE);
        ((DiscuzView.Presenter) getPresenter()).getDiscuz(page, cate, "");
    }

    @Override
    public void onDeletePostResult() {
        adapter.removeItem(deletePosition);
    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {
        BaseEventBean baseEventBean = new BaseEventBean();
        baseEventBean.setIs_follow(attentionBean.getIs_my_follow());
        baseEventBean.setmMsg(AppConstants.FOLLOW_CHANGED);
        // Reads the followed user from the row saved in clickedPosition. This fragment is itself
        // registered, so its own FOLLOW_CHANGED branch receives the event and refreshes the list.
        baseEventBean.setUser_uuid(adapter.getData().get(clickedPosition).getUser_data().getUser_uuid());
        EventBus.getDefault().post(baseEventBean);
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalDataBean) {
        // Both spinners are stopped, whether this response answers a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Each response overwrites the page count that load-more compares against.
        totalPage = postTotalDataBean.getTotalPage();
        dataLoaded = true;
        // Outside load-more, an empty page clears every loaded row; an empty later page keeps
        // them. A null list goes to the else branch.
        if (!loadingMore && postTotalDataBean.getList() != null && postTotalDataBean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

        } else {
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                // Load-more appends the new rows. For example, a second page of 10 rows grows a
                // 10-row list to 20.
                adapter.addData(postTotalDataBean.getList());
            } else {
                // Replaces every row, as after a refresh or reload.
                adapter.setNewData(postTotalDataBean.getList());
            }
        }
    }


    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {
        // A dialog is shown only when the response reports is_my_like as 1. An unlike updates the
        // row silently.
        if (sendLikeBean.getIs_my_like() == 1) {
            new LikeDialog(getActivity(), R.style.my_dialog).show();
        }

        int position = -1;
        // Linear search by uuid, where the first match wins. If the post is no longer listed, the
        // method returns without changing anything.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).getPost_uuid(), likedPostUuid)) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        PostDataBean postDataBean = adapter.getData().get(position);
        postDataBean.setIs_like(sendLikeBean.getIs_my_like());
        postDataBean.setCount_like(sendLikeBean.getTotal_like());
        // Notifies only this row and passes the payload "like" with the change.
        adapter.notifyItemChanged(position, "like");
    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {

    }

    @Override
    public void releaseContentResult(String s) {
    }

    @Override
    public void getPostDetailResult(PostDetailBean postDetailBean) {

    }

    @Override
    public void uploadPicResult(String picUrl) {
    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {

    }


    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean){

    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, which is needed because every branch
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // RELOAD_POSTS and UPDATE_POSTS request page 1 directly, replacing the list. The other
        // events go through a full refresh.
        if (baseEventBean.getmMsg() == AppConstants.RELOAD_POSTS) {
            page = 1;
            loadingMore = false;
            loadPosts();
        } else if (baseEventBean.getmMsg() == AppConstants.REFRESH_POSTS) {
            refreshLayout.autoRefresh();
        } else if (baseEventBean.getmMsg() == AppConstants.FOLLOW_CHANGED) {
            refreshLayout.autoRefresh();
        } else if (baseEventBean.getmMsg() == AppConstants.UPDATE_POSTS) {
            page = 1;
            loadingMore = false;
            loadPosts();
        } else if (baseEventBean.getmMsg() == AppConstants.STOP_LOADING) {
            // STOP_LOADING acts only while this fragment is visible. It stops both spinners and
            // shows the empty view.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                noDataView.setVisibility(View.VISIBLE);
            }
        }else if (baseEventBean.getmMsg() == 1118512){
            // Scrolls back to the top before starting a full refresh.
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 matches the report screen started from the delete dialog. Any result code shows
        // the report toast.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        }
    }

    @Override
    public void onError(String errMsg) {
        // Any presenter error starts a new refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both spinners when the fragment pauses. A response that arrives later still
        // updates the list through getDiscuzResult.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
    }
}
