/*
 * Shows the combined search results for the keyword held by SearchActivity in a paged
 * pull-to-refresh list, and sends taps on rows to other screens. A refresh or load-more sets
 * pageIndex and loadingMore, then loadSearchData asks the presenter for that page. The view
 * callbacks showSearch and showEmpty end the spinners, clear the loading flag that gates every
 * click handler, and either replace or append the adapter's rows. Follow and like taps store their
 * target row or post in fields, so the later callbacks showAttention, showCoinAttention and
 * showLike can find the rows to update. EventBus events trigger refreshes or stop the spinner, and
 * this fragment posts result counts and a VIP event back out.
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
import com.briratix.module_search.adapter.SearchAllAdapter;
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
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部搜索结果列表
 */
public class SearchAllFragment extends BaseLazyFragment implements SearchContract.SearchView2 {


    public LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;
    public MyRefreshHeader headerView;
    /**
     * Page count from the latest showSearch; onLoadMore asks for another page only while pageIndex
     * is below it.
     */
    private int totalPage = 0;
    /**
     * One-based page of the next or current request: reset to 1 on refresh, raised by load-more,
     * and lowered again by showEmpty when a load-more returns nothing.
     */
    private int pageIndex = 1;
    /**
     * True only between a load-more request and its answer; showSearch uses it to choose append or
     * replace and to decide whether to post the counts event.
     */
    private boolean loadingMore = false;
    /**
     * Keyword of the last request, compared with SearchActivity's keyword so that showing the
     * fragment again does not re-run the same search.
     */
    private String keywords;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * The position of the last child click. It is set on every child click before the loading
     * check.
     */
    private int clickedPosition = 0;
    /**
     * The row of the last follow request; showAttention and showCoinAttention update this row.
     */
    private SearchBean.ListBean followedItem;
    /**
     * The post_uuid of the last like request; showLike updates the rows with this post_uuid.
     */
    private String likedPostUuid;
    /**
     * Counts onResume calls so that the first resume, which follows creation, does not start a
     * refresh.
     */
    private int resumeCount;
    /**
     * Starts true, so every click handler ignores taps until the first result or empty answer
     * arrives.
     */
    private boolean loading = true;
    private SearchAllAdapter adapter;


