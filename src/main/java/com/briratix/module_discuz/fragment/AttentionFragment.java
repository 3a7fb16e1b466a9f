/*
 * Shows a paged list of posts fetched through DiscuzPresenter for the category given to
 * newInstance, with pull-to-refresh and load-more from a SmartRefreshLayout. Requests start in
 * loadData, which reads the shared page and loadingMore fields. The presenter answers through the
 * DiscuzView.View callbacks, mainly getDiscuzResult and onError, which settle paging, the
 * requesting flag and the no-data view. Taps on list items either open other screens or send
 * follow, like and delete requests, saving the item index first so the matching result callback
 * can find the row again. EventBus events, received between init and onDestroyView, reload the
 * list from the first page.
 */
package com.briratix.module_discuz.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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

public class AttentionFragment extends BaseLazyFragment implements DiscuzView.View {
    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    private DiscuzAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    /**
     * Starting list handed to the adapter; the rest of the class reads rows through
     * adapter.getData() instead.
     */
    private List<PostDataBean> postList = new ArrayList<>();
    /**
     * Row index saved by the follow and like clicks, read back by getAddResult and sendLikeResult
     * once the presenter replies.
     */
    private int selectedPosition = 0;
    private View noDataView;
    /**
     * Page count from the latest getDiscuzResult. The load-more listener requests another page
     * only while page is below it.
     */
    private int totalPage = 0;
    /**
     * One-based page number sent to getDiscuz. Refreshes and events reset it to 1, load-more
     * raises it, and onError lowers it again when a load-more request fails.
     */
    private int page = 1;
    private boolean loadingMore = false;//上滑加载更多
    /**
     * Category read from the "cate" argument in init and passed unchanged to every getDiscuz call.
     */
    private int category = 0;
    private boolean requesting = false;
    /**
     * Row index saved when the delete button is tapped, used by onDeletePostResult to remove that
     * row after the server confirms.
     */
    private int deletePosition;//删除Position
    @Override
    public BasePresenter createPresenter() {
        // The presenter built here is the one that getPresenter() returns, so the casts to
        // DiscuzView.Presenter elsewhere depend on this method creating a DiscuzPresenter.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getDiscuzView();
    }

    /**
     * Stores the category under "cate", the key init reads. Because init calls getArguments()
     * directly, the fragment must be created through this factory so the arguments exist.
     */
    public static AttentionFragment newInstance(int catefory) {
        final Bundle args = new Bundle();
        AttentionFragment fragment = new AttentionFragment();
        args.putInt("cate", catefory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_attention;
    }
    public static int attentionRequestCode = 1002;

    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View getDiscuzView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Registering here must be matched by the unregister in onDestroyView, or a second init on
        // the same instance would register twice.
        category = getArguments().getInt("cate");
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        // The adapter is built before onClick runs, because onClick attaches every click listener
        // to it.
        adapter = new DiscuzAdapter(postList, getContext(), 8);
        adapter.setHasStableIds(true);
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        onClick();
    }

