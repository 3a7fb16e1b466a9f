/*
 * Lists the messages of one kind, with the type extra (1, 2 or 3) choosing the title. Pages come
 * through the presenter, with swipe-to-refresh, scroll-triggered load-more, and a footer whose
 * label reports loading, refreshing or end of list. The listeners set currentPage and loadingMore
 * before each request, and getMessageListResult reads loadingMore to append a page or replace the
 * list. Taps on a row's child views lead to a post detail, the forward screen, a personal center
 * or login. A like tap sends a like whose result is written back into the matching row.
 * openPostDetail packs the row and its parent post into one Bundle for both the detail and forward
 * routes.
 */
package com.briratix.module_message.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_message.R;
import com.briratix.module_message.adapter.MessageDetailAdapter;
import com.briratix.module_message.presenter.MessageDetailView;
import com.briratix.module_message.presenter.MessagePresenter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.message.InterActiveBean;
import com.lorlavio.lib_common.bean.message.MessageListBean;
import com.lorlavio.lib_common.bean.message.MessageTotalBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.EndlessRecyclerOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/home/MessageDetailActivity")
public class MessageDetailActivity extends BaseActivity<MessageDetailView.View, MessageDetailView.Presenter> implements MessageDetailView.View {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View noDataView;
    /**
     * Fires onLoadMore while scrolling. It is reset on every refresh before page 1 is requested.
     */
    public EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private MessageDetailAdapter adapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Footer row shown after all items. Its foot_tex label switches between loading, refreshing
     * and end-of-list text.
     */
    public View footerView;

    /**
     * Row of the most recent like tap.
     */
    private int selectedPosition = 0;
    /**
     * Post of the most recent like request. sendLikeResult writes the response into the row that
     * holds this post.
     */
    private String selectedPostUuid;
    /**
     * Set from each response. It is 0 before the first one, so load-more requests nothing until
     * then.
     */
    private int totalPages = 0;
    private int currentPage = 1;// 当前页


    // 定义一个boolean变量，来表示是否正在拉取数据
    private boolean loadingMore = false;
    /**
     * Passed both to the adapter and to every list request, which lets one activity serve each
     * message kind.
     */
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_activity_messagedetail);
    }

    @Override
    public MessageDetailView.Presenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public MessageDetailView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
//        设置页面的标题
        messageType = getIntent().getIntExtra("type", 0);
        // Any other type value leaves the title unset but is still sent with every request.
        if (messageType == 1) {
            setTitle("@我");
        } else if (messageType == 2) {
            setTitle("评论");
        } else if (messageType == 3) {
            setTitle("赞");
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataView = (View) findViewById(R.id.no_data);

        swipeRefreshLayout.setEnabled(true);
        // Inflated without a parent, so explicit layout params give it full width.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_recyclerview_foot, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

//       recyclerview 刷新时动画
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new MessageDetailAdapter(messageType);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //将布局设置给我们的RecyclerView
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter

        recyclerView.setAdapter(adapter);
        adapter.addFooterView(footerView);


        bindListeners();

        loadMessageList();
    }

    private void loadMessageList() {
        // The spinner is shown for every request, load-more included; getMessageListResult hides
        // it again.
        swipeRefreshLayout.setRefreshing(true);

        getPresenter().getMessageList(currentPage, messageType);
    }

    private void bindListeners() {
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

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // With totalPages 4 and currentPage 4, nothing is requested and loadingMore is
                // cleared.
                if (currentPage < totalPages) {
                    ((TextView) footerView.findViewById(R.id.foot_tex)).setText("加载中");
                    currentPage++;
                    loadMessageList();
                    // Marks the pending response as a page to append.
                    loadingMore = true;
                } else {
                    loadingMore = false;
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                endlessRecyclerOnScrollListener.reset(false);
                ((TextView) footerView.findViewById(R.id.foot_tex)).setText("刷新中");

                // Restarting at page 1 with loadingMore false makes the next response replace the
                // list.
                currentPage = 1;
                loadMessageList();
                loadingMore = false;

            }
        });