    /**
     * The presenter comes from newPresenter and the view from bindView, which hands this fragment
     * to it so its callbacks land here.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return bindView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refreshlayout;
    }


    public SearchContract.SearchPresenter newPresenter() {
        return new SearchPresenterImpl(mContext);
    }

    public SearchContract.SearchView2 bindView() {
        return this;
    }


    @Override
    public void init(View rootView) {
        // Registered here and unregistered in onDestroy; onEventMainThread receives events in
        // between.
        EventBus.getDefault().register(this);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyView = rootView.findViewById(R.id.no_data);
        // Starts with no rows; showSearch fills or replaces them.
        adapter = new SearchAllAdapter(null, getContext());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        headerView = new MyRefreshHeader(getContext());
        // Must run after the adapter is created, because it calls the adapter's listener setters.
        onClick();
    }



    /**
     * 控件点击事件
     */
    private void onClick() {

        // Both directions end in loadSearchData; the two flags set here tell showSearch whether
        // the answer replaces or extends the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1 and its answer replaces all rows.
                loadingMore = false;
                pageIndex = 1;
                loadSearchData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 3, pageIndex 1 becomes 2 and a request is sent; at pageIndex 3
                // the footer is switched to no more data and nothing is requested.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loadingMore = true;
                    loadSearchData();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }
        });

        // An empty user name opens the detail of the row's parent post; a name opens that user's
        // personal center.
        adapter.setOnUserClickListener(new SearchAllAdapter.UserClickListener() {
            @Override
            public void onUserClick(int position, String username) {
                if (!loading) {
                    if (TextUtils.isEmpty(username)) {
                        openPostDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                    } else {
                        ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_name", username).navigation();
                    }
                }
            }
        });
        // Opens the tapped URL through an implicit ACTION_VIEW intent, so any installed app that
        // handles it may show it.
        adapter.setOnLinkClickListener(new SearchAllAdapter.LinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                if (!loading) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                }
            }
        });
        // Opens the external image preview at the tapped image's index within the row's media
        // list.
        adapter.setOnImageClickListener(new SearchAllAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> urlList) {
                if (!loading) {
                    PictureSelector.create(getActivity())
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, urlList);
                }
            }
        });
        // A tap on the row itself opens its own post detail, not a parent post.
        adapter.setOnItemClickListener(new SearchAllAdapter.ItemClickListener() {
            @Override
            public void onItemClick5(int position) {
                if (!loading) {
                    openPostDetail(position, false, "");
                }
            }
        });
        // The parameter adapter hides the field of the same name: the parameter is used for
        // getItemViewType, and SearchAllFragment.this.adapter for the row data. Each branch routes
        // on the id of the tapped child view.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded even when loading is true.
                clickedPosition = position;
                if (!loading) {
                    // Remembers the row before the request so showAttention can locate it when the
                    // answer comes.
                    if (view.getId() == R.id.attention_layout) {//点击关注用户
                        if (ComUtil.getLogin()) {
                            clickedPosition = position;
                            followedItem = SearchAllFragment.this.adapter.getData().get(position);
                            // Rows without user_data have no uuid to follow, so only a toast is
                            // shown.
                            if (SearchAllFragment.this.adapter.getData().get(position).getUser_data() != null) {
                                ((SearchContract.SearchPresenter) getPresenter()).followUser(SearchAllFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());

                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }

                    } else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content) {
                        // Ask-help rows carry a numeric id as a string; a parse failure is caught
                        // and only printed, so the tap does nothing.
                        if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_ASK_HELP) {
                            try {
                                ARouter.getInstance().build("/search/HelpCheckDetailListActivity")
                                        .withInt("order_id", Integer.parseInt(SearchAllFragment.this.adapter.getData().get(position).getId()))
                                        .navigation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_ASK_DISCUZ) {
                            // Ask-discuz rows open the asker list with the row id parsed to int as
                            // coin_uuid.
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                                    .withInt("coin_uuid", Integer.parseInt(SearchAllFragment.this.adapter.getData().get(position).getId()))
                                    .navigation();

                        } else {
                            openPostDetail(position, false, "");

                        }
                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {//被转发帖子
                        // Tapping the forwarded part opens the parent post, while openPostDetail
                        // still fills last_post_uuid with this row's uuid.
                        String forwardPostUuid = SearchAllFragment.this.adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, forwardPostUuid);

                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {//查看用户
                        if (SearchAllFragment.this.adapter.getData().get(position).getUser_data() != null) {
                            ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_uuid", SearchAllFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid()).navigation();
                        }
                    } else if (view.getId() == R.id.share_layout) {//分享
                        // Sharing needs a login; openPostDetail with isForward true routes to
                        // ForwardActivity.
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, true, "");
                        }
                    } else if (view.getId() == R.id.answer_layout) {//回答
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, false, "");
                        }
                    } else if (view.getId() == R.id.like_layout) {
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            // Stored before the request because showLike matches rows by this
                            // uuid, so every row showing the same post is updated.
                            likedPostUuid = SearchAllFragment.this.adapter.getData().get(position).getPost_uuid();
                            ((SearchContract.SearchPresenter) getPresenter()).likePost(likedPostUuid);
                        }
                    } else if (view.getId() == R.id.risk_layout) {//点击查看详情
                        // Person risk view: the row uuid goes as ppid with type 2 and person true.
                        ARouter.getInstance().build("/searchboss/RiskWarningActivity")
                                .withInt("type", 2)
                                .withString("ppid", SearchAllFragment.this.adapter.getData().get(position).getUuid())
                                .withString("username", SearchAllFragment.this.adapter.getData().get(position).getName_cn())
                                .withBoolean("person", true)
                                .navigation();
                    } else if (view.getId() == R.id.self_risk) {//自身风险
                        // Self risk and relationship chain open the same route and differ only in
                        // which row URL they pass.
                        ARouter.getInstance().build("/searchboss/SearchActivity")
                                .withString("url", SearchAllFragment.this.adapter.getData().get(position).getProject_url())
                                .navigation();
                    } else if (view.getId() == R.id.relationship_layout) {//点击查看关系链
                        ARouter.getInstance().build("/searchboss/SearchActivity")
                                .withString("url", SearchAllFragment.this.adapter.getData().get(position).getPerson_url())
                                .navigation();
                    } else if (view.getId() == R.id.project_layout) {//详情页面
                        // Project rows open the project detail with coin uuid, cover and symbol;
                        // the relation, market, title-risk and level types all open
                        // BaseDetailNewActivity with id and show_type; other types do nothing.
                        if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT) {
                            String symbol = SearchAllFragment.this.adapter.getData().get(position).getSymbol();
                            ARouter.getInstance()
                                    .build("/quate/ProjectDetailActivity").withString("coin_uuid", SearchAllFragment.this.adapter.getData().get(position).getCoin_uuid())
                                    .withString("img", SearchAllFragment.this.adapter.getData().get(position).getCover_pic())
                                    .withString("symbol", symbol).navigation();
                        } else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT_RELATION) {
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", SearchAllFragment.this.adapter.getData().get(position).getId())
                                    .withInt("showType", SearchAllFragment.this.adapter.getData().get(position).getShow_type()).navigation();
                        }else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT_MARKET) {
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", SearchAllFragment.this.adapter.getData().get(position).getId())
                                    .withInt("showType", SearchAllFragment.this.adapter.getData().get(position).getShow_type()).navigation();
                        } else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT_TITLE_RISK) {
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", SearchAllFragment.this.adapter.getData().get(position).getId())
                                    .withInt("showType", SearchAllFragment.this.adapter.getData().get(position).getShow_type()).navigation();
                        }else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT_LEVEL) {
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", SearchAllFragment.this.adapter.getData().get(position).getId())
                                    .withInt("showType", SearchAllFragment.this.adapter.getData().get(position).getShow_type()).navigation();
                        }

                    } else if (view.getId() == R.id.id_originator || view.getId() == R.id.id_originator_name) {//点击币种发起人
                        // Project and title-risk rows skip the tap when person_uuid is empty;
                        // relation rows navigate without that check.
                        if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT) {
                            if (!TextUtils.isEmpty(SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid())) {
                                ARouter.getInstance().build("/searchboss/BossDetailActivity").withString("user_uuid", SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid()).navigation();
                            }
                        } else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT_RELATION) {
                            ARouter.getInstance().build("/searchboss/BossDetailActivity").withString("user_uuid", SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid()).navigation();
                        } else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT_TITLE_RISK) {
                            if (!TextUtils.isEmpty(SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid())) {
                                ARouter.getInstance().build("/searchboss/BossDetailActivity").withString("user_uuid", SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid()).navigation();
                            }
                        }
                    } else if (view.getId() == R.id.line || view.getId() == R.id.id_risk_text || view.getId() == R.id.risk_tip || view.getId() == R.id.risk_text) {
                        // Self and other risk counts arrive as strings and are parsed to int.
                        // Project rows pass coin_uuid as ppid and people rows pass person_uuid;
                        // other types do nothing.
                        if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PROJECT) {
                            ARouter.getInstance().build("/activity/BossRiskWarningActivity")
                                    .withInt("type", SearchAllFragment.this.adapter.getData().get(position).getShow_type())
                                    .withString("ppid", SearchAllFragment.this.adapter.getData().get(position).getCoin_uuid())
                                    .withInt("self_count", Integer.parseInt(SearchAllFragment.this.adapter.getData().get(position).getSelf_count()))
                                    .withInt("other_count", Integer.parseInt(SearchAllFragment.this.adapter.getData().get(position).getOther_count()))
                                    .withString("symbol", SearchAllFragment.this.adapter.getData().get(position).getSymbol())
                                    .withString("username", SearchAllFragment.this.adapter.getData().get(position).getUsername())
                                    .navigation();
                        } else if (adapter.getItemViewType(position) == SearchAllAdapter.TYPE_PEOPLE) {
                            ARouter.getInstance().build("/activity/BossRiskWarningActivity")
                                    .withInt("type", SearchAllFragment.this.adapter.getData().get(position).getShow_type())
                                    .withString("ppid", SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid())
                                    .withInt("self_count", Integer.parseInt(SearchAllFragment.this.adapter.getData().get(position).getSelf_count()))
                                    .withInt("other_count", Integer.parseInt(SearchAllFragment.this.adapter.getData().get(position).getOther_count()))
                                    .withString("username", SearchAllFragment.this.adapter.getData().get(position).getUsername())
                                    .withString("symbol", SearchAllFragment.this.adapter.getData().get(position).getSymbol())
                                    .navigation();
                        }

                    } else if (view.getId() == R.id.peoplelayout) {
                        ARouter.getInstance().build("/searchboss/BossDetailActivity").withString("user_uuid", SearchAllFragment.this.adapter.getData().get(position).getPerson_uuid()).navigation();
                    } else if (view.getId() == R.id.attentionuser_layout) {
                        // Unlike the attention_layout branch, this follow uses the row's own uuid
                        // instead of its user_data uuid.
                        if (ComUtil.getLogin()) {
                            followedItem = SearchAllFragment.this.adapter.getData().get(position);
                            if (SearchAllFragment.this.adapter.getData().get(position).getUuid() != null) {
                                ((SearchContract.SearchPresenter) getPresenter()).followUser(SearchAllFragment.this.adapter.getData().get(position).getUuid());

                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }

                    } else if (view.getId() == R.id.user_layout) {
                        // Rows whose show_type equals TYPE_USER open the personal center; any
                        // other show_type opens BaseDetailNewActivity with the uuid.
                        if (SearchAllFragment.this.adapter.getData().get(position).getShow_type() == SearchAllAdapter.TYPE_USER) {
                            ARouter.getInstance().build("/discuz/PersonalCenterActivity").withString("user_uuid", SearchAllFragment.this.adapter.getData().get(position).getUuid()).navigation();

                        } else {
                            ARouter.getInstance().build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", SearchAllFragment.this.adapter.getData().get(position).getUuid())
                                    .withInt("showType", SearchAllFragment.this.adapter.getData().get(position).getShow_type()).navigation();

                        }
                    } else if (view.getId() == R.id.attentionproject_layout) {
                        // The row is remembered before the login check, so showCoinAttention
                        // updates it when the answer arrives.
                        clickedPosition = position;
                        followedItem = SearchAllFragment.this.adapter.getData().get(position);
                        if (ComUtil.getLogin()) {
                            // A row with follow 1 sends action 2 and any other sends 1;
                            // showCoinAttention writes the returned isfollow back into follow, so
                            // the next tap sends the other action.
                            if (SearchAllFragment.this.adapter.getData().get(position).getFollow() == 1) {
                                if (!TextUtils.isEmpty(SearchAllFragment.this.adapter.getData().get(position).getCoin_uuid())) {
                                    ((SearchContract.SearchPresenter) getPresenter()).postCoinAttention(SearchAllFragment.this.adapter.getData().get(position).getCoin_uuid(), 2);
                                } else {
                                    ToastUtil.initToast("该用户无法添加关注");
                                }

                            } else {
                                if (!TextUtils.isEmpty(SearchAllFragment.this.adapter.getData().get(position).getCoin_uuid())) {
                                    ((SearchContract.SearchPresenter) getPresenter()).postCoinAttention(SearchAllFragment.this.adapter.getData().get(position).getCoin_uuid(), 1);
                                } else {
                                    ToastUtil.initToast("该用户无法添加关注");
                                }
                            }

                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }
                    }
                }
            }
        });

    }


    /**
     * Requests the current pageIndex for SearchActivity's keyword and logs the search as an
     * analytics event.
     */
    private void loadSearchData() {
        // Hidden while the request runs; showSearch or the search-finish event shows it again if
        // there are no rows.
        emptyView.setVisibility(View.GONE);

        // Updated before the request so onFragmentVisble treats this keyword as already searched.
        keywords = SearchActivity.getKeywords();
        // Blocks the click handlers until showSearch or showEmpty clears the flag.
        loading = true;
        ((SearchContract.SearchPresenter) getPresenter()).searchAll(pageIndex, 0, SearchActivity.getKeywords());
        // The analytics event carries the keyword under key_word, one event per request, load-more
        // included.
        HashMap<String, String> map = new HashMap<>();
        map.put("key_word", SearchActivity.getKeywords());
        //搜索次数
        MobclickAgent.onEvent(getActivity(), "SearchAll", map);
        ComUtil.hideKeyboardshowKeyboard(getActivity());
    }


    /**
     * With last keyword "abc" and a new keyword "abd" this calls autoRefresh, which runs onRefresh
     * and a page-1 request; an unchanged or empty keyword does nothing.
     */
    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        if (!TextUtils.isEmpty(SearchActivity.getKeywords())) {
            if (!SearchActivity.getKeywords().equals(keywords)) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * The same keyword check as onFragmentVisble, applied on the fragment's first display.
     */
    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        if (!TextUtils.isEmpty(SearchActivity.getKeywords())) {
            if (!SearchActivity.getKeywords().equals(keywords)) {
                refreshLayout.autoRefresh();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean msg) {
        // CODE_REFRESH_SEARCH refreshes only while this tab is visible, CODE_REFRESH_SEARCH_ALL
        // refreshes regardless of visibility, and CODE_SEARCH_FINISH stops both spinners and shows
        // the empty view when no rows exist.
        if (msg.getmMsg() == AppConstants.CODE_REFRESH_SEARCH) {
            if (isCurrentVisibleState()) {
                refreshLayout.autoRefresh();
                recyclerView.scrollToPosition(0);
            }
        } else if (msg.getmMsg() == AppConstants.CODE_REFRESH_SEARCH_ALL) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        } else if (msg.getmMsg() == AppConstants.CODE_SEARCH_FINISH) {
            if (isCurrentVisibleState()) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSearch(SearchBean searchBean) {

        // A result flagged with is_open_vip posts CODE_OPEN_VIP for other listeners before the
        // list is handled.
        if (searchBean.getIs_open_vip() == 1) {
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_OPEN_VIP));

        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Counts are posted only for page-1 answers, in the order all, person, user, project,
        // post, address, inside an event with code 1118520.
        if (!loadingMore) {
            if (searchBean != null) {
                List<Integer> countList = new ArrayList<>();
                countList.add(searchBean.getAll_count());
                countList.add(searchBean.getPerson_count());
                countList.add(searchBean.getUser_count());
                countList.add(searchBean.getProject_count());
                countList.add(searchBean.getPost_count());
                countList.add(searchBean.getAddress_count());
                BaseEventBean countEvent = new BaseEventBean(1118520);
                countEvent.setData(countList);
                EventBus.getDefault().post(countEvent);
            }
        }

        // From here the click handlers respond again.
        loading = false;

        totalPage = searchBean.getTotalPage();

        // An empty first page clears the rows and shows the empty view; an empty load-more page
        // leaves the existing rows untouched.
        if (searchBean.getList() != null && searchBean.getList().size() == 0) {
            if (!loadingMore) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // Load-more pages are appended after the current rows; a refresh answer replaces them.
            if (loadingMore) {
                adapter.addData(searchBean.getList());
            } else {
                adapter.setNewData(searchBean.getList());

            }

        }
        // Cleared so the next answer counts as a refresh unless onLoadMore sets it again.
        loadingMore = false;
    }

    /**
     * This fragment shows only combined results, so the interface's other result callbacks do
     * nothing here.
     */
    @Override
    public void showNewPeople(NewSearchPeople newSearchPeople) {

    }

    @Override
    public void showNewProjects(NewSearchProjectBean newSearchProjectBean) {

    }

    @Override
    public void showUsers(SearchUserBean searchUserBean) {

    }

    @Override
    public void showPostTotal(PostTotalDataBean bean) {

    }

    @Override
    public void showAccounts(SearchAccountBean bean) {

    }

    @Override
    public void showLike(SendLikeBean bean) {
        // Applies the like result to the rows of the liked post. The "like" payload lets the
        // adapter rebind only that part of the row.
        for (int i = 0; likedPostUuid != null && i < adapter.getData().size(); i++) {
            if (likedPostUuid.equals(adapter.getData().get(i).getPost_uuid())) {
                adapter.getData().get(i).setIs_like(bean.getIs_my_like());
                adapter.getData().get(i).setCount_like(bean.getTotal_like());
                adapter.notifyItemChanged(i, "like");
            }
        }
    }

    /**
     * indexOf looks for the row stored when the follow was tapped; when it finds no match, for
     * example after the list changed, nothing is updated.
     */
    @Override
    public void showAttention(AttentionBean bean) {
        int followedPosition = adapter.getData().indexOf(followedItem);
        if (followedPosition < 0) {
            return;
        }
        // User rows change only their own follow state, using the attention payload.
        if (adapter.getData().get(followedPosition).getShow_type() == SearchAllAdapter.TYPE_USER) {
            adapter.getData().get(followedPosition).setFollow(bean.getIs_my_follow());
            adapter.notifyItemChanged(followedPosition, "attention");
        } else {
            // For post rows, every row whose author has the same user_uuid gets the new is_follow;
            // three posts by one author all change together.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(followedPosition).getUser_data() != null && adapter.getData().get(i).getUser_data() != null) {
                    if (adapter.getData().get(followedPosition).getUser_data().getUser_uuid().equals(adapter.getData().get(i).getUser_data().getUser_uuid())) {
                        adapter.getData().get(i).setIs_follow(bean.getIs_my_follow());
                        adapter.notifyItemChanged(i, "attentiondiscuz");
                    }
                }
            }
        }
    }

    @Override
    public void showCoinAttention(AttentionCoinBean bean) {
        // The toast follows the returned state: 1 shows follow success, any other value shows
        // unfollow success.
        if (bean.getIsfollow() == 1) {
            ToastUtil.initToast("关注成功");
        } else {
            ToastUtil.initToast("取消关注成功");
        }
        int followedPosition = adapter.getData().indexOf(followedItem);
        if (followedPosition < 0) {
            return;
        }
        System.out.println("attention_position======" + followedPosition);
        // The returned state is stored in follow, which the attentionproject branch reads to
        // choose the next action.
        adapter.getData().get(followedPosition).setFollow(bean.getIsfollow());

        adapter.notifyItemChanged(followedPosition, "attentionproject");
    }

    /**
     * Called when a request gets no usable answer: stops both spinners and re-enables clicks.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        loading = false;
        // Undoes the page step of a failed load-more: pageIndex 2 raised to 3 returns to 2, so the
        // next load-more asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume moves resumeCount from 0 to 1 without a refresh; every later resume,
        // such as a return from a detail screen, scrolls to the top and reloads page 1.
        if (resumeCount != 0) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
        resumeCount++;
    }


    /**
     * 查看帖子详情或转发
     */
    private void openPostDetail(int position, boolean isForward, String forward_uuid) {

        // Builds the bundle for the post detail or forward screen from the row at position. It
        // collects a comment chain and the parent post's content, author, title, uuid and image,
        // and falls back to the row's own values where the parent gives none.
        Bundle bundle = new Bundle();
        String imgParent = "";
        String titleParent = "";
        String idParent = "";
        String parent_post_uuid = "";
        String contentParent = "";
        String usernameParent = "";
        PostDataBean parent_post = adapter.getData().get(position).getParent_post();
        List<ForwardPostBean> commentList = new ArrayList<>();
        // Each entry of the map ComUtil.findUser returns for the row's content becomes a comment,
        // with the key as user name and the value as content. The row's own author and content
        // follow, then any follow_user_comment_list entries.
        Map<String, String> childen = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : childen.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            commentList.add(forwardPostBean);
        }
        ForwardPostBean forwardPostBean = new ForwardPostBean();
        forwardPostBean.setUser_name(adapter.getData().get(position).getUser_data() != null ? adapter.getData().get(position).getUser_data().getName() : "");
        forwardPostBean.setContent(adapter.getData().get(position).getContent());
        commentList.add(forwardPostBean);

        //添加跟随转发的评论
        if (adapter.getData() != null && adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean followComment : adapter.getData().get(position).getFollow_user_comment_list()) {
                commentList.add(followComment);
            }
        }

        // Parent values are read only when the parent post and its author both exist; otherwise
        // all of them come from the row below.
        if (parent_post != null && parent_post.getUser_data() != null) {
            //获取要转发的帖子内容
            if (!TextUtils.isEmpty(parent_post.getContent())) {
                contentParent = parent_post.getContent();
            }

            if (!TextUtils.isEmpty(parent_post.getUser_data().getName())) {
                usernameParent = parent_post.getUser_data().getName();
            }
            if (!TextUtils.isEmpty(parent_post.getTitle())) {
                titleParent = parent_post.getTitle();
            }

            if (!TextUtils.isEmpty(parent_post.getPost_uuid())) {
                parent_post_uuid = parent_post.getPost_uuid();
            }

            // The parent's first picture is used as the image, else its author's head image.
            if (parent_post.getPic().size() != 0) {
                imgParent = parent_post.getPic().get(0);
            } else {
                imgParent = parent_post.getUser_data().getHead_img();
            }

        }

        //跟随转发评论列表
        if (commentList != null && commentList.size() != 0) {
            // The list always holds at least the row's own entry, so the bundle always gets it.
            bundle.putSerializable("follow_user_comment_list", (Serializable) commentList);
        }
        // Each parent value still empty takes the row's value; idParent is never set above, so
        // parent_uuid is always the row's own post_uuid.
        if (TextUtils.isEmpty(titleParent)) {
            titleParent = adapter.getData().get(position).getTitle();
        }
        if (TextUtils.isEmpty(idParent)) {
            idParent = adapter.getData().get(position).getPost_uuid();
        }

        if (TextUtils.isEmpty(contentParent)) {
            contentParent = adapter.getData().get(position).getContent();
        }

        if (TextUtils.isEmpty(usernameParent) && adapter.getData().get(position).getUser_data() != null) {
            usernameParent = adapter.getData().get(position).getUser_data().getName();
        }

        // Image fallback order: the row's first picture, then its author's head image; if neither
        // exists, the image stays empty.
        if (TextUtils.isEmpty(imgParent)) {
            if (adapter.getData().size() > 0) {
                if (adapter.getData().get(position).getPic() != null) {
                    if (adapter.getData().get(position).getPic().size() == 0) {
                        if (adapter.getData().get(position).getUser_data() != null) {
                            imgParent = adapter.getData().get(position).getUser_data().getHead_img();
                        }
                    } else {
                        imgParent = adapter.getData().get(position).getPic().get(0);
                    }
                }
            }
        }


        // last_post_uuid always names the tapped row, even when post_uuid below points at its
        // parent post.
        String last_post_uuid = adapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", contentParent);
        bundle.putString("parent_username", usernameParent);
        bundle.putString("parent_title", titleParent);
        bundle.putString("parent_uuid", idParent);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        bundle.putString("last_post_uuid", last_post_uuid);
        bundle.putString("imgurl", imgParent);
        bundle.putBoolean("type", true);
        if (adapter.getData().get(position).getUser_data() != null) {
            bundle.putString("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        }
        // A non-empty forward_uuid, such as a parent post's uuid, becomes post_uuid; otherwise the
        // row's own post_uuid is used.
        if (!TextUtils.isEmpty(forward_uuid)) {
            bundle.putString("post_uuid", forward_uuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        // isForward chooses between the forward screen and the post detail screen; both get the
        // same bundle.
        if (isForward) {
            ARouter.getInstance().build("/discuz/ForwardActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/discuz/PostDetailActivity").with(bundle).navigation();
        }
    }

}
