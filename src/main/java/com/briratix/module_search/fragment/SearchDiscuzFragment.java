/*
 * Shows the posts tab of a search screen: it takes the keyword from SearchActivity, asks the
 * presenter for pages of matching posts and fills a pull-to-refresh list. The refresh and
 * load-more callbacks call loadData. The presenter answers through showPostTotal or showEmpty,
 * which stop the spinners, clear the requesting flag and either replace or append rows depending
 * on loading_more. Row taps open post detail, the forward page, a profile, an image preview or a
 * browser. Follow and like taps store the user or row before calling the presenter, so that
 * showAttention and showLike can update the right rows later; EventBus messages and every resume
 * after the first reload the list from the top.
 */
package com.briratix.module_search.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.SearchContract;
import com.briratix.module_search.helpcheck.SearchPresenterImpl;
import com.briratix.module_search.activity.SearchActivity;
import com.briratix.module_search.adapter.SearchDiscuzAdapter;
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
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.search.NewSearchPeople;
import com.lorlavio.lib_common.bean.search.NewSearchProjectBean;
import com.lorlavio.lib_common.bean.search.SearchAccountBean;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.bean.search.SearchUserBean;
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
 * 搜索的讨论
 */
public class SearchDiscuzFragment extends BaseLazyFragment implements SearchContract.SearchView2 {


    /**
     * Taken from each response's getTotalPage. It stays 0 until the first response arrives, so
     * onLoadMore compares 1 < 0, finds it false and reports no more data.
     */
    private int total_page = 0; //总页数

    /**
     * 1-based page sent to searchPosts. A refresh sets it to 1, a load-more raises it before the
     * request, and showEmpty lowers it again if that load-more fails.
     */
    private int page_index = 1;

    /**
     * True while the pending request is a load-more. showPostTotal then appends rows instead of
     * replacing them, and it does not post the result counts.
     */
    private boolean loading_more = false;

    /**
     * The row whose follow request is pending.
     */
    private int clickedPosition = 0;//点击的条目位置
    /**
     * The user whose follow request is pending. showAttention updates every row by this user.
     */
    private String followedUserUuid;
    /**
     * The row whose like request is pending. showLike reads it when the response comes back.
     */
    private int likedPosition = 0;

    /**
     * Set in loadData and cleared in showPostTotal or showEmpty. While it is true, row child
     * clicks are ignored.
     */
    private boolean requesting = false;

    /**
     * Keyword of the last request. onFragmentFirst and onFragmentVisble compare it with the
     * current SearchActivity keyword, so the tab reloads only when the search text has changed.
     */
    private String keywords;

    /**
     * Counts onResume calls. The first resume does not refresh; every later one scrolls to the top
     * and reloads.
     */
    private int resumeCount;
    /**
     * 返回搜索结果
     *
     * @param searchBean
     */
    @Override
    public void showSearch(SearchBean searchBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refreshlayout;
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
     * Each call builds a new SearchPresenterImpl on mContext; createPresenter reaches this through
     * the base class.
     */
    public SearchContract.SearchPresenter newPresenter() {
        return new SearchPresenterImpl(mContext);
    }

    /**
     * The fragment itself is the view, so presenter results arrive in the show* methods below.
     */
    public SearchContract.SearchView2 newView() {
        return this;
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;


    private SearchDiscuzAdapter adapter;

    public LinearLayoutManager layoutManager;
    public MyRefreshHeader refreshHeader;

    @Override
    public void init(View view) {

        // Registration is paired with the unregister call in onDestroy; until then
        // onEventMainThread receives every BaseEventBean that is posted.
        EventBus.getDefault().register(this);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        // The adapter starts with no rows; showPostTotal fills it after the first response.
        adapter = new SearchDiscuzAdapter(null, getContext(),0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());
        // Listeners are wired only after the adapter and refresh layout exist, because onClick
        // dereferences both.
        onClick();
    }

    private void onClick() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with total_page 3, page_index 2 becomes 3 and page 3 is fetched; with
                // page_index already 3 the footer shows no more data.
                if (page_index < total_page) {
                    page_index++;
                    loading_more = true;
                    loadData();
                } else {
                    SearchDiscuzFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();  //没数据了
                    loading_more = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing loading_more makes the response replace the list instead of being
                // appended, and lets the counts event be posted again.
                loading_more = false;
                page_index = 1;
                loadData();
            }
        });

