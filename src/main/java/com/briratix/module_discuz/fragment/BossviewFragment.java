/*
 * Shows one category of forum posts as a paged, pull-to-refresh list and handles taps on each row.
 * A refresh or load-more gesture sets pageIndex and loadingMore, loadData asks the DiscuzPresenter
 * for that page, and getDiscuzResult or onError then settle the refresh layout, the loading flag
 * and the empty view. Taps on follow, like and delete store the row index in a field before
 * calling the presenter, and the matching result callback reads that index back. EventBus events,
 * registered in init and unregistered in onDestroyView, trigger reloads and keep follow state in
 * step across rows.
 */
package com.briratix.module_discuz.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.DiscuzAdapter;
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
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//老板观点
public class BossviewFragment extends BaseLazyFragment implements DiscuzView.View {
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private RecyclerView recyclerView;
    private DiscuzAdapter adapter;
    /**
     * Initial list given to the adapter; later code reads and edits rows through adapter.getData()
     * instead.
     */
    private List<PostDataBean> postList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public static int requestCode = 1002;
    /**
     * Index of the row whose follow request is pending. getAddResult reads it, so it must be set
     * before the request is sent.
     */
    private int currentPosition = 0;
    /**
     * Index of the row whose like request is pending. sendLikeResult reads it.
     */
    private int likedPosition = 0;
    /**
     * Page count from the latest result; while it is still 0, a load-more gesture only closes the
     * footer because the check 1 < 0 fails.
     */
    private int totalPage = 0;
    /**
     * One-based page that loadData requests next; onRefresh and the reload events reset it to 1,
     * and onLoadMore raises it.
     */
    private int pageIndex = 1;
    /**
     * Decides in getDiscuzResult whether the page is appended (true) or replaces the rows (false);
     * it stays true after a load-more until a refresh or reload clears it.
     */
    private boolean loadingMore = false;
    /**
     * Category from the "cate" argument, passed unchanged to every getDiscuz request.
     */
    private int category = 0;
    private boolean dataLoaded = false;
    /**
     * True while a page request is in flight; every row click listener ignores taps while it is
     * set, and the failure paths use it to decide whether to step pageIndex back.
     */
    private boolean loading = false;
    /**
     * Row picked for deletion in the dialog; onDeletePostResult removes the row at this index.
     */
    private int deletePosition;

    public BossviewFragment() {
    }

