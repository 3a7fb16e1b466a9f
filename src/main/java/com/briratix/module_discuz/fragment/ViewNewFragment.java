/*
 * Shows one user's posts as a paged, pull-to-refresh list and routes taps on each row to post
 * detail, forward, personal-center, login or asker screens. init reads the arguments, builds the
 * RecyclerView over the adapter, registers for EventBus and attaches every listener. A refresh, a
 * load-more gesture or an event sets currentPage and loadingMore, then loadPosts asks the
 * presenter for that page. The reply arrives in getPersonalPostList, which replaces or appends
 * rows. currentPage, totalPages, loadingMore and isRequesting are shared by these steps, and
 * onError undoes a failed page step; likes go out through sendLike and come back in sendLikeResult
 * keyed by likePosition.
 */
package com.briratix.module_discuz.fragment;

import android.annotation.SuppressLint;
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
import com.briratix.module_discuz.adapter.TalkListNewAdapter;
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
 * Implements every DiscuzView.View callback, but most of them have empty bodies here; the working
 * ones are the personal post list, like, delete, shield, error and release-content callbacks.
 */
@SuppressLint("ValidFragment")
public class ViewNewFragment extends BaseLazyFragment implements DiscuzView.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TalkListNewAdapter adapter;
    /**
     * Handed to the adapter in init; all later code reads rows through adapter.getData() rather
     * than through this field.
     */
    private List<PostDataBean> postList = new ArrayList<>();
    /**
     * Row index of the most recent like tap; sendLikeResult writes the server's like state into
     * whatever row this holds when the reply arrives, so a second tap before the first reply
     * changes the target.
     */
    private int likePosition = 0;
    private View noDataView;
    public LinearLayoutManager layoutManager;
    /**
     * totalPages comes from each list reply and currentPage is the 1-based page sent by loadPosts;
     * before any reply totalPages is 0, so load-more reports no more data.
     */
    private int totalPages = 0, currentPage = 1;
    /**
     * True while the pending request is a next-page load; it decides append versus replace in
     * getPersonalPostList and whether onError steps currentPage back.
     */
    private boolean loadingMore = false;
    private String userUuid = "";
    private String userName = "";
    /**
     * Type value from the arguments, passed unchanged to the presenter on every page request.
     */
    private int contentType;
    public static int requestCode = 1003;
    public MyRefreshHeader refreshHeader;
    private boolean isOffline = false;

    /**
     * The presenter is a DiscuzPresenter and the view is this fragment, so presenter replies
     * arrive in the callback methods below.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenterInstance();
    }

    @Override
    public BaseViewImp createView() {
        return newViewInstance();
    }

    /**
     * The argument keys written here are the ones init reads back, so both places must use the
     * same names.
     */
    public static ViewNewFragment newInstance(int type, String user_uuid, String user_name) {
        Bundle bundle = new Bundle();
        ViewNewFragment fragment = new ViewNewFragment();
        bundle.putInt("type", type);
        bundle.putString("user_uuid", user_uuid);
        bundle.putString("user_name", user_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the refreshLayout, recyclerview and no_data ids that init looks
        // up.
        return R.layout.discuz_fragment_discuzdynamic;
    }

    public DiscuzView.Presenter newPresenterInstance() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newViewInstance() {
        return this;
    }

    /**
     * Requires arguments set by newInstance, since getArguments() is dereferenced directly; the
     * EventBus registration here is paired with the unregister in onDestroyView.
     */
    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);
        contentType = getArguments().getInt("type");
        userUuid = getArguments().getString("user_uuid");
        userName = getArguments().getString("user_name");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new TalkListNewAdapter(postList, getContext(), 0);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Listeners are attached last because several of them call setters on the adapter created
        // above.
        onClick();
    }

    /**
     * Wires the refresh and load-more gestures and every adapter click listener; the image,
     * forward, item and child-click handlers do nothing while isRequesting is true, but the
     * special, asker and link handlers act regardless.
     */
    private void onClick() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3 and currentPage 2 the page becomes 3 and loads; a
                // further pull at page 3 ends with no-more-data and leaves loadingMore false.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadingMore = true;
                    loadPosts();
                } else {
                    // The outer field is named explicitly because the listener parameter shadows
                    // it.
                    ViewNewFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1 with loadingMore false, so the reply
                // replaces all rows.
                loadingMore = false;
                currentPage = 1;
                loadPosts();
            }
        });
        //文章大图
        adapter.setImageClickListener(new TalkListNewAdapter.ImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> medias) {
                // Opens the external preview at the tapped image's index within the row's media
                // list.
                if (!isRequesting) {
                    PictureSelector.create(getActivity()).themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, medias);
                }
            }
        });
        //转发点击事件
        adapter.setForwardClickListener(new TalkListNewAdapter.ForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String user_name) {
                if (!isRequesting) {
                    // An empty user name means the forwarded body was tapped, which opens the
                    // parent post by its uuid and so needs a non-null parent; a name opens that
                    // user's personal center by name.
                    if (TextUtils.isEmpty(user_name)) {
                        System.out.println("");
                        openPostDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid(), false);
                    } else {
                        Intent in = new Intent(getContext(), PersonalCenterActivity.class);
                        in.putExtra("user_name", user_name);
                        startActivity(in);
                    }
                }
            }
        });
        adapter.setSpecialClickListener(new TalkListNewAdapter.SpecialClickListener() {
            @Override
            public void itemOnSpecialclick(int position) {
                System.out.println("文章三张图片的position=====" + position);
                // Opens the row's own post detail with no override uuid and no share.
                openPostDetail(position, false, "", false);
            }
        });
        adapter.setWendajiaClickListener(new TalkListNewAdapter.WendajiaClickListener() {
            @Override
            public void itemOnWendajiaclick(int position, int coin_uuid) {
                System.out.println("问大家的三张图片position=====" + position);
                // Goes to the asker screen with the id the adapter supplies as coin_uuid.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", coin_uuid).navigation();
            }
        });

        //超链接
        adapter.setHttpClickListener(new TalkListNewAdapter.HttpClickListener() {
            @Override
            public void httpClick(String url) {
                // ACTION_VIEW lets the system pick an app for the link; startActivity throws
                // ActivityNotFoundException when no app can handle the URL.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });
        //详情点击
        adapter.setItemClickListener(new TalkListNewAdapter.ItemClickListener() {
            @Override
            public void itemOnclick(int position) {
                if (!isRequesting) {
                    System.out.println("itemOnclick===========position=====" + position);
                    openPostDetail(position, false, "", false);
                }
            }
        });
        // Dispatches on the tapped child's view id; each group of ids maps to one action, and the
        // fourth argument to openPostDetail is true only for the asker-forward variants.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!isRequesting) {
                    //帖子标题和详情
                    if (view.getId() == R.id.content_img_layout || view.getId() == R.id.title || view.getId() == R.id.attention_wenzhang_content ||
                            view.getId() == R.id.ll_attention_zhuanfa_special || view.getId() == R.id.attention_wenzhang_content_null) {
                        openPostDetail(position, false, "", false);
                    } else if (view.getId() == R.id.ll_attention_wendajia_zhuanfa) {
                        openPostDetail(position, false, "", true);
                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content || view.getId() == R.id.ll_attention_special) {
                        // Forwarded-post areas send the parent's uuid as post_uuid, while the rest
                        // of the bundle still describes the tapped row.
                        String post_uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid, false);
                    } else if (view.getId() == R.id.attention_wendajia_mix || view.getId() == R.id.attention_wendajia_mix_zhuanfa ||
                            view.getId() == R.id.attention_wendajia_answer || view.getId() == R.id.ll_wendajia_wolaida) {
                        //转发的问答和文字混合型，以及我来答
                        if (TextUtils.equals(adapter.getData().get(position).getType(), "5")) {
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                        } else if (TextUtils.equals(adapter.getData().get(position).getParent_post().getType(), "10")) {
                            ARouter.getInstance().build("/discuz/AskerAllDetailActivity")
                                    .withInt("id", adapter.getData().get(position).getParent_post().getId())
                                    .withString("post_uuid", adapter.getData().get(position).getParent_post().getPost_uuid())
                                    .withString("comment_uuid", adapter.getData().get(position).getParent_post().getPost_uuid())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getParent_post().getId()).navigation();
                        }
                    } else if (view.getId() == R.id.ll_attention_wendajia || view.getId() == R.id.ll_attention_wendajia_showone || view.getId() == R.id.ll_attention_wendajia_shownulll) {
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info || view.getId() == R.id.attention_wenzhang_img ||
                            view.getId() == R.id.attention_wenzhang_img || view.getId() == R.id.attention_wenzhang_name ||
                            view.getId() == R.id.attention_wenzhang_time || view.getId() == R.id.attention_special_img ||
                            view.getId() == R.id.attention_special_name || view.getId() == R.id.attention_special_time ||
                            view.getId() == R.id.attention_wendajia_img || view.getId() == R.id.attention_wendajia_name ||
                            view.getId() == R.id.attention_wendajia_time || view.getId() == R.id.attention_wendajia_img_zhuanfa ||
                            view.getId() == R.id.attention_wendajia_name_zhuanfa || view.getId() == R.id.attention_wendajia_time_zhuanfa) {
                        // Avatar, name and time areas open the author's personal center by
                        // user_uuid, unlike the forward listener, which passes user_name.
                        System.out.println("positionc======" + position);
                        Intent i = new Intent(getContext(), PersonalCenterActivity.class);
                        i.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(i);
                    } else if (view.getId() == R.id.share_layout || view.getId() == R.id.attention_wenzhang_zhuanfa
                            || view.getId() == R.id.attention_wenzhang_zhuanfa_null || view.getId() == R.id.attention_special_zhuanfa
                            || view.getId() == R.id.attention_wendajia_zhuanfa || view.getId() == R.id.attention_wendajia_zhuanfa_zhuanfa) {
                        System.out.println("share_position===" + position);
                        // Sharing and replying require a login; without one the login screen opens
                        // and no detail screen is started.
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                            return;
                        }
                        // needShare true makes openPostDetail target ForwardActivity instead of
                        // PostDetailActivity.
                        openPostDetail(position, true, "", false);
                    } else if (view.getId() == R.id.answer_layout || view.getId() == R.id.attention_wenzhang_answer || view.getId() == R.id.attention_wenzhang_answer_null
                            || view.getId() == R.id.attention_special_answer) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                            return;
                        }
                        openPostDetail(position, false, "", false);
                    } else if (view.getId() == R.id.attention_wendajia_answer_zhuanfa) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                            return;
                        }
                        openPostDetail(position, false, "", true);
                    } else if (view.getId() == R.id.like_layout || view.getId() == R.id.attention_wenzhang_like || view.getId() == R.id.attention_wenzhang_like_null
                            || view.getId() == R.id.attention_special_like || view.getId() == R.id.attention_wendajia_like ||
                            view.getId() == R.id.attention_wendajia_like_zhuanfa) {
                        //点赞
                        likePosition = position;
                        // The like goes out for this row's post_uuid, and the reply is applied in
                        // sendLikeResult to the row saved in likePosition.
                        System.out.println("positiond======" + position);
                        ((DiscuzView.Presenter) getPresenter()).sendLike(adapter.getData().get(position).getPost_uuid());
                    }
                }
            }
        });
    }

    /**
     * Builds one bundle describing the row at position and starts either the forward or the detail
     * screen for a result; the parent's fields are preferred and each empty one falls back to the
     * row's own value.
     */
    private void openPostDetail(int position, boolean needShare, String post_uuid, boolean isAttentionAsker) {
        Intent intent;
        Bundle bundle = new Bundle();
        // Both target screens receive exactly the same extras; only the activity class differs.
        if (needShare) {
            //分享
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        String imgurl = "";
        // parent_post is null for a post that forwards nothing, in which case source_url is put as
        // null.
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        bundle.putString("source_url", parent_post != null ? parent_post.getSource_url() : null);//转发链接
        //帖子的跟随列表
        List<ForwardPostBean> followList = new ArrayList<>();
        // Users found in the row's content by ComUtil.findUser become the first entries, with the
        // map key as the user name and the value as the content, in the map's iteration order.
        Map<String, String> preList = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : preList.entrySet()) {
            ForwardPostBean preBean = new ForwardPostBean();
            preBean.setUser_name(entry.getKey());
            preBean.setContent(entry.getValue());
            followList.add(preBean);
        }

        //加入自己
        ForwardPostBean selfBean = new ForwardPostBean();
        // The row's own author and content always follow those entries, so the list is never
        // empty.
        selfBean.setUser_name(adapter.getData().get(position).getUser_data().getName());
        selfBean.setContent(adapter.getData().get(position).getContent());
        followList.add(selfBean);

        //加入跟帖列表
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            // Stored follow comments come last; a null list adds nothing.
            for (ForwardPostBean forwardPostBean : adapter.getData().get(position).getFollow_user_comment_list()) {
                followList.add(forwardPostBean);
            }
        }

        //父级帖子
        if (parent_post != null && parent_post.getUser_data() != null) {
            // Parent fields are read only when both the parent and its user data exist, and each
            // empty value is left blank so the fallbacks below can fill it.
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

            // The preview image is the parent's first picture, or the parent author's head image
            // when it has none; getPic() must not be null.
            if (parent_post.getPic().size() != 0) {
                imgurl = parent_post.getPic().get(0);
            } else {
                imgurl = parent_post.getUser_data().getHead_img();
            }
        }
        if (followList != null && followList.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) followList);
        }
        // Example: for a plain post with no parent, title, content and user name come from the
        // row, parent_uuid and last_post_uuid both hold the row's uuid, and parent_post_uuid stays
        // empty.
        if (TextUtils.isEmpty(parent_title)) {
            parent_title = adapter.getData().get(position).getTitle();
        }
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }
        // Applies the same image rule to the row itself when the parent gave no image: first
        // picture, else the author's head image.
        if (TextUtils.isEmpty(imgurl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                imgurl = adapter.getData().get(position).getUser_data().getHead_img();
            } else {
                imgurl = adapter.getData().get(position).getPic().get(0);
            }
        }
        String lastPostUuid = adapter.getData().get(position).getPost_uuid();

        bundle.putString("parent_content", parent_content);//父级节点的内容
        bundle.putString("parent_username", parent_username);//父级节点的用户名称
        bundle.putString("parent_title", parent_title);//父级节点的标题
        bundle.putString("parent_uuid", parent_uuid);//当前帖子的post_uuid
        bundle.putString("parent_post_uuid", parent_post_uuid);//父级节点的post_uuid
        bundle.putString("last_post_uuid", lastPostUuid);//当前帖子的post_uuid
        bundle.putString("imgurl", imgurl);
        bundle.putBoolean("type", true);
        bundle.putInt("position", position);


        bundle.putBoolean("isAttention_asker", isAttentionAsker);
        // An explicit post_uuid argument wins; an empty one falls back to the row's own uuid.
        if (!TextUtils.isEmpty(post_uuid)) {
            bundle.putString("post_uuid", post_uuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());//用户的id
        intent.putExtras(bundle);
        // Both targets are started with DELETE_CODE, so their results arrive in onActivityResult
        // with that request code.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }

    @Override
    public void onFragmentFirst() {
        // The first visible display triggers autoRefresh, which calls the refresh listener and
        // loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onError(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (isRequesting) {
            isRequesting = false;
            if (loadingMore) {
                currentPage--;
            }
        }
    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean attentionProjReconmendBean) {

    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {

        // Looks up the row at likePosition and makes no change to it.
        PostDataBean postDataBean = adapter.getData().get(likePosition);

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void onDeletePostResult() {

        // Removes the row at deletePosition, then shows the empty view when no rows remain;
        // INVISIBLE here keeps the view's layout space, unlike the GONE used elsewhere.
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * deletePosition is the row that the delete and shield callbacks remove; isRequesting is set
     * by loadPosts and cleared by the list reply or onError.
     */
    private int deletePosition;
    private boolean isRequesting = false;

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {
        System.out.println("删除结果的position=======" + deletePosition);
        // Uses the same removal and empty-view rule as onDeletePostResult.
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callers must set currentPage and loadingMore before calling; this hides the empty view,
     * marks a request pending and asks for that page with 10 rows per page.
     */
    private void loadPosts() {
        noDataView.setVisibility(View.GONE);
        isRequesting = true;
        System.out.println("type======" + contentType);
        System.out.println("user_uuid======" + userUuid);
        System.out.println("user_name======" + userName);
        ((DiscuzView.Presenter) getPresenter()).personalPostList(userName, userUuid, contentType, currentPage, 10);
    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean attentionReconmendBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getStampResult(AskerStampBean stampBean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {
        // Writes the server's like flag and total into the row at likePosition, then redraws every
        // row.
        PostDataBean item = adapter.getData().get(likePosition);
        item.setIs_like(sendLikeBean.getIs_my_like());
        item.setCount_like(sendLikeBean.getTotal_like());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void getPostDetailResult(PostDetailBean postDetailBean) {

    }

    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalDataBean) {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean attentionQuickBean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean askerCollectionBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean personPostListBean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Clearing isRequesting here unblocks the click handlers, which ignore taps while a list
        // request is pending.
        isRequesting = false;

        totalPages = personPostListBean.getTotalPage();
        // An empty list in a first load or refresh clears all rows and shows the empty view.
        // A null list, or an empty later page, falls through to the else branch.
        if (!loadingMore && personPostListBean.getList() != null && personPostListBean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // A load-more reply is appended after the existing rows; a first load or refresh
            // replaces them. Example: page 2 with 7 rows after page 1's 10 leaves 17 rows.
            if (loadingMore) {
                adapter.addData(personPostListBean.getList());
            } else {
                adapter.setNewData(personPostListBean.getList());
            }
        }

        // The cast requires this fragment to be hosted by PersonalCenterActivity, which receives
        // the user's VIP icon from each reply.
        if (personPostListBean != null) {
            ((PersonalCenterActivity) getActivity()).setVip_icon(personPostListBean.getUser_vip_icon());
        }
    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin fillin) {

    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {

    }


    @Override
    public void releaseContentResult(String msg) {
        // Only a non-empty message is shown as a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void uploadPicResult(String result) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean postTotalResultBean) {

    }

    /**
     * Events are told apart by comparing getmMsg() with the AppConstants values; at most one
     * branch runs per event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // Reload and posts-updated events restart at page 1 with loadingMore false, so the
        // response replaces every row.
        if (event.getmMsg() == AppConstants.EVENT_RELOAD_POSTS) {
            loadingMore = false;
            currentPage = 1;
            loadPosts();
        } else if (event.getmMsg() == AppConstants.EVENT_AUTO_REFRESH) {
            refreshLayout.autoRefresh();
        } else if (event.getmMsg() == AppConstants.EVENT_FOLLOW_CHANGED) {//关注的回调
            // Every row whose author's uuid matches the event gets the new follow flag and a
            // partial redraw with the "attention" payload; the event's user uuid must be non-null.
            for (int i = 0; i < adapter.getData().size(); i++) {
                PostDataBean postDataBean = adapter.getData().get(i);
                if (event.getUser_uuid().equals(postDataBean.getUser_data().getUser_uuid())) {
                    adapter.getData().get(i).setIs_follow(event.getIs_follow());
                    adapter.notifyItemChanged(i, "attention");
                }
            }
        } else if (event.getmMsg() == AppConstants.EVENT_REFRESH_IF_VISIBLE) {
            // Refreshes only when this fragment is the one currently visible.
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
            }
        } else if (event.getmMsg() == AppConstants.EVENT_POSTS_UPDATED) {
            loadingMore = false;
            currentPage = 1;
            loadPosts();
        } else if (event.getmMsg() == AppConstants.EVENT_FINISH_LOADING) {
            // Only the visible fragment stops its animations, and it shows the empty view when it
            // has no rows.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getmMsg() == AppConstants.EVENT_SCROLL_TOP_REFRESH) {//刷新
            // Starts a refresh and jumps back to the first row.
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 shows the report toast; the DELETE_CODE branch does nothing beyond the
        // superclass call.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {
        }
    }

    @Override
    public void autoRefresh() {
        // refreshLayout is null until init has run, so before that only the superclass behaviour
        // happens.
        super.autoRefresh();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        // Stops any running refresh or load-more animation when the fragment is paused.
        super.onPause();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made in init.
        EventBus.getDefault().unregister(this);
    }
}
