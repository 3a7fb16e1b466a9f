/*
 * Shows one category of posts as a paged, pull-to-refresh feed and routes taps on each row to
 * detail, forward, profile, follow, like and delete actions. Refresh, load-more and several
 * EventBus messages all go through loadDiscuz, which asks the presenter for a page. The presenter
 * answers through getDiscuzResult or onError. Those handlers share currentPage, totalPage,
 * loadingMore and isRequesting to decide whether a page replaces the list, is appended, or is
 * rolled back. Follow, like and delete requests store the tapped row's position or user uuid
 * first, because the matching result callbacks read those fields. The fragment is registered on
 * EventBus in init and unregistered in onDestroyView.
 */
package com.briratix.module_discuz.fragment;

import android.annotation.SuppressLint;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

@SuppressLint("ValidFragment")
public class PopularFragment extends BaseLazyFragment implements DiscuzView.View {
    public static int REQUEST_CODE = 1003;
    private DiscuzAdapter adapter;
    /**
     * Initial backing list handed to the adapter in init. Every other method reads rows through
     * adapter.getData() rather than this field.
     */
    private List<PostDataBean> postList = new ArrayList<>();
    private int clickedPosition = 0;
    /**
     * Row index that sendLikeResult updates when the like response arrives. It is overwritten by
     * each like tap.
     */
    private int likedPosition = 0;
    /**
     * Uuid of the user whose follow request is in flight. getAddResult copies it into the
     * broadcast event.
     */
    private String followUserUuid;
    /**
     * Row that onDeletePostResult removes. It is set only when the user confirms in the delete
     * dialog.
     */
    private int deletePosition;
    public MyRefreshHeader refreshHeader;
    public LinearLayoutManager layoutManager;
    /**
     * Page count from the last list result. It stays 0 until a result arrives, so a load-more
     * before then just finishes without a request.
     */
    private int totalPage = 0;
    /**
     * One-based page number sent to getDiscuz. Refresh and reload events reset it to 1, and
     * load-more raises it.
     */
    private int currentPage = 1;
    /**
     * True when the pending request is a load-more. getDiscuzResult then appends instead of
     * replacing, and onError rolls currentPage back.
     */
    private boolean loadingMore = false;
    /**
     * Category sent with every list request, read from the "cate" argument. Only category 1 reacts
     * to the scroll-to-top event.
     */
    private int category = 1;
    private boolean dataLoaded = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noDataView;
    // true while a list request is running; item clicks are ignored meanwhile
    private boolean isRequesting = false;

    /**
     * The "cate" key written here is read back by init through getArguments(). A fragment built
     * without this factory has null arguments there.
     */
    public static PopularFragment newInstance(int from) {
        Bundle bundle = new Bundle();
        PopularFragment contentFragment = new PopularFragment();
        bundle.putInt("cate", from);
        contentFragment.setArguments(bundle);

        return contentFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_popular;
    }

    /**
     * Builds the presenter that createPresenter hands to the base class. Its result callbacks
     * arrive on this fragment through createDiscuzView.
     */
    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View createDiscuzView() {
        return this;
    }

