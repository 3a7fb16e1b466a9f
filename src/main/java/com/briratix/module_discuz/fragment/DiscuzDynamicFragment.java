/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView backed by DiscuzDynamicAdapter,
 * with this fragment acting as the presenter's view. The refresh and load-more listeners set
 * currentPage and isLoadingMore, then loadData raises isRequesting and asks the presenter for a
 * page. getNewdiscuzDynamicResult or onError stops the spinners and clears that flag. Row taps
 * open the detail, forward, profile or login screens, or call the presenter to follow, like,
 * delete or shield; the matching result callback updates the row whose index was stored at tap
 * time. EventBus messages, registered in init and unregistered in onDestroyView, trigger reloads,
 * refreshes and follow-state sync.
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
import com.briratix.module_discuz.adapter.DiscuzDynamicAdapter;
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
import com.lorlavio.lib_common.bean.event.FreshDynamicAttention;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.ShieldPostDialog;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy-loading list fragment that also implements the presenter's view interface; most of that
 * interface's callbacks are left empty and only the feed, follow, like, delete, shield and release
 * callbacks act.
 */
@SuppressLint("ValidFragment")
public class DiscuzDynamicFragment extends BaseLazyFragment implements DiscuzView.View {
    public MyRefreshHeader refreshHeader;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;//列表控件
    private DiscuzDynamicAdapter adapter;
    private View noDataView;
    /**
     * Starts empty and is handed to the adapter in init; everything after that reads rows through
     * adapter.getData().
     */
    private List<PostDataBean> postList = new ArrayList<>();
    /**
     * Stored when the delete/report dialog opens; onDeletePostResult and getShieldPostResult
     * remove the row at this index, so it must still point at the same row when the result
     * arrives.
     */
    private int deletePosition;//要删除条目的量Position
    /**
     * Set by the follow tap. getAddResult writes into the row at this index.
     */
    private int clickedPosition = 0;//被点击事件的item的position
    /**
     * Set by the like tap. sendLikeResult writes into the row at this index.
     */
    private int likedPosition = 0;
    /**
     * Page count from the last feed result. Load-more only advances while currentPage is below it,
     * so with the initial 0 a load-more just stops its spinner.
     */
    private int totalPage = 0;
    /**
     * One-based page passed to the presenter. It is reset to 1 on refresh and reload events,
     * incremented on load-more, and stepped back by onError when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Tells the feed result whether to append the page (true) or replace the rows (false).
     */
    private boolean isLoadingMore = false;
    private int category = 1;
    private boolean isLoaded = false;
    public static int REQUEST_CODE_DYNAMIC = 1003;

    /**
     * Besides gating taps, onError reads this flag to decide whether the failed call was a list
     * load that advanced the page.
     */
    private boolean isRequesting = false;//是否正在请求

    /**
     * The base class obtains its presenter and view through these hooks; they delegate to
     * newPresenter and newView, so the presenter is a DiscuzPresenter on this context and the view
     * is this fragment.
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
     * init reads the category back from the "cate" argument, so the fragment should be created
     * through this method so that the arguments exist.
     */
    public static DiscuzDynamicFragment newInstance(int cate) {
        Bundle bundle = new Bundle();
        DiscuzDynamicFragment fragment = new DiscuzDynamicFragment();
        bundle.putInt("cate", cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_discuzdynamic;
    }

    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        // getArguments() must be non-null here, which newInstance guarantees.
        category = getArguments().getInt("cate");
        // Registration here pairs with the unregister in onDestroyView, so the subscriber methods
        // below receive events only while the view exists.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        // The trailing 0 is passed straight to the adapter and is not read anywhere in this code.
        adapter = new DiscuzDynamicAdapter(postList, getContext(), 0);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The cast on the next line depends on this being a SimpleItemAnimator. Turning off change
        // animations keeps the partial row updates (like, follow) from cross-fading the whole row.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Listeners are attached last because onClick dereferences both adapter and refreshLayout,
        // which are assigned above.
        onClick();
    }