    /**
     * Stores the category under "cate"; init reads it through getArguments(), so the fragment must
     * be created here rather than with the bare constructor.
     */
    public static BossviewFragment newInstance(int cate) {
        Bundle args = new Bundle();
        BossviewFragment fragment = new BossviewFragment();
        args.putInt("cate", cate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_bossview;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * createPresenter and createView delegate here, pairing a DiscuzPresenter with this fragment
     * as its view.
     */
    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        category = getArguments().getInt("cate");
        // Registration here is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = (View) view.findViewById(R.id.no_data);
        adapter = new DiscuzAdapter(postList, getContext(), 0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The adapter is built before this call because onClick attaches all of its listeners to
        // it.
        onClick();

    }

    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for another page only while one remains: with totalPage 3, pages 2 and 3
                // are requested, then at pageIndex 3 the footer is just closed.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loadingMore = true;
                    loadData();
                } else {
                    BossviewFragment.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down starts over from page 1 and makes getDiscuzResult replace the rows.
                loadingMore = false;
                pageIndex = 1;
                loadData();
            }
        });

        adapter.setImageClickListener(new DiscuzAdapter.OnImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> selectList) {
                // Opens the tapped image set in the picture selector's preview, starting at the
                // tapped index.
                if (!loading) {
                    PictureSelector.create(getActivity())
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, selectList);
                }
            }
        });

        adapter.setHttpClickListener(new DiscuzAdapter.OnHttpClickListener() {
            @Override
            public void onHttpClick(String url) {
                if (!loading) {
                    //跳转浏览器
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
            }
        });

        adapter.setForwardClickListener(new DiscuzAdapter.OnForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String post_uuid) {
                if (!loading) {
                    // An empty value opens the detail of the row's parent post; a non-empty one is
                    // passed to PersonalCenterActivity as the user_name extra.
                    if (TextUtils.isEmpty(post_uuid)) {
                        openPostDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                    } else {
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_name", post_uuid);
                        startActivity(intent);
                    }
                }
            }
        });

        adapter.setItemClickListener(new DiscuzAdapter.OnItemClickListener() {
            @Override
            public void itemOnclick(int position) {
                if (!loading) {
                    openPostDetail(position, false, "");
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!loading) {
                    // Follow taps need a login, and a request is sent only when the row is not yet
                    // followed (is_follow 0); the row itself is updated later through the
                    // FOLLOW_CHANGED event that getAddResult posts.
                    if (view.getId() == R.id.attention_layout) {
                        if (ComUtil.getLogin()) {
                            currentPosition = position;
                            if (adapter.getData().get(position).getIs_follow() == 0) {
                                if (adapter.getData().get(position).getUser_data() != null) {
                                    ((DiscuzView.Presenter) getPresenter()).addFollow(adapter.getData().get(position).getUser_data().getUser_uuid());
                                } else {
                                    ToastUtil.initToast("该用户无法添加关注");
                                }
                            }
                        } else {

                            ARouter.getInstance().build("/main/LoginActivity").navigation();


                        }
                    } else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content) {
                        openPostDetail(position, false, "");

                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {
                        // Forward areas open the original post: its uuid goes out as post_uuid,
                        // while last_post_uuid still names this row.
                        String post_uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid);

                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                        // Rows without user data open nothing here.
                        if (adapter.getData().get(position).getUser_data() != null) {
                            Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                            intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.share_layout) {
                        if (!ComUtil.getLogin()) {

                            ARouter.getInstance().build("/main/LoginActivity").navigation();


                        } else {
                            // Sharing reuses openPostDetail with share true, which targets
                            // ForwardActivity with the same extras.
                            openPostDetail(position, true, "");
                        }

                    } else if (view.getId() == R.id.answer_layout) {
                        if (!ComUtil.getLogin()) {

                            ARouter.getInstance().build("/main/LoginActivity").navigation();


                        } else {
                            openPostDetail(position, false, "");
                        }

                    } else if (view.getId() == R.id.like_layout) {
                        // The index is stored even when the user is sent to login; only a
                        // logged-in tap sends the like and records the Like_click analytics event.
                        likedPosition = position;
                        if (!ComUtil.getLogin()) {

                            ARouter.getInstance().build("/main/LoginActivity").navigation();


                        } else {
                            ((DiscuzView.Presenter) getPresenter()).sendLike(adapter.getData().get(position).getPost_uuid());
                            MobclickAgent.onEvent(getActivity(), "Like_click");
                        }
                    } else if (view.getId() == R.id.tv_delete) {
                        DeletePostDialog dialog = new DeletePostDialog();
                        dialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                            @Override
                            public void onNotWantSee() {
                                // deletePosition is set only when this action is chosen, and
                                // onDeletePostResult later removes that row.
                                deletePosition = position;
                                ((DiscuzView.Presenter) getPresenter()).deletePost(adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                dialog.slideOut();
                            }

                            @Override
                            public void onReport() {
                                // The report screen returns to onActivityResult with request code
                                // 101, which shows the report toast.
                                Intent intent = new Intent(getActivity(), ReportActivity.class);

                                startActivityForResult(intent, 101);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.slideOut();
                            }
                        });

                        // The dialog tag depends on whether the logged-in user wrote the post:
                        // "delete" for the author, "report" for anyone else.
                        if (ComUtil.getUserid().equals(adapter.getData().get(position).getUser_data().getUser_uuid())) {
                            dialog.show(getFragmentManager(), "delete");
                        } else {
                            dialog.show(getFragmentManager(), "report");
                        }
                    }
                }
            }
        });
    }

    //点击进入详情
    private void openPostDetail(int position, boolean share, String forward_uuid) {
        // Builds one extras bundle for PostDetailActivity, or for ForwardActivity when share is
        // true. Parent fields come from the row's parent post when it and its user data exist, and
        // fall back to the row's own title, content, author and image. A non-empty forward_uuid
        // replaces the row's uuid as post_uuid.
        Intent intent = null;
        if (share) {
            intent = new Intent(getContext(), ForwardActivity.class);

        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String imgUrl = "";
        String parent_post_uuid = "";
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        if (parent_post != null) {
            bundle.putString("source_url", parent_post.getSource_url());
        }
        List<ForwardPostBean> list = new ArrayList<>();
        // The comment list keeps this order: users found in the content by ComUtil.findUser (name
        // mapped to text), then the row's own author and content, then its
        // follow_user_comment_list.
        Map<String, String> map = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            list.add(forwardPostBean);
        }
        ForwardPostBean bean = new ForwardPostBean();
        if (adapter.getData().get(position).getUser_data() != null) {
            bean.setUser_name(adapter.getData().get(position).getUser_data().getName());
        }
        bean.setContent(adapter.getData().get(position).getContent());
        list.add(bean);
        for (ForwardPostBean bean1 : adapter.getData().get(position).getFollow_user_comment_list()) {
            list.add(bean1);
        }

        if (parent_post != null && parent_post.getUser_data() != null) {
            if (!TextUtils.isEmpty(parent_post.getContent())) {
                parent_content = parent_post.getContent();
            }
            if (!TextUtils.isEmpty(parent_post.getUser_data().getName())) {
                parent_username = parent_post.getUser_data().getName();
            }
            if (!TextUtils.isEmpty(parent_post.getTitle())) {
                parent_title = parent_post.getTitle();
            }
            if (!TextUtils.isEmpty(parent_post.getPost_uuid())) {
                parent_post_uuid = parent_post.getPost_uuid();
            }
            // The preview image prefers the parent's first picture and falls back to the parent
            // author's head image.
            if (parent_post.getPic().size() != 0) {
                imgUrl = parent_post.getPic().get(0);
            } else {
                imgUrl = parent_post.getUser_data().getHead_img();
            }

        }
        if (list != null && list.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) list);
        }
        if (TextUtils.isEmpty(parent_title)) {
            parent_title = adapter.getData().get(position).getTitle();
        }
        // parent_uuid is never filled from the parent post, so it always takes this row's uuid.
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parent_username) && adapter.getData().get(position).getUser_data() != null) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }

        // Still empty means there was no usable parent: the row's first picture is used, or else
        // its author's head image, so a text-only post with user data gets the avatar.
        if (TextUtils.isEmpty(imgUrl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                if (adapter.getData().get(position).getUser_data() != null) {
                    imgUrl = adapter.getData().get(position).getUser_data().getHead_img();
                }
            } else {
                imgUrl = adapter.getData().get(position).getPic().get(0);
            }
        }
        //当前转发的时候帖子的UUID
        String post_uuid = adapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putString("imgurl", imgUrl);
        bundle.putBoolean("type", true);
        bundle.putInt("position", position);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        if (!TextUtils.isEmpty(forward_uuid)) {
            bundle.putString("post_uuid", forward_uuid);
        } else {

            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }

        // user_uuid travels as a separate intent extra outside the bundle, and is left out when
        // the row has no user data.
        if (adapter.getData().get(position).getUser_data() != null) {
            intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        }
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    public void onFragmentFirst() {
        // autoRefresh makes the layout call onRefresh, which resets to page 1 before loadData;
        // without the layout, loadData runs with the current page.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();

        } else {
            loadData();
        }
    }

    private void loadData() {
        // Hides the empty view and marks a request in flight before asking the presenter;
        // getDiscuzResult, onError or the LOAD_FAILED event clear the flag.
        noDataView.setVisibility(View.GONE);

        loading = true;
        ((DiscuzView.Presenter) getPresenter()).getDiscuz(pageIndex, category, "");
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean totalDataBean) {
        // Both indicators are closed, whichever gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loading = false;
        // Stored for the page check in onLoadMore.
        totalPage = totalDataBean.getTotalPage();
        dataLoaded = true;
        // Outside load-more, only a non-null empty list clears the rows. A null list, or an empty
        // later page, falls to the else branch.
        if (!loadingMore && totalDataBean.getList() != null && totalDataBean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                // A load-more page is appended; otherwise the page replaces all rows, so a refresh
                // after three loaded pages leaves only page 1.
                adapter.addData(totalDataBean.getList());
            } else {
                adapter.setNewData(totalDataBean.getList());
            }
        }
    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean projectListBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean reconmendBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {
        // The row is not touched here: the posted FOLLOW_CHANGED event also reaches this
        // fragment's own subscriber, which updates every row by the same user.
        BaseEventBean eventBean = new BaseEventBean();
        eventBean.setIs_follow(attentionBean.getIs_my_follow());
        eventBean.setmMsg(AppConstants.FOLLOW_CHANGED);
        eventBean.setUser_uuid(adapter.getData().get(currentPosition).getUser_data().getUser_uuid());
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean quickBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean totalNewBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // RELOAD_DISCUZ and RELOAD_LIST both reload page 1 without the pull animation;
        // AUTO_REFRESH goes through the refresh layout instead.
        if (event.getmMsg() == AppConstants.RELOAD_DISCUZ) {
            pageIndex = 1;
            loadingMore = false;
            loadData();
        } else if (event.getmMsg() == AppConstants.AUTO_REFRESH) {
            refreshLayout.autoRefresh();
        } else if (event.getmMsg() == AppConstants.FOLLOW_CHANGED) {
            // Every row by the followed user gets the new state and rebinds only the part tied to
            // the "attention" payload; rows without user data are skipped.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getUser_data() != null && event.getUser_uuid().equals(adapter.getData().get(i).getUser_data().getUser_uuid())) {
                    adapter.getData().get(i).setIs_follow(event.getIs_follow());
                    adapter.notifyItemChanged(i, "attention");
                }
            }
        } else if (event.getmMsg() == AppConstants.RELOAD_LIST) {
            pageIndex = 1;
            loadingMore = false;
            loadData();
        } else if (event.getmMsg() == AppConstants.LOAD_FAILED) {
            // A fragment that is not in its visible state returns early and keeps its indicators
            // and page.
            if (!isCurrentVisibleState()) {
                return;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // Undoes the increment from onLoadMore so the failed page is asked for again: if page
            // 3 fails, pageIndex goes back to 2 and the next load-more requests 3.
            if (loading && loadingMore) {
                pageIndex--;
            }
            loading = false;
            // Unlike onError, this path shows the empty view only when no rows are displayed.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getShieldPostResult(ShieldPostBean postDataBeanList) {

    }

    @Override
    public void onError(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Same page rollback as the LOAD_FAILED branch, but the empty view is shown even when
        // earlier rows remain.
        if (loading && loadingMore) {
            pageIndex--;
        }
        loading = false;
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCollectionResult(AskerCollectionBean askerCollectionBean) {

    }

    @Override
    public void getStampResult(AskerStampBean askerStampBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean totalDataBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin answerCheckBeanList) {

    }

    @Override
    public void onDeletePostResult() {
        // Removes the row stored by the dialog's delete action.
        adapter.removeItem(deletePosition);
    }

    @Override
    public void releaseContentResult(String status) {
        // Shows the returned status text as a toast; an empty or null status shows nothing.
        if (!TextUtils.isEmpty(status)) {
            ToastUtil.initToast(status);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean detailBean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean totalDataBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean totalNewBean) {
    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean totalNewBean) {
    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {
    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {
    }

    @Override
    public void uploadPicResult(String path) {
    }

    @Override
    public void getNewUserResult(NewUserBeanList userBeanList) {

    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {
        // Applies the server's like state and total to the row at likedPosition. The "like"
        // payload limits the rebind to the like view.
        PostDataBean bean = adapter.getData().get(likedPosition);
        bean.setIs_like(sendLikeBean.getIs_my_like());
        bean.setCount_like(sendLikeBean.getTotal_like());
        adapter.notifyItemChanged(likedPosition, "like");
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean likeBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 comes from the report action in the delete dialog; the toast is shown
        // whatever resultCode is.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {

        }
    }

    @Override
    public void autoRefresh() {
        // Besides the pull-to-refresh reload, the list scrolls back to the top.
        super.autoRefresh();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes both indicators so that a pending refresh or load-more animation does not outlive
        // the pause.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription made in init, so events stop reaching a fragment that has lost its
        // views.
        EventBus.getDefault().unregister(this);
    }
}