        adapter.setOnSomebodyClickListener(new SearchDiscuzAdapter.OnSomebodyClickListener() {
            @Override
            public void onSomebodyClick(int position, String user_name) {
                // An empty user name opens the detail page keyed by the parent post's uuid; a
                // non-empty name routes to the personal center by name.
                if (TextUtils.isEmpty(user_name)){
                    openDetail(position,false,adapter.getData().get(position).getParent_post().getPost_uuid());
                }else {
                    ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_name",user_name).navigation();
                }
            }
        });


        adapter.setOnImageClickListener(new SearchDiscuzAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> localMedias) {
                // The preview opens at the tapped index inside localMedias, using the white
                // picture style.
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(position, localMedias);
            }
        });

        adapter.setOnUrlClickListener(new SearchDiscuzAdapter.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                // The link goes out as an ACTION_VIEW intent, so the system picks the activity
                // that handles the URI.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new SearchDiscuzAdapter.OnItemClickListener() {
            @Override
            public void onItemClick6(int position) {

                openDetail(position,false,"");

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps are dropped while a search is in flight, because the response can replace
                // the list and a stored position could then point at a different row.
                if (requesting)
                    return;

                if (view.getId() == R.id.attention_layout) {
                    if (ComUtil.getLogin()) {

                        clickedPosition = position;

                        if (SearchDiscuzFragment.this.adapter.getData().get(position).getUser_data() != null) {
                            // The uuid is stored before followUser runs, so showAttention can find
                            // every row by this author when the answer comes back.
                            followedUserUuid = SearchDiscuzFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid();
                            ((SearchContract.SearchPresenter) getPresenter()).followUser(SearchDiscuzFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                        }else {
                            ToastUtil.initToast("该用户无法添加关注");
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }

                //点击打开详情
                }else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content) {

                    openDetail(position,false,"");

                //点击原消息，作者 ，去详情页面
                }else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {
                    // Forward-area taps send the parent post's uuid as post_uuid; the other bundle
                    // values in openDetail still come from this row.
                    String post_uuid = SearchDiscuzFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();


                    openDetail(position,false,post_uuid);

                //点击用户,去用户中心
                }else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {
                    if (SearchDiscuzFragment.this.adapter.getData().get(position).getUser_data() != null)
                        ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_uuid", SearchDiscuzFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid()).navigation();

                //点击转发
                }else if (view.getId() == R.id.share_layout) {
                    //去转发
                    if (!ComUtil.getLogin()){
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                        return;
                    }

                    // true makes openDetail route to the forward page instead of the detail page.
                    openDetail(position,true,"");

                //去详情页面
                }else if (view.getId() == R.id.answer_layout) {
                    if (!ComUtil.getLogin()){
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                        return;
                    }

                    openDetail(position,false,"");

                 //点赞
                }else if (view.getId() == R.id.like_layout) {
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                        return;
                    }
                    // The row is stored before likePost runs, so showLike knows which row to
                    // update when the answer comes back.
                    likedPosition = position;
                    ((SearchContract.SearchPresenter) getPresenter()).likePost(SearchDiscuzFragment.this.adapter.getData().get(position).getPost_uuid());

                }

            }
        });
        

    }

    /**
     * 打开详情页或转发页
     */
    private void openDetail(int position, boolean fowardPage, String uuid) {

        // Builds one Bundle for both the detail and the forward page. Values from the parent post
        // come first, and the row's own values fill any that remain empty.
        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_uuid = "";
        String parent_post_uuid = "";
        String post_uuid;
        String imgurl = "";

        //需要转给接口的的跟帖,和主题
        PostDataBean parent_datab = adapter.getData().get(position).getParent_post();
        // The list is built in this order: the @-mentions that ComUtil.findUser finds in the row
        // content (key as user name, value as content), then the row author with the row content,
        // then the row's follow comments.
        List<ForwardPostBean> forward_list = new ArrayList<>();
        //@
        for (Map.Entry<String, String> entry : ComUtil.findUser(adapter.getData().get(position).getContent()).entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            forward_list.add(forwardPostBean);
        }

        ForwardPostBean forwardPostBean = new ForwardPostBean();
        // A row without user data gets an empty author name, not null.
        forwardPostBean.setUser_name(adapter.getData().get(position).getUser_data() != null ? adapter.getData().get(position).getUser_data().getName() : "");
        forwardPostBean.setContent(adapter.getData().get(position).getContent());
        forward_list.add(forwardPostBean);
        //跟帖
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean forwardPostBean1 : adapter.getData().get(position).getFollow_user_comment_list()) {
                forward_list.add(forwardPostBean1);
            }
        }
        //传给接口的原文内容
        if (parent_datab != null && parent_datab.getUser_data() != null) {
            parent_content = !TextUtils.isEmpty(parent_datab.getContent()) ? parent_datab.getContent() : "";
            parent_username = !TextUtils.isEmpty(parent_datab.getUser_data().getName()) ? parent_datab.getUser_data().getName() : "";
            parent_title = !TextUtils.isEmpty(parent_datab.getTitle()) ? parent_datab.getTitle() : "";
            parent_post_uuid = !TextUtils.isEmpty(parent_datab.getPost_uuid()) ? parent_datab.getPost_uuid() : "";

            //原文有图片取第一张图，否则取用户头像
            if (parent_datab.getPic().size()!=0){
                imgurl=parent_datab.getPic().get(0);
            }else{
                imgurl=parent_datab.getUser_data().getHead_img();
            }
        }
        // The key is skipped when the list is empty. In practice the author entry added above
        // means it always holds at least one item.
        if (forward_list != null && forward_list.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) forward_list);
        }

        // Example: a row with no parent post gets parent_title, parent_content and parent_username
        // from the row itself.
        if (TextUtils.isEmpty(parent_title)) {
            parent_title = adapter.getData().get(position).getTitle();
        }

        // parent_uuid is never filled from the parent post, so it always ends up as the row's own
        // post uuid.
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }

        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }

        if (TextUtils.isEmpty(parent_username) && adapter.getData().get(position).getUser_data() != null) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }

        // Same rule as for the parent: the row's first picture, otherwise its author's head image,
        // otherwise the image stays empty.
        if (TextUtils.isEmpty(imgurl)){
            if (adapter.getData().get(position).getPic().size()==0){
                if (adapter.getData().get(position).getUser_data()!=null){
                    imgurl = adapter.getData().get(position).getUser_data().getHead_img();
                }
            }else {
                imgurl = adapter.getData().get(position).getPic().get(0);
            }

        }

        // last_post_uuid is always the tapped row's own uuid, whatever uuid is passed in.
        post_uuid = adapter.getData().get(position).getPost_uuid();

        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putString("imgurl",imgurl);
        bundle.putBoolean("type", true);
        bundle.putString("user_uuid", adapter.getData().get(position).getUser_data() != null ? adapter.getData().get(position).getUser_data().getUser_uuid() : "");
        // Example: a forward-area tap passes the parent uuid, so post_uuid names the parent;
        // ordinary taps pass "" and get the row's uuid.
        if (!TextUtils.isEmpty(uuid)){
            bundle.putString("post_uuid", uuid);
        }else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }

        if (fowardPage) {
            ARouter.getInstance().build("/discuz/ForwardActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/discuz/PostDetailActivity").with(bundle).navigation();
        }
    }


    /**
     * Starts a request for the current page_index. showPostTotal or showEmpty must follow, because
     * only they clear requesting.
     */
    private void loadData() {
        noDataView.setVisibility(View.GONE);

        // The keyword is stored at request time, which is what the visibility checks compare
        // against.
        keywords = SearchActivity.getKeywords();

        requesting = true;

        ((SearchContract.SearchPresenter) getPresenter()).searchPosts(page_index,4,keywords);


        ComUtil.hideKeyboardshowKeyboard(getActivity());
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();

        // Refreshes only for a non-empty keyword that differs from the last one requested.
        // autoRefresh triggers onRefresh, which resets to page 1.
        if (!TextUtils.isEmpty(SearchActivity.getKeywords()) && !SearchActivity.getKeywords().equals(keywords)) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();

        if (!TextUtils.isEmpty(SearchActivity.getKeywords()) && !SearchActivity.getKeywords().equals(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean busEvent) {
        // SEARCH_REFRESH reloads only while this tab is visible. SEARCH_RELOAD reloads even when
        // the tab is hidden. SEARCH_FINISH only stops the spinners and shows the empty view when
        // there are no rows.
        if (busEvent.getmMsg() == AppConstants.SEARCH_REFRESH) {
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
                recyclerView.scrollToPosition(0);
            }
        } else if (busEvent.getmMsg() == AppConstants.SEARCH_RELOAD) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else if (busEvent.getmMsg() == AppConstants.SEARCH_FINISH) {
            if (isCurrentVisibleState()) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 返回帖子返回
     *
     * @param postTotalDataBean
     */
    @Override
    public void showPostTotal(PostTotalDataBean postTotalDataBean) {


        // A flag of 1 broadcasts OPEN_VIP; this happens for load-more pages too.
        if (postTotalDataBean.getIs_open_vip()==1){
            EventBus.getDefault().post(new BaseEventBean(AppConstants.OPEN_VIP));
        }

        // Only first-page results post the six counts, in the order all, person, user, project,
        // post, address, under message code 1118520.
        if (!loading_more) {
            if (postTotalDataBean!=null) {

                List<Integer> list = new ArrayList<>();
                list.add(postTotalDataBean.getAll_count());
                list.add(postTotalDataBean.getPerson_count());
                list.add(postTotalDataBean.getUser_count());
                list.add(postTotalDataBean.getProject_count());
                list.add(postTotalDataBean.getPost_count());
                list.add(postTotalDataBean.getAddress_count());
                BaseEventBean<List> baseEventBean = new BaseEventBean<>(1118520);
                baseEventBean.setData(list);
                EventBus.getDefault().post(baseEventBean);
            }
        }

        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        // Clearing the flag lets row child taps through again.
        requesting = false;


        total_page = postTotalDataBean.getTotalPage();
        // An empty list clears the shown rows and posts SEARCH_NO_DATA, except during load-more.
        if (!loading_more && postTotalDataBean.getList() != null && postTotalDataBean.getList().size() == 0) {

            noDataView.setVisibility(View.VISIBLE);

            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEventBean(AppConstants.SEARCH_NO_DATA));
        } else {
            noDataView.setVisibility(View.GONE);
            if (loading_more) {
                // addData appends after the existing rows, so positions stored for earlier rows
                // stay valid.
                adapter.addData(postTotalDataBean.getList());
            } else {
                // setNewData replaces every row; a pending like or follow position may now point
                // at a different post.
                adapter.setNewData(postTotalDataBean.getList());
            }
        }
    }

    @Override
    public void showNewPeople(NewSearchPeople searchPeople) {

    }

    @Override
    public void showNewProjects(NewSearchProjectBean newSearchProjectBean) {

    }

    /**
     * 返回用户返回
     *
     * @param searchUserBean
     */
    @Override
    public void showUsers(SearchUserBean searchUserBean) {

    }

    /**
     * 返回账号返回
     *
     * @param searchAccountBean
     */
    @Override
    public void showAccounts(SearchAccountBean searchAccountBean) {

    }

    /**
     * 关注
     *
     * @param attentionBean
     */
    @Override
    public void showAttention(AttentionBean attentionBean) {

        // Every row by the followed user gets the new follow state, because one user can author
        // several listed posts. The "attention" payload limits the rebind to that part of the row.
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Rows without user data are skipped. The match is on followedUserUuid, not on the
            // clicked row alone.
            if (adapter.getData().get(i).getUser_data() != null && followedUserUuid.equals(adapter.getData().get(i).getUser_data().getUser_uuid())) {
                adapter.getData().get(i).setIs_follow(attentionBean.getIs_my_follow());
                adapter.notifyItemChanged(i, "attention");
            }
        }


    }

    /**
     * 因币关注
     *
     * @param attentionCoinBean
     */
    @Override
    public void showCoinAttention(AttentionCoinBean attentionCoinBean) {

    }

    /**
     * 点赞
     *
     * @param likeBean
     */
    @Override
    public void showLike(SendLikeBean likeBean) {
        // likedPosition is the row stored at tap time; the like flag and the total from the
        // response are written into it before the "like" rebind.
        adapter.getData().get(likedPosition).setIs_like(likeBean.getIs_my_like());
        adapter.getData().get(likedPosition).setCount_like(likeBean.getTotal_like());
        adapter.notifyItemChanged(likedPosition, "like");

    }

    /**
     * 数据为空
     */
    @Override
    public void showEmpty() {
        // Spinners stop and taps are allowed again even though no rows arrived.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        requesting = false;
        if (loading_more) {
            loading_more = false;
            // Example: a load-more from page 2 raises page_index to 3; if it fails this brings it
            // back to 2, so the next load-more asks for page 3 again.
            page_index--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, which comes with the initial show, and reloads from the top on
        // every later one.
        if (resumeCount!=0){
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
        resumeCount ++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