    /**
     * 设置下拉刷新、上拉加载更多及列表点击监听
     */
    private void onClick() {
        // Load-more only requests a new page while one remains. Example: with totalPage 3 and
        // currentPage 2, the page becomes 3 and is fetched; with currentPage 3, no request is made
        // and the spinner is stopped.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (currentPage < totalPage) {
                    currentPage++;
                    isLoadingMore = true;
                    loadData();

                } else {
                    DiscuzDynamicFragment.this.refreshLayout.finishLoadMore();
                    isLoadingMore = false;
                }

            }
        });
        // Pull-to-refresh starts again at page 1 and clears isLoadingMore, so the result replaces
        // the rows instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = false;
                currentPage = 1;
                loadData();

            }
        });

        // Opens the external image preview at the tapped image, but only while no feed request is
        // in flight.
        adapter.setOnImageClickListener(new DiscuzDynamicAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> list) {
                if (!isRequesting) {
                    PictureSelector.create(getActivity()).themeStyle(R.style.picture_white_style).openExternalPreview(position, list);
                }
            }
        });
        // An empty userName means the tap landed on the forwarded-post area, so the detail page
        // opens for the parent post's uuid. A non-empty name opens that user's profile by name.
        adapter.setOnSomebodyClickListener(new DiscuzDynamicAdapter.OnSomebodyClickListener() {
            @Override
            public void onSomebodyClick(int position, String userName) {
                if (!isRequesting) {
                    if (TextUtils.isEmpty(userName)) {
                        System.out.println("");
                        openPostPage(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                    } else {
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_name", userName);
                        startActivity(intent);
                    }
                }
            }
        });
        //点击文章的图片
        adapter.setOnNineGridClickListener(new DiscuzDynamicAdapter.OnNineGridClickListener() {
            // Unlike the content and image taps, this one does not check isRequesting before
            // opening the post page.
            @Override
            public void onNineGridClick(int position) {
                System.out.println("文章三张图片的position=====" + position);
                openPostPage(position, false, "");
            }
        });
        //问大家点击的图片
        adapter.setOnAnswerClickListener(new DiscuzDynamicAdapter.OnAnswerClickListener() {
            // Routes to the ask-everyone screen with the coinUuid supplied by the adapter for that
            // row.
            @Override
            public void onAnswerClick(int position, int coinUuid) {
                System.out.println("问大家的三张图片position=====" + position);
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", coinUuid).navigation();

            }
        });
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        adapter.setOnHttpClickListener(new DiscuzDynamicAdapter.OnHttpClickListener() {
            @Override
            public void onHttpClick(String url) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); //启动浏览器
            }
        });
        //文章内容点击
        adapter.setOnContentClickListener(new DiscuzDynamicAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int position) {
                if (!isRequesting) {
                    System.out.println("itemOnclick===========position=====" + position);
                    openPostPage(position, false, "");
                }

            }
        });
        //数据点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Dispatches every child-view tap by view id. The whole dispatch is skipped while a
            // feed request is in flight, so rows are not acted on while the list may be replaced.
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (!isRequesting) {
                    // The index is stored before the login check; getAddResult later writes the
                    // returned follow state into the row at clickedPosition.
                    if (view.getId() == R.id.attention_layout) { // 添加关注
                        clickedPosition = position;
                        if (ComUtil.getLogin()) {
                            if (adapter.getData().get(position).getUser_data() != null) {
                                ((DiscuzView.Presenter) getPresenter()).addFollow(adapter.getData().get(position).getUser_data().getUser_uuid());
                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }

                    } else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content || view.getId() == R.id.ll_attention_wenzhang ||
                            view.getId() == R.id.ll_attention_wenzhang_nine || view.getId() == R.id.ll_attention_wenzhang_null ) {
                        // All of these views belong to the post body and open the detail page for
                        // the row's own post.
                        openPostPage(position, false, "");
                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {
                        // Forwarded-content views open the detail page for the parent post's uuid,
                        // while the rest of the bundle still describes this row.
                        String post_uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostPage(position, false, post_uuid);
                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                        // Rows without user data ignore avatar and user-info taps.
                        if (adapter.getData().get(position).getUser_data() != null) {
                            Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                            intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.share_layout) { // 分享
                        // Sharing goes through openPostPage with isForward true, which starts
                        // ForwardActivity instead of the detail page.
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostPage(position, true, "");
                        }
                    } else if (view.getId() == R.id.answer_layout) {  // 评论

                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostPage(position, false, "");
                        }
                    } else if (view.getId() == R.id.like_layout) {
                        // Like follows the same pattern: the index is stored first and
                        // sendLikeResult updates that row.
                        likedPosition = position;
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            ((DiscuzView.Presenter) getPresenter()).sendLike(adapter.getData().get(position).getPost_uuid());
                            MobclickAgent.onEvent(getActivity(), "Like_click");
                        }
                    } else if (view.getId() == R.id.ll_attention_wendajia || view.getId()==R.id.ll_attention_wendajia_showone || view.getId()==R.id.ll_attention_wendajia_shownulll
                            || view.getId()==R.id.iv_attention_wendajia_login || view.getId()==R.id.iv_attention_wendajia_login_shownull || view.getId() == R.id.iv_attention_wendajia_login_showone) {
                        // The row's numeric id is sent as the coin_uuid extra.
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                    }else if (view.getId()==R.id.tv_delete
                            || view.getId()==R.id.attention_wenzhang_delete
                            || view.getId()==R.id.attention_wenzhang_delete_nine
                            || view.getId()==R.id.attention_wenzhang_delete_null) {
                        // The dialog callbacks below capture position for the request itself, but
                        // the result handlers remove the row at deletePosition.
                        deletePosition = position;
                        //判断是否举报
                        ShieldPostDialog dialog = new ShieldPostDialog();
                        // Delete asks the presenter to remove the post for the current user id,
                        // "not want to see" shields the row by its id, and report opens the report
                        // screen.
                        dialog.setOnDeletePostItemClickListener(new ShieldPostDialog.ShieldPostActionListener() {
                            @Override
                            public void onDelete() {
                                ((DiscuzView.Presenter) getPresenter()).deletePost(adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                dialog.slideOutAndDismiss();
                            }

                            @Override
                            public void onNotWantSee() {
                                ((DiscuzView.Presenter) getPresenter()).ShieldPost(adapter.getData().get(position).getId());
                                dialog.slideOutAndDismiss();
                            }

                            @Override
                            public void onReport() {
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                // Request code 101 is matched in onActivityResult, which shows the
                                // report toast.
                                startActivityForResult(intent, 101);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.slideOutAndDismiss();
                            }
                        });


                        // The row's owner gets the dialog under the tag "delete", and anyone else,
                        // including rows without user data, under "report".
                        if (adapter.getData().get(position).getUser_data() != null && ComUtil.getUserid().equals(adapter.getData().get(position).getUser_data().getUser_uuid())) {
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
     * Builds the extras for the detail or forward screen from the row at position and starts it
     * for result. isForward chooses ForwardActivity over PostDetailActivity. A non-empty postUuid
     * overrides the post_uuid extra, which otherwise is the row's own uuid.
     */
    private void openPostPage(int position, boolean isForward, String postUuid) {
        Intent intent;
        if (isForward) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        String parentContent = "";
        String parentUsername = "";
        String parentTitle = "";
        String parentUuid = "";
        String parentPostuuid = "";
        String imgUrl = "";
        // The same row that the repeated adapter.getData().get(position) calls below read.
        PostDataBean postDataBean = adapter.getData().get(position);

            bundle.putString("source_url", postDataBean.getSource_url());

        // The comment chain is built in this order: the user/text pairs that ComUtil.findUser
        // extracts from the content, in the map's iteration order; then the row's own author and
        // content; then the row's follow_user_comment_list. Example: two map entries and one
        // follow comment give four entries, with the row's own at index 2.
        List<ForwardPostBean> listComment = new ArrayList<>();
        Map<String, String> map = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> m : map.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(m.getKey());
            forwardPostBean.setContent(m.getValue());
            listComment.add(forwardPostBean);
        }
        ForwardPostBean forwardPostBean = new ForwardPostBean();
        // A row without user data contributes an empty author name.
        forwardPostBean.setUser_name(postDataBean.getUser_data() == null ? "" : postDataBean.getUser_data().getName());
        forwardPostBean.setContent(adapter.getData().get(position).getContent());
        listComment.add(forwardPostBean);
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean withdraw : adapter.getData().get(position).getFollow_user_comment_list()) {
                listComment.add(withdraw);
            }
        }
        // The primary values are only filled for rows that have user data. Rows without it fall
        // through to the fallbacks further down.
        if (postDataBean != null && postDataBean.getUser_data() != null) {
            if (!TextUtils.isEmpty(postDataBean.getContent())) {// 帖子内容
                parentContent = postDataBean.getContent();
            }
            if (!TextUtils.isEmpty(postDataBean.getUser_data().getName())) {//创建者昵称
                parentUsername = postDataBean.getUser_data().getName();
            }
            if (!TextUtils.isEmpty(postDataBean.getTitle())) {
                parentTitle = postDataBean.getTitle();
            }
            if (!TextUtils.isEmpty(postDataBean.getPost_uuid())) {
                parentPostuuid = postDataBean.getPost_uuid();
            }
            // Uses the first picture as the preview image, and the author's head image when the
            // post has no pictures.
            if (postDataBean.getPic().size() != 0) {
                imgUrl = postDataBean.getPic().get(0);
            } else {
                imgUrl = postDataBean.getUser_data().getHead_img();
            }
        }
        // The row's own entry added above makes the list non-empty, so the chain is put in the
        // bundle.
        if (listComment != null && listComment.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) listComment);
        }
        // Fallbacks read the row directly. parentUuid is only ever set here, so it always ends up
        // as the row's post_uuid, and title and content are the same values the block above would
        // have used.
        if (TextUtils.isEmpty(parentTitle)) {
            parentTitle = adapter.getData().get(position).getTitle();
        }
        if (TextUtils.isEmpty(parentUuid)) {
            parentUuid = adapter.getData().get(position).getPost_uuid();
        }
        if (TextUtils.isEmpty(parentContent)) {
            parentContent = adapter.getData().get(position).getContent();
        }
        // The user-data check stops a row without an author from being dereferenced here.
        if (TextUtils.isEmpty(parentUsername) && postDataBean.getUser_data() != null) {
            parentUsername = adapter.getData().get(position).getUser_data().getName();
        }
        // Image fallback order: first picture, otherwise the author's head image, otherwise an
        // empty string when there is no author.
        if (TextUtils.isEmpty(imgUrl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                imgUrl = postDataBean.getUser_data() == null ? "" : postDataBean.getUser_data().getHead_img();
            } else {
                imgUrl = adapter.getData().get(position).getPic().get(0);
            }
        }

        // last_post_uuid is always this row's uuid, while post_uuid below may be the parent post's
        // uuid.
        String post_uuid = adapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", parentContent);
        bundle.putString("parent_username", parentUsername);
        bundle.putString("parent_title", parentTitle);
        bundle.putString("parent_uuid", parentUuid);
        bundle.putString("parent_post_uuid", parentPostuuid);
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putString("sign_type", "dynamic");
        bundle.putString("imgurl", imgUrl);
        bundle.putBoolean("type", true);
        bundle.putInt("show_type", adapter.getData().get(position).getShow_type());
        System.out.println("外position=====" + position);
        // The row index travels with the extras so the opened screen can refer back to the row.
        bundle.putInt("position", position);
        if (!TextUtils.isEmpty(postUuid)) {
            bundle.putString("post_uuid", postUuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        // user_uuid goes on the intent itself rather than in the bundle, and is empty when the row
        // has no author.
        intent.putExtra("user_uuid", postDataBean.getUser_data() == null ? "" : postDataBean.getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        // Started with DELETE_CODE; that branch of onActivityResult currently does nothing.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }


    @Override
    public void onFragmentFirst() {
        // Lazy first load: the first time the fragment becomes visible, autoRefresh runs the
        // refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {
        System.out.println("删除结果的position======="+deletePosition);
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // The empty view is hidden for the duration of the request and shown again only by a
        // result, an event or a removal.
        noDataView.setVisibility(View.GONE);
        // Set before the request and cleared when a page result or an error arrives. While it is
        // set, the image, user, content and child-view taps that check it are ignored.
        isRequesting = true;
        ((DiscuzView.Presenter) getPresenter()).getNewdiscuzDynamic(currentPage, 10, 0);
    }

    /**
     * Stops both spinners whichever started the request, clears isRequesting, and stores totalPage
     * for the load-more check.
     */
    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isRequesting = false;
        totalPage = bean.getTotalPage();
        // An empty page clears every row and shows the empty view, even when it came from
        // load-more. A null list takes the else branch and is passed on to the adapter as is.
        if (bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // The flag set by the listeners decides append or replace. Load-more adds the page
            // after the current rows, and a refresh or reload replaces them. Reloads from events
            // start again from page 1.
            if (isLoadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    /**
     * Writes the follow flag into the row stored at tap time and redraws that row without a
     * payload.
     */
    @Override
    public void getAddResult(AttentionBean attentionBean) {
        System.out.println("attentionBean.getIs_my_follow()========" + attentionBean.getIs_my_follow());
        adapter.getData().get(clickedPosition).setIs_follow(attentionBean.getIs_my_follow());
        //更新某个位置的数据用这种方式刷新  比较好
        adapter.notifyItemChanged(clickedPosition);
    }

    /**
     * 点赞结果
     *
     * @param bean
     */
    @Override
    public void sendLikeResult(SendLikeBean bean) {
        // Updates the like flag and count in place. The "like" payload lets the adapter rebind
        // only the like part of the row.
        PostDataBean postDataBean = adapter.getData().get(likedPosition);
        postDataBean.setIs_like(bean.getIs_my_like());
        postDataBean.setCount_like(bean.getTotal_like());
        adapter.notifyItemChanged(likedPosition, "like");

    }


    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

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
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }


    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    /**
     * EventBus delivers this on the main thread. MSG_RELOAD_LIST and MSG_RELOAD_DATA reload page 1
     * without the pull animation, while the auto-refresh messages go through refreshLayout and its
     * refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {

        if (bean.getmMsg() == AppConstants.MSG_RELOAD_LIST) {
            isLoadingMore = false;
            currentPage = 1;
            loadData();
        } else if (bean.getmMsg() == AppConstants.MSG_AUTO_REFRESH) {
            refreshLayout.autoRefresh();
        } else if (bean.getmMsg() == AppConstants.MSG_FOLLOW_CHANGED) {
            // 同步该用户在列表中的关注状态
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Every row by the user named in the event is updated, not just the first one,
                // each with the "attention" payload for a partial rebind.
                if (adapter.getData().get(i).getUser_data() != null && bean.getUser_uuid().equals(adapter.getData().get(i).getUser_data().getUser_uuid())) {
                    adapter.getData().get(i).setIs_follow(bean.getIs_follow());

                    adapter.notifyItemChanged(i,"attention");
                }
            }
        } else if (bean.getmMsg() == AppConstants.MSG_REFRESH_IF_VISIBLE) {
            // Refreshes only when this fragment is the one currently visible.
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
            }
        } else if (bean.getmMsg() == AppConstants.MSG_RELOAD_DATA) {
            isLoadingMore = false;
            currentPage = 1;
            loadData();
        } else if (bean.getmMsg() == AppConstants.MSG_FINISH_LOADING) {
            // Stops the spinners and, if there are no rows, shows the empty view, but only while
            // visible.
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean.getmMsg() == AppConstants.MSG_REFRESH_AND_SCROLL_TOP) {
            // Refreshes from page 1 and jumps to the top of the list.
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * With no thread mode, EventBus delivers this on the posting thread. It writes the follow flag
     * into the row at the event's position and redraws that row.
     */
    @Subscribe
    public void onEvent(FreshDynamicAttention freshDynamicAttention) {
        adapter.getData().get(freshDynamicAttention.getPosition()).setIs_follow(freshDynamicAttention.getIs_follow());
        adapter.notifyItemChanged(freshDynamicAttention.getPosition());
    }

    /**
     * Ends both spinners. If a load-more was in flight, the page is stepped back so the next
     * load-more asks for the same page again. Example: a failure while loading page 3 resets
     * currentPage to 2.
     */
    @Override
    public void onError(String message) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (isRequesting && isLoadingMore) currentPage--;
        isRequesting = false;
    }

    @Override
    public void onDeletePostResult() {
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void releaseContentResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {

    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }

    @Override
    public void uploadPicResult(String bean) {

    }


    @Override
    public void getNewUserResult(NewUserBeanList list) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {

    }

    /**
     * 101 is the report screen's request code and gets the report toast. The DELETE_CODE branch
     * takes no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            //举报
            ToastUtil.showReportToast(getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {
        }
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        //自动刷新并滚到顶部
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
