/*
 * Shows one user's posts as a paged, pull-to-refresh list and sends taps on each row to detail,
 * forward, profile, like, follow and delete-or-report flows. init reads the "user_uuid" extra,
 * builds the adapter, registers listeners through onClick, then starts a refresh. The refresh
 * handler calls getNetData, which asks the presenter for a page. The presenter's reply arrives in
 * getDynamicListResult, which replaces or appends rows depending on loadMore. currectPage,
 * totalPage, loadMore and shownomore are shared between the refresh listener and that callback,
 * and attention_position remembers which row a like or follow request was for.
 */
package com.briratix.module_discuz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.DiscuzAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPersonalPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzPersonalView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionListBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.DeletePostDialog;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人动态
 */
@Route(
        path = "/discuz/DynamicActivity"
)
public class DynamicActivity extends BaseActivity<DiscuzPersonalView.View,
        DiscuzPersonalView.Presenter> implements DiscuzPersonalView.View {

    private RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter at construction; everywhere else rows are read through
     * discuzAdapter.getData() instead of this field.
     */
    private List<PostDataBean> list = new ArrayList<>();

    private EasyRefreshLayout easyRefreshLayout;
    private DiscuzAdapter discuzAdapter;
    public MyRefreshHeader view_head;
    private View view_nomore;


    /**
     * Index of the row whose follow or like button was tapped most recently; sendLikeResult writes
     * the reply into this row, so it must be set before the request is sent.
     */
    private int attention_position = 0;

    /**
     * Set to the row chosen for deletion; the actual removal uses the index passed to
     * onDeletePostResult.
     */
    private int delPosition;

    /**
     * Page count from the last result; stays 0 until the first page arrives, so any load-more
     * before that falls into the "no more pages" branch.
     */
    private int totalPage = 0;
    /**
     * One-based page index sent to the presenter: reset to 1 on refresh and advanced by one on
     * each load-more.
     */
    private int currectPage = 1;
    /**
     * Tells getDynamicListResult whether the incoming page is appended (true) or replaces the list
     * (false).
     */
    private boolean loadMore = false;
    private View no_data;

    /**
     * Owner of the listed posts; replaced in init by the caller's "user_uuid" extra and sent with
     * every page request.
     */
    private String user_uuid = "";
    /**
     * Stays false until the first result arrives, so the footer's end-of-list text is only changed
     * once data has loaded.
     */
    private boolean shownomore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.discuz_activity_dynamic);

    }


    @Override
    public DiscuzPersonalView.Presenter createPresenter() {
        return new DiscuzPersonalPresenter(this);
    }


    @Override
    public DiscuzPersonalView.View createView() {
        return this;
    }

    @Override
    public void init() {

        hideSearch();
        showToolbar();

        // The title depends on whether this owner id matches the logged-in user's id.
        user_uuid = getIntent().getStringExtra("user_uuid");

        if (user_uuid.equals(ComUtil.getUserid())) {
            setTitle(getString(R.string.discuz_my_dynamic));
        } else {
            setTitle(getString(R.string.discuz_my_dynamic_TA));
        }


        easyRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        no_data = findViewById(R.id.no_data);


        discuzAdapter = new DiscuzAdapter(list, this, 0);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(discuzAdapter);
        // Must run after the adapter and refresh layout are assigned, because it registers
        // listeners on both.
        onClick();
        view_head = new MyRefreshHeader(this);
        easyRefreshLayout.setRefreshHeadView(view_head);
        // Starts a refresh, which loads page 1 through the onRefreshing handler registered in
        // onClick.
        easyRefreshLayout.autoRefresh();

        // Footer added once and kept at the end of the list; onLoadMore changes its no_more text
        // when there are no further pages.
        view_nomore = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata, null);
        discuzAdapter.addFooterView(view_nomore);


    }


    /**
     * Of the toolbar callbacks, only back does anything (it closes the screen). The rest of this
     * method registers the paging events and every adapter click handler.
     */
    private void onClick() {

        setiOnclik(new IOnclik() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });

        easyRefreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Another page is requested only while pages remain. For example, with totalPage 3
                // the pages loaded are 1, then 2, then 3; the next load-more lands in the else
                // branch.
                if (currectPage < totalPage) {
                    currectPage = currectPage + 1;
                    loadMore = true;
                    getNetData();
                } else {

                    // No request goes out on this path, so the load-more indicator has to be
                    // stopped here or it would keep spinning.
                    easyRefreshLayout.loadMoreComplete();
                    loadMore = false;

                    if (shownomore) {
                        ((TextView) view_nomore.findViewById(R.id.no_more)).setText("到底了");
                    }

                }
            }

            @Override
            public void onRefreshing() {
                // Refresh always restarts at page 1 and clears loadMore so the result replaces the
                // list instead of being appended.
                loadMore = false;
                currectPage = 1;
                getNetData();
            }
        });

        discuzAdapter.setImageClickListener(new DiscuzAdapter.OnImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> images) {
                // Opens a full-screen preview of the row's images, starting at the one that was
                // tapped.
                PictureSelector.create(DynamicActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, images);
            }
        });

        discuzAdapter.setForwardClickListener(new DiscuzAdapter.OnForwardClickListener() {

            @Override
            public void itemForwardOnclick(int position, String user_name) {

                // An empty name means the forwarded body was tapped, which opens the parent post's
                // detail; a name means a user link was tapped, which opens that profile by name
                // rather than by uuid.
                if (TextUtils.isEmpty(user_name)) {
                    forwardPost(position, false, discuzAdapter.getData().get(position).getParent_post().getPost_uuid());

                } else {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    intent.putExtra("user_name", user_name);
                    startActivity(intent);
                }

            }
        });

        discuzAdapter.setItemClickListener(new DiscuzAdapter.OnItemClickListener() {
            @Override
            public void itemOnclick(int position) {

                // A tap on the whole row opens the detail of the tapped post itself.
                forwardPost(position, false, "");
            }
        });


        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each branch is chosen by the id of the child view that was tapped.
                if (view.getId() == R.id.attention_layout) {

                    // Following requires login; otherwise the login screen opens and nothing else
                    // happens.
                    if (ComUtil.getLogin()) {
                        attention_position = position;
                        //添加关注
                        if (discuzAdapter.getData().get(position).getIs_follow() == 0) {

                            // Reached only for rows whose is_follow is 0; rows with any other
                            // value ignore the tap. A row without user data gets a toast instead
                            // of a request.
                            if (discuzAdapter.getData().get(position).getUser_data() != null) {

                                getPresenter().addFollow(discuzAdapter.getData().get(position).getUser_data().getUser_uuid());
                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }

                        }

                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }

                } else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content) {

                    // Taps on the post body, its images or its text all open this post's detail.
                    forwardPost(position, false, "");
                } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {


                    // For the forwarded section, post_uuid becomes the parent's id while
                    // forwardPost still records the tapped post as last_post_uuid.
                    String post_uuid = discuzAdapter.getData().get(position).getParent_post().getPost_uuid();

                    forwardPost(position, false, post_uuid);
                } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {

                    // Opens the author's profile by uuid; rows without user data ignore the tap.
                    if (discuzAdapter.getData().get(position).getUser_data() != null) {
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_uuid", discuzAdapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(intent);
                    }


                } else if (view.getId() == R.id.share_layout) {
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        // Only the share button passes isForward true, so it alone opens
                        // ForwardActivity.
                        forwardPost(position, true, "");
                    }

                } else if (view.getId() == R.id.answer_layout) {
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        forwardPost(position, false, "");
                    }

                } else if (view.getId() == R.id.like_layout) {
                    // The position is stored before the login check, so sendLikeResult updates
                    // this row once the like reply comes back.
                    attention_position = position;
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        getPresenter().sendLike(discuzAdapter.getData().get(position).getPost_uuid());
                    }


                } else if (view.getId() == R.id.tv_delete) {
                    // The same dialog is used for deleting and for reporting; only the fragment
                    // tag differs, depending on who wrote the post.
                    DeletePostDialog deletePostDialog = new DeletePostDialog();
                    deletePostDialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                        @Override
                        public void onNotWantSee() {
                            // The row position is passed to the presenter, and onDeletePostResult
                            // removes the row at the int it receives.
                            delPosition = position;
                            getPresenter().deletePost(discuzAdapter.getData().get(position).getPost_uuid(), ComUtil.getUserid(), position);
                            deletePostDialog.slideOut();
                        }

                        @Override
                        public void onReport() {
                            Intent intent = new Intent(DynamicActivity.this, ReportActivity.class);
                            // The report screen is opened for a result with request code 101, and
                            // the dialog is then closed.
                            startActivityForResult(intent, 101);

                            deletePostDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            deletePostDialog.slideOut();
                        }
                    });

                    // The logged-in user's id is compared with the post author's uuid to pick the
                    // "delete" or "report" tag.
                    if (ComUtil.getUserid().equals(discuzAdapter.getData().get(position).getUser_data().getUser_uuid())) {
                        deletePostDialog.show(DynamicActivity.this.getSupportFragmentManager(), "delete");
                    } else {
                        deletePostDialog.show(DynamicActivity.this.getSupportFragmentManager(), "report");
                    }


                }
            }
        });


    }


    /**
     * Opens ForwardActivity when isForward is true and PostDetailActivity otherwise; the bundle is
     * built the same way for both. A non-empty clickForwardUuid replaces the "post_uuid" extra,
     * while "last_post_uuid" always stays the tapped post.
     */
    private void forwardPost(int position, boolean isForward, String clickForwardUuid) {
        Intent intent = null;
        if (isForward) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }

        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String imgurl = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        // For a forwarded post this parent supplies the preview fields below; when it is absent,
        // the fallbacks after it take values from the tapped post.
        PostDataBean parentPost = discuzAdapter.getData().get(position).getParent_post();
        List<ForwardPostBean> forwardPostBeans = new ArrayList<>();
        // The list is built in a fixed order: first one entry per user found in the content (map
        // key as name, value as content), then the post's own author and content, then the post's
        // follow_user_comment_list.
        Map<String, String> at_user_list = ComUtil.findUser(discuzAdapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : at_user_list.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            forwardPostBeans.add(forwardPostBean);
        }
        ForwardPostBean forwardPostBean = new ForwardPostBean();
        forwardPostBean.setUser_name(discuzAdapter.getData().get(position).getUser_data().getName());
        forwardPostBean.setContent(discuzAdapter.getData().get(position).getContent());
        forwardPostBeans.add(forwardPostBean);
        if (discuzAdapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean bean : discuzAdapter.getData().get(position).getFollow_user_comment_list()) {
                forwardPostBeans.add(bean);
            }
        }

        // The parent's fields are used only when both the parent and its user data exist. The
        // image is the parent's first picture, or the parent author's head image when it has no
        // pictures.
        if (parentPost != null && parentPost.getUser_data() != null) {
            parent_content = !TextUtils.isEmpty(parentPost.getContent()) ? parentPost.getContent() : "";
            parent_username = !TextUtils.isEmpty(parentPost.getUser_data().getName()) ? parentPost.getUser_data().getName() : "";
            parent_title = !TextUtils.isEmpty(parentPost.getTitle()) ? parentPost.getTitle() : "";
            parent_post_uuid = !TextUtils.isEmpty(parentPost.getPost_uuid()) ? parentPost.getPost_uuid() : "";
            if (parentPost.getPic().size() != 0) {
                imgurl = parentPost.getPic().get(0);
            } else {
                imgurl = parentPost.getUser_data().getHead_img();
            }
        }

        // The tapped post's own entry is always added above, so this list is never empty here and
        // the extra is always put.
        if (forwardPostBeans != null && forwardPostBeans.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) forwardPostBeans);
        }

        // Any empty parent value falls back to the tapped post. For example, a plain post with no
        // parent sends its own title, content, author name, and its first picture or avatar.
        parent_title = TextUtils.isEmpty(parent_title) ? discuzAdapter.getData().get(position).getTitle() : parent_title;

        //当前转发贴得id
        parent_uuid = TextUtils.isEmpty(parent_uuid) ? discuzAdapter.getData().get(position).getPost_uuid() : "";
        parent_content = TextUtils.isEmpty(parent_content) ? discuzAdapter.getData().get(position).getContent() : parent_content;
        parent_username = TextUtils.isEmpty(parent_username) ? discuzAdapter.getData().get(position).getUser_data().getName() : parent_username;

        if (TextUtils.isEmpty(imgurl)) {
            // Same rule as for the parent: the first picture if there is one, otherwise the
            // author's head image.
            if (discuzAdapter.getData().get(position).getPic().size() == 0) {
                imgurl = discuzAdapter.getData().get(position).getUser_data().getHead_img();
            } else {
                imgurl = discuzAdapter.getData().get(position).getPic().get(0);
            }
        }

        // Always the tapped post's id, sent as last_post_uuid no matter which id ends up in
        // "post_uuid".
        String post_uuid = discuzAdapter.getData().get(position).getPost_uuid();


        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("last_post_uuid", post_uuid);

        bundle.putString("imgurl", imgurl);
        // Always true on this screen, for both target activities.
        bundle.putBoolean("type", true);
        bundle.putString("parent_post_uuid", parent_post_uuid);

        // Tapping a forwarded section passes the parent's uuid here, so "post_uuid" names the
        // parent while "last_post_uuid" names the tapped post; every other caller passes "" and
        // both extras name the tapped post.
        if (!TextUtils.isEmpty(clickForwardUuid)) {
            bundle.putString("post_uuid", clickForwardUuid);
        } else {
            bundle.putString("post_uuid", discuzAdapter.getData().get(position).getPost_uuid());
        }

        // The author uuid is put directly on the intent, alongside the bundle extras added next.
        intent.putExtra("user_uuid", discuzAdapter.getData().get(position).getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Gives the anonymous listeners a Context that is simply this activity.
     */
    private Context getContext() {
        return this;
    }

    @Override
    public void getDynamicListResult(PostTotalDataBean bean) {

        // Both indicators are stopped on every result, whether it came from a refresh or a
        // load-more.
        easyRefreshLayout.refreshComplete();
        easyRefreshLayout.loadMoreComplete();


        // Updated on every page, so onLoadMore compares against the latest count the server sent.
        totalPage = bean.getTotalPage();
        shownomore = true;

        // Only a non-null empty list on a refresh shows the empty view and drops the current items.
        if (bean.getList() != null && bean.getList().size() == 0 && !loadMore) {
            no_data.setVisibility(View.VISIBLE);
            discuzAdapter.getData().clear();
            discuzAdapter.notifyDataSetChanged();
        } else {
            // Every other case hides the empty view. On load-more the page is appended, even when
            // it is empty; on refresh it replaces the current rows.
            no_data.setVisibility(View.GONE);
            if (loadMore) {
                discuzAdapter.addData(bean.getList());
            } else {
                discuzAdapter.setNewData(bean.getList());
            }

        }

    }

    /**
     * Callers set currectPage and loadMore before calling this, because the reply is interpreted
     * using those values.
     */
    private void getNetData() {
        getPresenter().getDynamicList(currectPage, user_uuid);
    }


    @Override
    public void getAttentionListResult(AttentionListBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {
        discuzAdapter.getData().get(attention_position).setIs_like(bean.getIs_my_like());
        discuzAdapter.getData().get(attention_position).setCount_like(bean.getTotal_like());
        discuzAdapter.notifyItemChanged(attention_position, "like");
    }

    @Override
    public void onDeletePostResult(int msg) {
        discuzAdapter.removeItem(msg);
    }
}
