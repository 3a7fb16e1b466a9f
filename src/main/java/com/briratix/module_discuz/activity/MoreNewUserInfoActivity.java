/*
 * Shows a vertical list of post entries for the newbies_uuid passed in the intent, with
 * pull-to-refresh and scroll-to-end paging, and opens a post's detail screen when its title or
 * forward area is tapped. init sets up the toolbar, views and adapter, sends the first request
 * through DiscuzPresenter and then attaches the listeners. Responses arrive in getNewUserResult,
 * which turns each NewUserBean into a NewUserContexBean row. The scroll listener, the refresh
 * listener and the result handler share loadMore, currectPage and totalPage. The listeners set
 * these fields when they ask for data, and the handler reads loadMore to decide whether to append
 * the new rows or replace the list.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.NewUserAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserContexBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MoreNewUserInfoActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private NewUserAdapter discuzAdapter;
    /**
     * Kept in a field because the endless-scroll listener built in OnClick is constructed on this
     * same layout manager, so init must create it before OnClick runs.
     */
    public LinearLayoutManager linearLayoutManager;
    public EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Read from the launching intent in init and sent with every list request; it is null when the
     * intent carries no such extra.
     */
    private String newbies_uuid;

    /**
     * Read by getNewUserResult to choose between appending rows (true, set by scroll-to-end) and
     * replacing the whole list (false, first load or refresh).
     */
    private boolean loadMore;

    /**
     * Upper bound for paging: the scroll listener only asks for another page while currectPage is
     * below this value.
     */
    private int totalPage;
    /**
     * 1-based page counter, starting at 1 and set back to 1 by pull-to-refresh.
     */
    private int currectPage;

    /**
     * Starts on page 1 in replace mode, so the first result fills the list from scratch.
     */
    public MoreNewUserInfoActivity() {
        loadMore = false;
        totalPage = 0;
        currectPage = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.discuz_activity_more);

    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();

        newbies_uuid = getIntent().getStringExtra("newbies_uuid");

        setTitle(getIntent().getStringExtra("title"));

        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);

        discuzAdapter = new NewUserAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(discuzAdapter);

        // The first request goes out while loadMore is still false, so its result replaces
        // whatever the adapter holds.
        getNetData();

        OnClick();


    }

    /**
     * Installs the toolbar callback (only back does anything), the scroll-to-end pager,
     * pull-to-refresh and the row tap handler. It relies on linearLayoutManager,
     * swipeRefreshLayout and discuzAdapter already being set by init.
     */
    private void OnClick() {
        setiOnclik(new IOnclik() {
            @Override
            public void OnCollect() {

            }

            @Override
            public void onUnLike() {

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

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onBack() {
                MoreNewUserInfoActivity.this.finish();
            }
        });


        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {

                // Example: with currectPage 1 and totalPage 3, reaching the end requests page 2
                // and marks its result for appending; once currectPage equals totalPage, further
                // scrolling only clears loadMore.
                if (currectPage < totalPage) {

                    currectPage++;
                    getNetData();
                    loadMore = true;

                } else {
                    loadMore = false;
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the endless listener together with the page counter, so paging restarts
                // from page 1 for the refreshed list, and the result replaces the rows because
                // loadMore becomes false.
                endlessRecyclerOnScrollListener.reset(false);
                currectPage = 1;
                getNetData();
                loadMore = false;
            }
        });

        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                // Only the forward area and the title open a post; taps on other child views are
                // ignored.
                if (view.getId() == R.id.forward_layout || view.getId() == R.id.content_title) {
                    // position indexes the adapter's data, which holds the rows built in
                    // getNewUserResult, so the post opened is the one shown in the tapped row.
                    NewUserContexBean newUserContexBean = discuzAdapter.getData().get(position);
                    String post_uuid = newUserContexBean.getPost_uuid();
                    forwardPost(post_uuid);
                }
            }
        });

    }

    private void getNetData() {
        // Sends the fixed argument 2 together with newbies_uuid; the screen handles the answer in
        // getNewUserResult and stops the spinner in onError.
        getPresenter().getNewUser(2, newbies_uuid);
    }

    /**
     * Opens PostDetailActivity with the id stored under the "post_uuid" key of the intent extras.
     */
    private void forwardPost(String post_uuid) {
        Intent intent = new Intent(MoreNewUserInfoActivity.this, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("post_uuid", post_uuid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onError(String error) {
        // Only stops the refresh spinner; rows already shown are left as they are.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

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
    public void getNewUserResult(NewUserBeanList bean) {
        // The spinner is stopped for every result, whether or not a pull-to-refresh started the
        // request.
        swipeRefreshLayout.setRefreshing(false);

        // A non-null but empty list empties the adapter in place, whatever the value of loadMore.
        if (bean.getList() != null && bean.getList().size() == 0) {
            discuzAdapter.getData().clear();
            discuzAdapter.notifyDataSetChanged();
        } else {
            // A null list counts as empty here and goes through setNewData or addData with no
            // rows, not through the clear branch above.
            List<NewUserBean> list = bean.getList() != null ? bean.getList() : new ArrayList<NewUserBean>();
            List<NewUserContexBean> newUserContexBeans = new ArrayList<>();
            // Each response item becomes a content-type row that carries only its newbies_uuid,
            // post_uuid and name.
            for (NewUserBean bean1 : list) {
                NewUserContexBean newUserContexBean = new NewUserContexBean();
                newUserContexBean.setType(NewUserAdapter.TYPE_CONTENT);
                newUserContexBean.setNewbies_uuid(bean1.getNewbies_uuid());
                newUserContexBean.setPost_uuid(bean1.getPost_uuid());
                newUserContexBean.setName(bean1.getName());
                newUserContexBeans.add(newUserContexBean);
            }
            // Example: a load-more result with 5 items adds 5 rows after the existing ones, while
            // a refresh result with 5 items leaves exactly those 5 rows.
            if (loadMore) {

                discuzAdapter.addData(newUserContexBeans);

            } else {

                discuzAdapter.setNewData(newUserContexBeans);
            }
        }

    }

    @Override
    public void uploadPicResult(String imgpath) {

    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {

    }

    @Override
    public void releaseContentResult(String bean) {
        // Shows the presenter's message as a toast only when it is non-empty.
        if (!TextUtils.isEmpty(bean)) {
            ToastUtil.initToast(bean);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {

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
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }

    @Override
    public void onDeletePostResult() {
        // Reloads after a deletion using the current page and mode, so the result is appended or
        // replaces the rows depending on loadMore at that moment.
        getNetData();
    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin ans) {

    }



}