//        somebodyClick
        adapter.setListener(new MessageDetailAdapter.SomebodyClickListener() {
            @Override
            public void onSomebodyClick(int position, String name) {

                // With no name, the row's own post detail opens. With a name, the personal center
                // for that user name opens.
                if (TextUtils.isEmpty(name)) {
                    openPostDetail(position, false, "");
                } else {
                    ARouter.getInstance()
                            .build("/discuz/PersonalCenterActivity")
                            .withString("user_name", name)
                            .navigation();
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the body open the row's own post.
                if (view.getId() == R.id.layout || view.getId() == R.id.content) {
                    openPostDetail(position, false, "");
                } else if (view.getId() == R.id.parent_layout) {
                    // The parent post's uuid goes in as shareUuid, so the detail opens on the
                    // parent while the bundle still carries this row's uuid as last_post_uuid.
                    String parent_post_uuid = MessageDetailActivity.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                    openPostDetail(position, false, parent_post_uuid);
                } else if (view.getId() == R.id.share_layout) {
                    // Share requires login; a logged-out user goes to the login screen instead.
                    if (!ComUtil.getLogin()) {

                        ARouter.getInstance().build("/main/LoginActivity").navigation();

                    } else {
                        openPostDetail(position, true, "");
                    }
                } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                    // Opens the author's personal center by uuid, but only when the row has user
                    // data.
                    if (MessageDetailActivity.this.adapter.getData().get(position).getUser_data() != null) {
                        ARouter.getInstance()
                                .build("/discuz/PersonalCenterActivity")
                                .withString("user_uuid", MessageDetailActivity.this.adapter.getData().get(position).getUser_data().getUser_uuid())
                                .navigation();
                    }
                } else if (view.getId() == R.id.answer_layout) {
                    // Answering also requires login.
                    if (!ComUtil.getLogin()) {

                        ARouter.getInstance().build("/main/LoginActivity").navigation();

                    } else {
                        openPostDetail(position, false, "");
                    }
                } else if (view.getId() == R.id.like_layout) {
                    // Recorded even when the user is sent to login instead of liking.
                    selectedPosition = position;
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    } else {
                        // Stored before the request so that sendLikeResult can find the row by
                        // uuid when the response comes back.
                        selectedPostUuid = MessageDetailActivity.this.adapter.getData().get(position).getPost_uuid();
                        getPresenter().sendLike(MessageDetailActivity.this.adapter.getData().get(position).getPost_uuid());
                    }
                }
            }
        });

    }


    @Override
    public void getMessageListResult(MessageListBean messageListBean) {
        swipeRefreshLayout.setRefreshing(false);
        totalPages = messageListBean.getTotalPage();

        // A non-null empty list during load-more is ignored, so the rows already shown stay.
        // Outside load-more it clears the list and shows the empty view. A null list skips this
        // branch.
        if (messageListBean.getList() != null && messageListBean.getList().size() == 0) {
            if (loadingMore) {
                return;
            }
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        noDataView.setVisibility(View.GONE);
        (((TextView) footerView.findViewById(R.id.foot_tex))).setText("到底啦");
        if (loadingMore) {
            adapter.addData(messageListBean.getList());
        } else {
            adapter.setNewData(messageListBean.getList());
        }

    }


    @Override
    public void sendLikeResult(SendLikeBean bean) {
        // The response updates the row holding selectedPostUuid in place.
        int position = -1;
        // Searches by uuid instead of using selectedPosition, because a refresh or an appended
        // page may have moved or removed the row. If no row matches, the response is dropped.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).getPost_uuid(), selectedPostUuid)) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        PostDataBean rvModel = adapter.getData().get(position);
        rvModel.setIs_like(bean.getIs_my_like());
        rvModel.setCount_like(bean.getTotal_like());
        // Passing "like" as a payload marks a partial change of this one row. Since init turned
        // off change animations, the row updates without a cross-fade.
        adapter.notifyItemChanged(position, "like");
    }

    @Override
    public void getMessageHomeListResult(MessageTotalBean messageTotalBean) {

    }

    @Override
    public void getPersonalInteractionResult(InterActiveBean interActiveBean) {

    }

    @Override
    public void getPersonalInteractionFaile() {

    }

    @Override
    public void onPushListSucceed(PushListBean pushListBean) {

    }

    private void openPostDetail(int currentPosition, boolean isForward, String shareUuid) {

        Bundle bundle = new Bundle();

        // Each field starts empty and is filled from the parent post when there is one. Otherwise
        // it falls back to the tapped row's own value further down.
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        String imgurl = "";


        PostDataBean parent_post = adapter.getData().get(currentPosition).getParent_post();

//        @someone
        List<ForwardPostBean> forwardLists = new ArrayList<>();
        // Each entry returned for the row's content becomes a forward entry, with the key as user
        // name and the value as content.
        for (Map.Entry<String, String> entry : ComUtil.findUser(adapter.getData().get(currentPosition).getContent()).entrySet()) {
            ForwardPostBean bean = new ForwardPostBean();
            bean.setUser_name(entry.getKey());
            bean.setContent(entry.getValue());
            forwardLists.add(bean);
        }

        // A show_type 2 row with no follow-up comments adds its own author name and content as an
        // entry.
        if ((adapter.getData().get(currentPosition).getShow_type() == 2) && (adapter.getData().get(currentPosition).getFollow_user_comment_list() == null || adapter.getData().get(currentPosition).getFollow_user_comment_list().size() == 0)) {
            ForwardPostBean bean = new ForwardPostBean();
            bean.setUser_name(adapter.getData().get(currentPosition).getUser_data().getName());
            bean.setContent(adapter.getData().get(currentPosition).getContent());
            forwardLists.add(bean);
        }

        // Follow-up comments are added after those entries, in their list order.
        if (adapter.getData().get(currentPosition).getFollow_user_comment_list() != null) {
            for (ForwardPostBean bean : adapter.getData().get(currentPosition).getFollow_user_comment_list()) {
                forwardLists.add(bean);
            }
        }


        // Parent fields are read only when both the parent post and its user data exist. Empty
        // parent values are skipped, so the fallbacks below fill them.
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

            // The parent's first picture becomes the image; without pictures, its author's head
            // image is used.
            if (parent_post.getPic().size() != 0) {
                imgurl = parent_post.getPic().get(0);
            } else {
                imgurl = parent_post.getUser_data().getHead_img();
            }


        }

        // The list is put into the bundle only when it has entries.
        if (forwardLists != null && forwardLists.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) forwardLists);
        }

        if (TextUtils.isEmpty(parent_title)) {
            parent_title = (adapter.getData().get(currentPosition)).getTitle();
        }


        // parent_uuid is never taken from the parent post, so it always ends up as the row's own
        // post_uuid.
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = (adapter.getData().get(currentPosition)).getPost_uuid();
        }

        if (TextUtils.isEmpty(parent_content)) {
            parent_content = (adapter.getData().get(currentPosition)).getContent();
        }

        if (TextUtils.isEmpty(parent_username)) {
            parent_username = (adapter.getData().get(currentPosition)).getUser_data().getName();
        }

        // Same rule as for the parent: the first picture, else the author's head image. Example: a
        // row with no parent and no pictures sends its author's head image.
        if (TextUtils.isEmpty(imgurl)) {
            if ((adapter.getData().get(currentPosition)).getPic().size() == 0) {
                imgurl = (adapter.getData().get(currentPosition)).getUser_data().getHead_img();
            } else {
                imgurl = (adapter.getData().get(currentPosition)).getPic().get(0);
            }
        }
        String lastUuid = (adapter.getData().get(currentPosition)).getPost_uuid();
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        // parent_post_uuid has no fallback, so it stays empty for a row without a parent.
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("last_post_uuid", lastUuid);
        bundle.putString("imgurl", imgurl);
        bundle.putBoolean("type", true);
        bundle.putString("user_uuid", (adapter.getData().get(currentPosition)).getUser_data().getUser_uuid());
        // A non-empty shareUuid, such as the parent's uuid from a parent_layout tap, takes the
        // place of the row's own uuid.
        if (!TextUtils.isEmpty(shareUuid)) {
            bundle.putString("post_uuid", shareUuid);
        } else {
            bundle.putString("post_uuid", (adapter.getData().get(currentPosition)).getPost_uuid());
        }

        // Both routes get the same bundle; isForward only chooses the destination.
        if (isForward) {
            ARouter.getInstance()
                    .build("/discuz/ForwardActivity")
                    .with(bundle)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/discuz/PostDetailActivity")
                    .with(bundle)
                    .navigation();
        }


    }
}