    private void  onClick() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more only moves forward while more pages exist. For example, with totalPage
                // 3 and page 2 the page becomes 3 and a request is sent; on the next pull page
                // equals totalPage, so the spinner simply closes.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadingMore = false;
                page = 1;
                loadData();
            }
        });

        //评论列表图片跳转
        adapter.setImageClickListener(new DiscuzAdapter.OnImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> list) {
                if (!requesting){
                //预览图片
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(position, list);}
            }
        });
        //链接跳转
        adapter.setHttpClickListener(new DiscuzAdapter.OnHttpClickListener() {
            @Override
            public void onHttpClick(String http) {
                if (!requesting){
                Intent intent = new Intent();
                intent.setData(Uri.parse(http));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                }
            }
        });
        //跳转
        adapter.setForwardClickListener(new DiscuzAdapter.OnForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String username) {
                // An empty username means the tap was on the forwarded content rather than on a
                // name. That opens the parent post's detail; otherwise the named user's profile
                // opens, looked up by user_name.
                if (!requesting){
                if (TextUtils.isEmpty(username)) {
                    openPostDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                } else {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    intent.putExtra("user_name", username);
                    startActivity(intent);
                }}
            }
        });
        adapter.setItemClickListener(new DiscuzAdapter.OnItemClickListener() {
            @Override
            public void itemOnclick(int postion) {
                if (!requesting){
                openPostDetail(postion, false, "");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!requesting){
                if (view.getId() == R.id.attention_layout) {
                    // Following requires a login. A request is sent only when the row is not
                    // followed yet (is_follow 0) and carries user data. Tapping an already
                    // followed row does nothing.
                    if (ComUtil.getLogin()) {
                        //选择的position  type  关注
                        selectedPosition = position;
                        if (AttentionFragment.this.adapter.getData().get(position).getIs_follow() == 0) {
                            if (AttentionFragment.this.adapter.getData().get(position).getUser_data()!=null){
                        ((DiscuzView.Presenter) getPresenter()).addFollow(AttentionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                            }else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }

                } else if (view.getId() == R.id.layout || view.getId()==R.id.content_img_layout||view.getId()==R.id.content) {
                    openPostDetail(position, false, "");
                } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {
                    //打开转发
                    String post_uuid = AttentionFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                    openPostDetail(position, false, post_uuid);
                } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                    // 跳转用户个人页面
                    if (AttentionFragment.this.adapter.getData().get(position).getUser_data() != null) {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    intent.putExtra("user_uuid", AttentionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                    startActivity(intent);
                    }
                } else if (view.getId() == R.id.share_layout) {
                    // Sharing needs a login and opens ForwardActivity through openPostDetail with
                    // isForward true.
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        //打开转发
                        openPostDetail(position, true, "");
                    }
                } else if (view.getId() == R.id.answer_layout) {
                    //打开评论
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        openPostDetail(position, false, "");
                    }
                } else if (view.getId() == R.id.like_layout) {
                     // The index is stored before the login check, so it changes even when the
                     // user is sent to log in and no like request is sent.
                     selectedPosition = position;
                    //取消点赞 点赞
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        ((DiscuzView.Presenter) getPresenter()).sendLike(AttentionFragment.this.adapter.getData().get(position).getPost_uuid());
                        MobclickAgent.onEvent(getActivity(), "Like_click");
                    }
                }else if (view.getId()==R.id.tv_delete){
                    // Captured here because the dialog callback fires later, and
                    // onDeletePostResult removes the row at this index.
                    deletePosition=position;
                    DeletePostDialog deleteDialog = new DeletePostDialog();
                    deleteDialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                        @Override
                        public void onNotWantSee() {
                            ((DiscuzView.Presenter) getPresenter()).deletePost(AttentionFragment.this.adapter.getData().get(position).getPost_uuid(),ComUtil.getUserid());
                            deleteDialog.slideOut();
                        }

                        @Override
                        public void onReport() {
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            // Request code 101 is matched in onActivityResult, which then shows
                            // the report toast.
                            startActivityForResult(intent, 101);
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            deleteDialog.slideOut();
                        }
                    });
                    // The author of the post gets the dialog under the "delete" tag; everyone else
                    // gets it under "report".
                    if (ComUtil.getUserid().equals(AttentionFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid())){
                        deleteDialog.show(getFragmentManager(), "delete");
                    }else{
                        deleteDialog.show(getFragmentManager(), "report");
                    }
                }
            }}
        });
    }

    /**
     * When isForward is true, this opens ForwardActivity; when false, it opens PostDetailActivity. Both
     * receive the same extras.
     */
    private void openPostDetail(int position, boolean isForward, String forwardUUID) {
        // isForward true 转发   false  详情
        Intent intent = null;
        // Both screens get the same extras and the same request code; only the target class
        // differs.
        if (isForward) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        // May be null for a post that forwards nothing. The field block below then falls back to
        // the post's own values.
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        String imgurl = "", post_uuid = "", title = "", content = "", parent_username = "";
        List<ForwardPostBean> followInfoList = new ArrayList<>();
        //从content里面 截取@name message  统一格式  赋值FollowUserComList
        Map<String, String> userAndMessage = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> next : userAndMessage.entrySet()) {
            //@name+message
            ForwardPostBean followInfo = new ForwardPostBean();
            followInfo.setUser_name(next.getKey());
            followInfo.setContent(next.getValue());
            followInfoList.add(followInfo);
        }
        //添加最后一条数据
        ForwardPostBean lastFollow = new ForwardPostBean();
        //最后一层
        lastFollow.setUser_name(adapter.getData().get(position).getUser_data().getName());
        lastFollow.setContent(adapter.getData().get(position).getContent());
        followInfoList.add(lastFollow);

        //添加从接口拿到的中间层
        for (ForwardPostBean followUserCommentListBean : adapter.getData().get(position).getFollow_user_comment_list()) {
            followInfoList.add(followUserCommentListBean);
        }
        //字段赋值
        if (parent_post != null && parent_post.getUser_data() != null) {
            content = !TextUtils.isEmpty(parent_post.getContent()) ? parent_post.getContent() : "";
            parent_username = !TextUtils.isEmpty(parent_post.getUser_data().getName()) ? parent_post.getUser_data().getName() : "";
            title = !TextUtils.isEmpty(parent_post.getTitle()) ? parent_post.getTitle() : "";
            post_uuid = !TextUtils.isEmpty(parent_post.getPost_uuid()) ? parent_post.getPost_uuid() : "";
            // The parent's first picture is used when it has one; otherwise the parent author's
            // head image.
            imgurl = parent_post.getPic().size() != 0 ? parent_post.getPic().get(0) : parent_post.getUser_data().getHead_img();
        }
        if (followInfoList != null && followInfoList.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) followInfoList);
        }
        // Fallbacks to the post itself. For a post with no parent, title, content, username and
        // image all come from this row, and parent_uuid equals last_post_uuid.
        title = !TextUtils.isEmpty(title) ? title : adapter.getData().get(position).getTitle();
        String parent_uuid = adapter.getData().get(position).getPost_uuid();
        content = TextUtils.isEmpty(content) ? adapter.getData().get(position).getContent() : content;
        parent_username = TextUtils.isEmpty(parent_username) ? adapter.getData().get(position).getUser_data().getName() : parent_username;
        // When no image came from the parent, the post's first picture is used, or its author's
        // head image if it has no pictures.
        imgurl = TextUtils.isEmpty(imgurl) ? (adapter.getData().get(position).getPic().size() == 0 ? adapter.getData().get(position).getUser_data().getHead_img() : adapter.getData().get(position).getPic().get(0)) : imgurl;

        //转发与评论上一层
        String last_post_uuid = adapter.getData().get(position).getPost_uuid();
        //传值   父级内容
        bundle.putString("parent_content", content);
        //父级username
        bundle.putString("parent_username", parent_username);
        //父级标题
        bundle.putString("parent_title", title);
        bundle.putString("parent_uuid", parent_uuid);
        //现在
        bundle.putString("last_post_uuid", last_post_uuid);
        //父级头像
        bundle.putString("imgurl", imgurl);
        //tpye
        bundle.putBoolean("type", true);
        //position
        bundle.putInt("position", position);
        //链接
        bundle.putString("source_url", parent_post != null ? parent_post.getSource_url() : "");
        bundle.putString("parent_post_uuid", post_uuid);
        // A non-empty forwardUUID, as given by the forward clicks, overrides the row's own uuid as
        // the post to open.
        if (!TextUtils.isEmpty(forwardUUID)) {
            bundle.putString("post_uuid", forwardUUID);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        // Started with DELETE_CODE, which onActivityResult accepts but takes no action on.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }

    @Override
    public void onFragmentFirst() {

    }

    private void loadData() {
        // Hides the empty view while the request runs; getDiscuzResult or onError decide whether
        // it shows again.
        noDataView.setVisibility(View.GONE);
        // While this flag is true, every adapter click handler ignores taps. getDiscuzResult and
        // onError set it back to false.
        requesting=true;
        ((DiscuzView.Presenter) getPresenter()).getDiscuz(page, category, "");
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {
        // Both indicators are closed because the same callback serves refreshes and load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        requesting=false;
        // totalPage is refreshed from every response, so the next load-more check uses the
        // server's latest count.
        totalPage = bean.getTotalPage();
        // Outside load-more, only a non-null empty list counts as "no data". A null list, or an
        // empty later page, falls through to the else branch and is passed straight to the adapter.
        if (!loadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            // The list is cleared in place, and notifyDataSetChanged below redraws it as empty.
            adapter.getData().clear();
        } else {
            noDataView.setVisibility(View.GONE);
            // loadingMore decides between appending a page and replacing the list. loadData never
            // touches page or loadingMore, so each caller sets them before loading.
            if (loadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty callbacks like this one are part of the shared DiscuzView.View contract and are not
     * used by this feed.
     */
    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {
    }

    @Override
    public void getAddResult(AttentionBean bean) {
        // The follow result is broadcast rather than applied to the row. This fragment is
        // registered too, so the EVENT_FOLLOW_CHANGED it posts reloads its own list from page 1,
        // and other subscribers can update the same user.
        BaseEventBean messageEvent = new BaseEventBean();
        messageEvent.setIs_follow(bean.getIs_my_follow());
        messageEvent.setmMsg(AppConstants.EVENT_FOLLOW_CHANGED);
        // Reads the row saved by the follow click. If the list was replaced meanwhile, that index
        // may point to a different post.
        messageEvent.setUser_uuid(adapter.getData().get(selectedPosition).getUser_data().getUser_uuid());
        EventBus.getDefault().post(messageEvent);
    }


    @Override
    public void sendLikeResult(SendLikeBean bean) {
        // Copies the server's like state and total into the saved row, then redraws only that item
        // with the "like" payload instead of rebuilding the whole list.
        PostDataBean dataBean = adapter.getData().get(selectedPosition);
        dataBean.setIs_like(bean.getIs_my_like());
        dataBean.setCount_like(bean.getTotal_like());
        adapter.notifyItemChanged(selectedPosition, "like");
    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {


    }


    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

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
    public void getStampResult(AskerStampBean bean) {
    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {
    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {
    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin bean) {
    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {
    }

    /**
     * 刷新Attention
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean messageEvent) {
        // Refresh, new-post, follow and comment events all run the same first-page reload; only
        // the auto-refresh and stop-refresh events depend on visibility.
        if (messageEvent.getmMsg() == AppConstants.EVENT_REFRESH_ATTENTION) {
            // Resets to the first page. The other events below also reload from the first page.
            loadingMore = false;
            page = 1;
            loadData();
        } else if (messageEvent.getmMsg() == AppConstants.EVENT_POST_RELEASED) {
            loadingMore = false;
            page = 1;
            loadData();

        } else if (messageEvent.getmMsg() == AppConstants.EVENT_FOLLOW_CHANGED) {
            loadingMore = false;
            page = 1;
            loadData();
        } else if (messageEvent.getmMsg() == AppConstants.EVENT_COMMENT_CHANGED) {
            loadingMore = false;
            page = 1;
            loadData();
        } else if (messageEvent.getmMsg() == AppConstants.EVENT_AUTO_REFRESH) {
            // Only the visible fragment starts a refresh, so hidden instances that get the same
            // event send no request.
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
            }

        } else if (messageEvent.getmMsg() == AppConstants.EVENT_STOP_REFRESH) {
            // Closes both indicators on the visible fragment and shows the empty view when the
            // list has no rows.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData()==null||adapter.getData().size()==0){
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Undoes the page increment of a failed load-more. For example, page went from 2 to 3, the
        // request fails, and page returns to 2 so the next pull asks for page 3 again.
        if (requesting && loadingMore) {
            page--;
        }
        requesting = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getNewUserResult(NewUserBeanList bean) {

    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {

    }

    @Override
    public void uploadPicResult(String backUrl) {

    }

    @Override
    public void releaseContentResult(String backUrl) {
        if (!TextUtils.isEmpty(backUrl)) {
            ToastUtil.initToast(backUrl);
        }
    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    @Override
    public void onDeletePostResult() {
        // Removes the row saved by the delete click. The empty view is shown only when no rows
        // remain.
        adapter.remove(deletePosition);
        if (adapter.getData().size()<=0){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the code used when ReportActivity is started from the delete dialog; the toast is
        // shown for any result code.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {
        }
    }

    @Override
    public void autoRefresh() {
        // Only when this fragment is visible does it start a refresh and jump to the top of the
        // list.
        super.autoRefresh();
        if (isCurrentVisibleState()) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any running refresh or load-more indicator when the fragment pauses.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in init, so no events reach this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }


}