    /**
     * Runs once the layout is inflated. It looks up the views, attaches the adapter with a
     * vertical LinearLayoutManager, and then wires the listeners through onClick.
     */
    @Override
    public void init(View rootView) {
        category = getArguments().getInt("cate");
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        noDataView = rootView.findViewById(R.id.no_data);
        adapter = new DiscuzAdapter(postList, getContext(), 0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        onClick();
    }

    /**
     * Attaches the refresh, load-more and adapter click listeners. Every adapter handler does
     * nothing while isRequesting is true.
     */
    private void onClick() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Requests the next page only while pages remain. For example, with totalPage 3
                // and currentPage 2 it asks for page 3; at currentPage 3 it only stops the loading
                // indicator.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadingMore = true;
                    loadDiscuz();
                } else {
                    PopularFragment.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing loadingMore makes getDiscuzResult replace the list with page 1 rather
                // than append it.
                loadingMore = false;
                currentPage = 1;
                loadDiscuz();
            }
        });
        adapter.setImageClickListener(new DiscuzAdapter.OnImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> imageList) {
                if (!isRequesting) {
                    // Opens the library's full-screen preview of the row's images, starting at the
                    // tapped image index.
                    PictureSelector.create(getActivity())
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, imageList);
                }
            }
        });
        adapter.setForwardClickListener(new DiscuzAdapter.OnForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String user_name) {
                if (!isRequesting) {
                    // An empty user name means the forwarded post itself was tapped, so the detail
                    // screen opens on the parent post's uuid. Otherwise the named user's profile
                    // opens.
                    if (TextUtils.isEmpty(user_name)) {
                        openPostDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                    } else {
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_name", user_name);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setItemClickListener(new DiscuzAdapter.OnItemClickListener() {
            @Override
            public void itemOnclick(int position) {
                if (!isRequesting) {
                    openPostDetail(position, false, "");
                }
            }
        });
        // Dispatches on the id of the tapped child view. Follow, share, answer and like taps need
        // a logged-in user and otherwise open the login route.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isRequesting) {
                    if (view.getId() == R.id.attention_layout) {
                        if (ComUtil.getLogin()) {
                            // The follow result handler reads followUserUuid, so it is recorded
                            // before addFollow.
                            clickedPosition = position;
                            // Only rows not yet followed send a request; tapping an
                            // already-followed row does nothing.
                            if (PopularFragment.this.adapter.getData().get(position).getIs_follow() == 0) {
                                if (PopularFragment.this.adapter.getData().get(position).getUser_data() != null) {
                                    followUserUuid = PopularFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid();
                                    ((DiscuzView.Presenter) getPresenter()).addFollow(PopularFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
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
                        String post_uuid = PopularFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid);
                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                        if (PopularFragment.this.adapter.getData().get(position).getUser_data() != null) {
                            Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                            intent.putExtra("user_uuid", PopularFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.share_layout) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            // Share goes through openPostDetail with isShare true, which targets
                            // ForwardActivity instead of the detail screen.
                            openPostDetail(position, true, "");
                        }
                    } else if (view.getId() == R.id.answer_layout) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, false, "");
                        }
                    } else if (view.getId() == R.id.like_layout) {
                        // sendLikeResult updates the row at likedPosition, so the position is
                        // stored before the login check and the request.
                        likedPosition = position;
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            ((DiscuzView.Presenter) getPresenter()).sendLike(PopularFragment.this.adapter.getData().get(position).getPost_uuid());
                            // The analytics event is recorded when the like request is sent, not
                            // when it succeeds.
                            MobclickAgent.onEvent(getActivity(), "Like_click");
                        }
                    } else if (view.getId() == R.id.tv_delete) {
                        // One dialog serves both deleting one's own post and reporting someone
                        // else's; only the tag passed to show differs.
                        DeletePostDialog dialog = new DeletePostDialog();
                        dialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                            @Override
                            public void onNotWantSee() {
                                // Stored here, at confirmation, because onDeletePostResult removes
                                // whatever row this field names.
                                deletePosition = position;
                                ((DiscuzView.Presenter) getPresenter()).deletePost(PopularFragment.this.adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                dialog.slideOut();

                            }

                            @Override
                            public void onReport() {
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                // Request code 101 is matched in onActivityResult to show the
                                // report confirmation toast.
                                startActivityForResult(intent, 101);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.slideOut();
                            }
                        });
                        // The "delete" tag is used only when the row's author uuid equals the
                        // logged-in user id. Rows without user data always get "report".
                        if (PopularFragment.this.adapter.getData().get(position).getUser_data() != null && ComUtil.getUserid().equals(PopularFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid())) {
                            dialog.show(getFragmentManager(), "delete");
                        } else {
                            dialog.show(getFragmentManager(), "report");
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the extras for the detail screen, or for the forward screen when isShare is true,
     * from the row at position. Parent fields come from the forwarded post when it and its user
     * data exist, and from the row itself otherwise. A non-empty sourcePostUuid replaces the row's
     * uuid as the post to open.
     */
    private void openPostDetail(int position, boolean isShare, String sourcePostUuid) {
        Intent intent;
        if (isShare) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        //转发帖子内容
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        if (parent_post != null) {
            bundle.putString("source_url", parent_post.getSource_url());
        }
        //传递评论中的用户名
        List<ForwardPostBean> follow_user_comment_list = new ArrayList<>();
        // Each name and content pair that ComUtil.findUser extracts from the row's text becomes
        // one entry. The row's own author comes next, then the row's existing comment chain.
        Map<String, String> findUserList = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : findUserList.entrySet()) {
            ForwardPostBean bean = new ForwardPostBean();
            bean.setUser_name(entry.getKey());
            bean.setContent(entry.getValue());
            follow_user_comment_list.add(bean);
        }

        ForwardPostBean bean = new ForwardPostBean();
        bean.setUser_name(adapter.getData().get(position).getUser_data().getName());
        bean.setContent(adapter.getData().get(position).getContent());
        follow_user_comment_list.add(bean);
        String parent_content = "";
        String title = "";
        String imgurl = "";
        String parent_username = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean forwardPostBean : adapter.getData().get(position).getFollow_user_comment_list()) {
                follow_user_comment_list.add(forwardPostBean);
            }
        }
        if (parent_post != null && parent_post.getUser_data() != null) {
            if (!TextUtils.isEmpty(parent_post.getContent())) {
                parent_content = parent_post.getContent();
            }
            if (!TextUtils.isEmpty(parent_post.getUser_data().getName())) {
                parent_username = parent_post.getUser_data().getName();
            }
            if (!TextUtils.isEmpty(parent_post.getTitle())) {
                title = parent_post.getTitle();
            }
            if (!TextUtils.isEmpty(parent_post.getPost_uuid())) {
                parent_post_uuid = parent_post.getPost_uuid();
            }
            // The preview image is the parent's first picture, or its author's head image when it
            // has none.
            if (parent_post.getPic().size() != 0) {
                imgurl = parent_post.getPic().get(0);
            } else {
                imgurl = parent_post.getUser_data().getHead_img();
            }
        }

        // The list always holds at least the row's own entry by this point, so it is always put.
        if (follow_user_comment_list != null && follow_user_comment_list.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_list);
        }
        if (TextUtils.isEmpty(title)) {
            title = adapter.getData().get(position).getTitle();
        }
        // parent_uuid is never assigned before this check, so it always ends up as the row's own
        // post uuid, while parent_post_uuid carries the forwarded post's uuid.
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }
        // Same image rule as for the parent: the row's first picture, else its author's head
        // image.
        if (TextUtils.isEmpty(imgurl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                imgurl = adapter.getData().get(position).getUser_data().getHead_img();
            } else {
                imgurl = adapter.getData().get(position).getPic().get(0);
            }
        }
        String post_uuid = adapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_post_uuid);

        bundle.putString("last_post_uuid", post_uuid);

        bundle.putString("imgurl", imgurl);
        bundle.putBoolean("type", true);
        bundle.putInt("position", position);
        if (!TextUtils.isEmpty(sourcePostUuid)) {
            bundle.putString("post_uuid", sourcePostUuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        // Started for a result with DELETE_CODE, which onActivityResult checks for.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }

    /**
     * Called the first time the lazy fragment becomes visible. autoRefresh fires the refresh
     * listener, which loads page 1.
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();
    }

    /**
     * Sets isRequesting before the asynchronous call so row taps are dropped until getDiscuzResult
     * or onError clears it.
     */
    private void loadDiscuz() {
        noDataView.setVisibility(View.GONE);
        isRequesting = true;
        ((DiscuzView.Presenter) getPresenter()).getDiscuz(currentPage, category, "");
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {
        // Both indicators are stopped because either a refresh or a load-more may have started the
        // request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isRequesting = false;
        totalPage = bean.getTotalPage();
        dataLoaded = true;

        // A non-null but empty list empties the adapter and shows the no-data view.
        if (bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // Load-more pages are appended; page 1 from a refresh or reload replaces the rows.
            if (loadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }
    }

    /**
     * Broadcasts the new follow state instead of editing one row. This fragment also receives the
     * event, so every visible row by that user is updated.
     */
    @Override
    public void getAddResult(AttentionBean bean) {
        BaseEventBean bean1 = new BaseEventBean();
        bean1.setIs_follow(bean.getIs_my_follow());
        bean1.setmMsg(AppConstants.EVENT_FOLLOW_CHANGED);
        bean1.setUser_uuid(followUserUuid);
        EventBus.getDefault().post(bean1);
    }

    /**
     * Reads the row at likedPosition, copies the server's like flag and total, then redraws only
     * that row with the "like" payload.
     */
    @Override
    public void sendLikeResult(SendLikeBean bean) {
        PostDataBean postDataBean = adapter.getData().get(likedPosition);
        postDataBean.setIs_like(bean.getIs_my_like());
        postDataBean.setCount_like(bean.getTotal_like());
        adapter.notifyItemChanged(likedPosition, "like");
    }

    /**
     * This and the other empty callbacks below are presenter results this screen does not show.
     */
    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {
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
    public void getNewUserResult(NewUserBeanList bean) {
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
    public void getCollectionResult(AskerCollectionBean bean) {
    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin msg) {
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {
    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {
    }

    /**
     * Runs on the main thread, so the adapter and views can be changed directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
        // EVENT_REFRESH_DISCUZ and EVENT_RELOAD_DISCUZ both restart from page 1 and replace the
        // list, like a pull to refresh.
        if (bean.getmMsg() == AppConstants.EVENT_REFRESH_DISCUZ) {
            loadingMore = false;
            currentPage = 1;
            loadDiscuz();
        } else if (bean.getmMsg() == AppConstants.EVENT_AUTO_REFRESH) {
            // autoRefresh shows the header and fires onRefresh, which resets to page 1 before
            // loading.
            refreshLayout.autoRefresh();
        } else if (bean.getmMsg() == AppConstants.EVENT_FOLLOW_CHANGED) {
            // Every row whose author matches the event's uuid gets the new follow flag and a
            // partial redraw with the "attention" payload.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (bean.getUser_uuid().equals(adapter.getData().get(i).getUser_data().getUser_uuid())) {
                    adapter.getData().get(i).setIs_follow(bean.getIs_follow());
                    adapter.notifyItemChanged(i, "attention");
                }
            }
        } else if (bean.getmMsg() == AppConstants.EVENT_AUTO_REFRESH_VISIBLE) {
            // Only the fragment currently on screen reacts, so hidden category tabs are not
            // reloaded.
            if (isCurrentVisibleState())
                refreshLayout.autoRefresh();
        } else if (bean.getmMsg() == AppConstants.EVENT_RELOAD_DISCUZ) {
            loadingMore = false;
            currentPage = 1;
            loadDiscuz();
        } else if (bean.getmMsg() == AppConstants.EVENT_FINISH_LOADING) {
            // Stops the indicators of the visible fragment and shows the no-data view when it has
            // no rows.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean.getmMsg() == AppConstants.EVENT_SCROLL_TOP_REFRESH) {
            // Only the category-1 fragment reacts: it refreshes and jumps to the first row.
            if (category == 1) {
                refreshLayout.autoRefresh();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Clears the loading state after a failed request.
     */
    @Override
    public void onError(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Undoes the increment made in onLoadMore so the same page is asked for again. For
        // example, if loading page 3 fails, currentPage drops back to 2 and the next load-more
        // requests 3.
        if (loadingMore && isRequesting) currentPage--;
        isRequesting = false;
    }

    @Override
    public void onDeletePostResult() {
        // Removes the row the delete dialog recorded in deletePosition.
        adapter.removeItem(deletePosition);
    }

    @Override
    public void releaseContentResult(String msg) {
        // Empty messages produce no toast.
        if (!TextUtils.isEmpty(msg))
            ToastUtil.initToast(msg);
    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {
    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {
    }

    /**
     * The base class calls this and createView to pair the presenter with this view.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return createDiscuzView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the code used when the report screen is opened from the delete dialog.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {

        }
    }

    @Override
    public void uploadPicResult(String imgurl) {
    }

    /**
     * refreshLayout is set only in init, so this may be called before the view exists; the null
     * check skips the refresh in that case.
     */
    @Override
    public void autoRefresh() {
        super.autoRefresh();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running indicator so it is not left spinning while the fragment is paused.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, since the event handler touches views looked
        // up in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void sendReplyResult(CommentBean data) {
    }

    @Override
    public void getUserCenterResult(UserCenterBean data) {

    }
}
