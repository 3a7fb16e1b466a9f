/*
 * Shows one help-check order: a header with the order's title, description, reward, answer count
 * and days left sits above a paged, pull-to-refresh list of that order's answers. init reads the
 * order id from the intent and asks the presenter for the answer page and the order info. The
 * presenter answers through the View2 callbacks, which fill the header and adapter, stop the
 * refresh indicators and dismiss the progress dialog. currentPage, totalPage and isLoadingMore
 * carry paging state between the refresh listener, loadAnswers and those callbacks. Taking the
 * order may need an Alipay binding, which runs on a worker thread and returns through authHandler.
 */
package com.briratix.module_search.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.adapter.HelpCheckDetailAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.alipay.AuthResult;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through this ARouter path. When the is_numb extra is true, both the title-bar back
 * action and the back key navigate to another route instead of finishing.
 */
@Route(path = "/search/HelpCheckDetailListActivity")
public class HelpCheckDetailListActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {
    /**
     * Result code passed to setResult by the share dialog's delete action, together with the
     * "position" extra this screen was opened with.
     */
    public static int DELETE_CODE = 1004;
    private HelpCheckDetailTop detailTop;
    private List<PostDataBean> postList = new ArrayList<>();
    /**
     * Page count from the most recent answer response. It stays 0 until the first response, so a
     * load-more before then goes straight to the no-more branch.
     */
    private int totalPage = 0;
    /**
     * One-based page number sent to loadAnswerList. onLoadMore raises it before the request and
     * onError lowers it again if that request fails.
     */
    private int currentPage = 1;
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    private SmartRefreshLayout refreshLayout;
    private View footerView;
    private RecyclerView recyclerView;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private int listType = 0;
    /**
     * Counts how often load-more found no further page. The footer is added only while this is 0,
     * and refresh removes it and resets the count, so the footer is never added twice.
     */
    private int footerShownCount;
    private ProgressDialog progressDialog;
    /**
     * Tells getAnswerListResult whether to append or replace the adapter data. It also tells
     * onError whether to roll back currentPage.
     */
    private boolean isLoadingMore = false;
    private TextView titleView;
    private TextView desView;
    private TextView rewardView;
    private TextView offerCountView;
    private TextView surplusView;
    private View headerView;
    /**
     * Data index of the answer whose like or dislike was tapped last. getLikeTypeResult reads it,
     * so a second tap before the first reply arrives makes that reply update the second item.
     */
    private int clickedPosition = 0;
    /**
     * Passed as the filter argument of every answer request. Nothing in this class changes it.
     */
    private int filterType = -1;
    /**
     * Order id from the "order_id" extra, 0 if absent. It is used for both requests and for
     * navigation to an answer.
     */
    private int orderId;
    private String shareTitle;
    private String shareSubtitle;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Caller's list position from the "position" extra (-1 if absent). It is handed back unchanged
     * when the delete action finishes this screen.
     */
    private int position;
    private ArticleShareBottomDialog shareDialog;
    private Dialog inviteDialog;
    private HelpCheckDetailAdapter adapter;
    private boolean isNumb;
    private String contentText;
    private String username;
    private int isAuthorize;
    /**
     * Time of the last bind prompt, used to hold repeated prompts at least 2000 ms apart.
     */
    private long lastLoginPromptTime;
    /**
     * The message "what" for Alipay results. Because it is final and set from a constant, it can
     * serve as a case label in authHandler.
     */
    private final int authCode = 2;
    /**
     * Auth string sent to authV2. It stays empty until getIsAuthorizeResult stores the server's
     * value.
     */
    private String authInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_detail);
        // Registers for BaseEventBean posts, which reach the empty onEventMainThread on the main
        // thread.
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpDetailTop();
        showHelpCheckBottomlayout();
        setHelpCheckDetailTitle("详情");
        // Shown before any request returns. Only getAnswerListResult and onError dismiss it, so it
        // stays up until the answer list responds.
        progressDialog = new ProgressDialog(HelpCheckDetailListActivity.this, com.briratix.module_discuz.R.style.my_dialog, "努力加载中…");
        progressDialog.show();


    }

    @Override
    public HelpCheckContract.Presenter createPresenter() {
        return new HelpCheckPresenter(this);
    }

    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }

    @Override
    public void init() {
        // The extras fall back to 0, -1 and false when missing.
        orderId = getIntent().getIntExtra("order_id", 0);
        position = getIntent().getIntExtra("position", -1);
        isNumb = getIntent().getBooleanExtra("is_numb", false);
        // The header is inflated without a parent and is attached by addHeaderView. Its text views
        // are kept in fields so getProblemInfoResult can fill them later.
        headerView = getLayoutInflater().inflate(R.layout.item_activity_detail_top, null);
        titleView = headerView.findViewById(R.id.tv_detail_title);
        desView = headerView.findViewById(R.id.tv_detail_des);
        rewardView = headerView.findViewById(R.id.tv_detail_numb_value);
        offerCountView = headerView.findViewById(R.id.tv_detail_offer_numb);
        surplusView = headerView.findViewById(R.id.tv_detail_surplus_numb);
        emptyView = findViewById(R.id.rl_no_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new HelpCheckDetailAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The header takes adapter position 0, so every answer's adapter position is its data
        // index plus one.
        adapter.addHeaderView(headerView);
        // Inflated now but attached only when load-more runs out of pages.
        footerView = getLayoutInflater().inflate(R.layout.discuz_item_new_no_footer, null);

        // These are two independent requests whose replies may arrive in either order. Code that
        // needs detailTop checks it for null, or runs only after the order info has arrived.
        loadAnswers();
        loadOrderInfo();
        setListeners();
    }

    private void setListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                // In numb mode the back action opens the given route with is_numb true, and this
                // screen is not finished.
                if (isNumb) {
                    ARouter.getInstance().build("/discuz/DiscuzActivity").withBoolean("is_numb", true).navigation();
                } else {
                    finish();
                }
            }

            @Override
            public void OnClickRight() {
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {
                // Opens ForwardActivity filled from the loaded header. It does nothing until
                // getProblemInfoResult has set detailTop.
                shareForward();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Example: with totalPage 3, currentPage 2 becomes 3 and is fetched; at
                // currentPage 3 the layout reports no more data and the footer appears.
                if (currentPage < totalPage) {
                    currentPage++;
                    isLoadingMore = true;
                    loadAnswers();

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    isLoadingMore = false;
                    // the "no more" footer is added only once
                    if (footerShownCount == 0) {
                        adapter.addFooterView(footerView);
                    }
                    footerShownCount++;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh starts again from page 1 in replace mode, removes any no-more footer and
                // reloads the header too.
                isLoadingMore = false;
                currentPage = 1;
                if (footerShownCount > 0) {
                    adapter.removeFooterView(footerView);
                    footerShownCount = 0;
                }
                loadAnswers();
                loadOrderInfo();

            }
        });
        adapter.setListener(new HelpCheckDetailAdapter.ItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Opens the single-answer screen for this order and the tapped answer's id.
                ARouter.getInstance().build("/search/HelpCheckDetailActivity").withInt("order_id", orderId).withInt("answer_id", adapter.getData().get(position).getId()).navigation();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("ccccccqqqqqqqqqq");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped child view. In BaseQuickAdapter the child-click
                // position excludes the header, so it indexes getData() directly.
                if (view.getId() == R.id.rl_item_top_sign) {
                    System.out.println("弹出");
                    showHelpInfoDialog(HelpCheckDetailListActivity.this.adapter.getData().get(position).getTitle_describe());
                } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info_asker) {
                    System.out.println("个人中心");
                    Intent intent = new Intent(HelpCheckDetailListActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_uuid", HelpCheckDetailListActivity.this.adapter.getData().get(position).getUser_uuid());
                    startActivity(intent);
                } else if (view.getId() == R.id.like_layout) {
                    // Saved for getLikeTypeResult, which applies the server's counts to this item.
                    clickedPosition = position;
                    System.out.println("点赞");
                    // The second argument is 1 from like_layout and 2 from nolike_layout.
                    getPresenter().loadLikeType(HelpCheckDetailListActivity.this.adapter.getData().get(position).getId(), 1);
                } else if (view.getId() == R.id.nolike_layout) {
                    clickedPosition = position;
                    System.out.println("踩");
                    getPresenter().loadLikeType(HelpCheckDetailListActivity.this.adapter.getData().get(position).getId(), 2);
                } else if (view.getId() == R.id.cl_attention_major || view.getId() == R.id.answer_layout) {
                    System.out.println("根布局");
                    ARouter.getInstance().build("/search/HelpCheckDetailActivity").withInt("order_id", orderId).withInt("answer_id", HelpCheckDetailListActivity.this.adapter.getData().get(position).getId()).navigation();
                }
            }
        });

        ll_yaoqinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteDialog();
            }
        });
        ll_woyaojiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to the login route. A logged-in tap does nothing
                // until the header data has loaded.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else if (detailTop != null) {
                    getPresenter().loadStatementList(detailTop.getId());
                }
            }
        });

    }

    private void loadOrderInfo() {
        getPresenter().loadProblemInfo(orderId);
    }


    /**
     * Hides the empty view before each request. onError or an empty first page shows it again.
     * Pages always hold 10 answers.
     */
    private void loadAnswers() {
        emptyView.setVisibility(View.GONE);
        isLoading = true;
        System.out.println("order_id======" + orderId);
        System.out.println("currectPage======" + currentPage);
        getPresenter().loadAnswerList(orderId, filterType, currentPage, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {

    }


    @Override
    public void onError() {
        // Only a failed load-more undoes its page increment, so the next pull asks for the same
        // page. Example: failing on page 3 leaves currentPage at 2.
        if (isLoadingMore) {
            isLoadingMore = false;
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        progressDialog.dismiss();
        // Both indicators are stopped and the progress dialog dismissed, so the screen does not
        // stay in a loading state after a failure.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean bean) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean numbBean) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean postBean) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop top) {
        // Kept for taking the order, sharing and the forward screen, all of which use its title,
        // id or reward.
        detailTop = top;
        // The title is wrapped in a red font tag inside fixed text and rendered as HTML.
        titleView.setText(Html.fromHtml("求助查询" + "<font color='#E20000'>" + top.getTitle() + "</font>" + "的相关信息"));
        // An empty description hides its view, so no blank line is left in the header.
        if (!TextUtils.isEmpty(top.getContent())) {
            desView.setText("" + top.getContent());
            desView.setVisibility(View.VISIBLE);
        } else {
            desView.setVisibility(View.GONE);
        }
        // Concatenating with "" turns each value into text before setText.
        rewardView.setText("" + top.getReward_quota());
        offerCountView.setText("" + top.getAnswer_count());
        surplusView.setText("" + top.getEnd_day());
        // Cached for shareTo and the copy-link action, and the content for shareForward.
        shareUrl = top.getShare_url();
        contentText = top.getContent();
    }

    @Override
    public void getProblemListResult(HelpCheckDetailList list) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList list) {
        System.out.println("=============");
        progressDialog.dismiss();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isLoading = false;
        // Overwritten on every response, so onLoadMore always compares against the latest count.
        totalPage = list.getTotalPage();
        // Only a replace-mode response with an empty list shows the empty view and clears the
        // adapter. An empty load-more page just appends nothing.
        if (!isLoadingMore && list.getList() != null && list.getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            // Load-more appends below existing answers, while a first page or refresh replaces
            // them.
            if (isLoadingMore) {
                adapter.addData(list.getList());
            } else {
                adapter.setNewData(list.getList());
            }
        }
    }

    @Override
    public void getStatementListResult(HelpCheckGetForm form) {
        // A payment type of 1 goes straight to the form screen with the reward, title and order
        // id. Any other value asks the presenter for loadMyInfo.
        if (form.getPayment_type() == 1) {
            ARouter.getInstance().build("/search/HelpCheckGetFormActivity").withString("value", detailTop.getReward_quota()).withString("company", detailTop.getTitle()).withInt("order_id", detailTop.getId()).navigation();
        } else {
            getPresenter().loadMyInfo();
        }

    }

    @Override
    public void getStatementListFaile(String msg) {
        ToastUtil.initToast(msg);
    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean bean) {

    }

    @Override
    public void receiptConfirmFaile() {
    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo info) {

    }

    /**
     * Copies the server's like state, dislike state and total onto the saved item, then redraws
     * only that row.
     */
    @Override
    public void getLikeTypeResult(LikeTypeBean bean) {
        System.out.println("attention_position=====" + clickedPosition);
        adapter.getData().get(clickedPosition).setIs_like(bean.getIs_like());
        adapter.getData().get(clickedPosition).setOn_like(bean.getOn_like());
        adapter.getData().get(clickedPosition).setLike_num(bean.getTotal_like());
        // +1 for the header view
        adapter.notifyItemChanged(clickedPosition + 1);
    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean bean) {

    }

    @Override
    public void getAnswerCommentFaile(String msg) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean bean) {

    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean bean) {

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean bean) {

    }

    @Override
    public void getAddResult(AttentionBean bean) {

    }

    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean bean) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin fillin) {

    }

    @Override
    public void getCancelOrderFaile(String msg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin fillin) {

    }

    @Override
    public void getDeleteOrderFaile(String msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {
        // Both values are stored. authInfo is what authAlipay later sends to authV2.
        isAuthorize = bean.getIs_authorize();
        authInfo = bean.getInfoStr();
        // An authorized account goes straight to the form screen with the same extras as
        // getStatementListResult.
        if (bean.getIs_authorize() == 1) {
            ARouter.getInstance().build("/search/HelpCheckGetFormActivity").withString("value", detailTop.getReward_quota()).withString("company", detailTop.getTitle()).withInt("order_id", detailTop.getId()).navigation();
        } else {
            if (ComUtil.getLogin()) {
                // Example: if a second reply comes 1500 ms after the first prompt, the user gets a
                // toast instead of a dialog. The timestamp is reset either way, so rapid repeats
                // keep postponing the next prompt.
                if ((System.currentTimeMillis() - lastLoginPromptTime) >= 2000) {
                    showBindDialog("打开支付宝进行绑定，以后收到的钱会自动转入此支付宝账户");
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastLoginPromptTime = System.currentTimeMillis();
            } else {
                // Users who are not logged in are sent to the login route instead of the bind
                // dialog.
                ARouter.getInstance().build("/main/LoginActivity").navigation();
            }
        }
    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {
        // Marks the account as bound and opens the form screen with the header's reward, title and
        // id.
        isAuthorize = 1;
        ToastUtil.initToast("绑定成功!");
        ARouter.getInstance().build("/search/HelpCheckGetFormActivity").withString("value", detailTop.getReward_quota()).withString("company", detailTop.getTitle()).withInt("order_id", detailTop.getId()).navigation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more animation when the screen leaves the foreground.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void shareForward() {
        if (detailTop == null) {
            return;
        }
        // The forward screen gets the header content and title. The image, parent uuid and last
        // post uuid are empty strings, and the flags are type true and isAsker false.
        Intent intent = new Intent(HelpCheckDetailListActivity.this, ForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parent_content", contentText);
        bundle.putString("parent_username", username);
        bundle.putString("parent_title", detailTop.getTitle());
        bundle.putString("imgurl", "");
        bundle.putString("parent_uuid", "");
        bundle.putString("last_post_uuid", "");
        bundle.putBoolean("type", true);
        bundle.putBoolean("isAsker", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void shareTo(SHARE_MEDIA type) {
        // For the QQ, WEIXIN and SINA targets, sharing stops with a toast if the matching app is
        // not installed. Other targets skip this check.
        if (type.equals(SHARE_MEDIA.QQ)) {
            if (!AppIsInstallUtils.isQQClientAvailable(HelpCheckDetailListActivity.this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (type.equals(SHARE_MEDIA.WEIXIN)) {
            if (!AppIsInstallUtils.isWeixinAvilible(HelpCheckDetailListActivity.this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (type.equals(SHARE_MEDIA.SINA)) {
            if (!AppIsInstallUtils.isWeboClientAvailable(HelpCheckDetailListActivity.this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }

        }

        // Checked after the install test, so a missing app is reported even before the header has
        // loaded.
        if (detailTop == null) {
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        // Example: reward "50" and title "X" give a title of "[50]" followed by the invitation
        // text with "X" in quotes.
        String weiboDesc = "[" + detailTop.getReward_quota() + "]" + "邀您来回答关于\"" + detailTop.getTitle() + "\"的相关信息";
        web.setTitle(weiboDesc + "");
        web.setDescription("参与回答即有机会获得积分奖励");

        // A remote image is used as the thumbnail when shareImageUrl is set; otherwise the bundled
        // logo_share drawable is used.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            UMImage image = new UMImage(HelpCheckDetailListActivity.this, shareImageUrl);
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(HelpCheckDetailListActivity.this, R.drawable.logo_share);
            web.setThumb(image);
        }
        new ShareAction(HelpCheckDetailListActivity.this).setPlatform(type).withMedia(web).setCallback(new ShareResultListener(HelpCheckDetailListActivity.this)).share();
    }


    @Override
    protected void onTopShareOnClick() {
        super.onTopShareOnClick();
        // A new bottom dialog is built on every tap. Each action slides it out, apart from the
        // forward action, which only shows a toast.
        shareDialog = new ArticleShareBottomDialog();
        shareDialog.show(getSupportFragmentManager(), "");
        shareDialog.setShareTopDialogItemClickListener(new ArticleShareBottomDialog.ShareActionListener() {
            @Override
            public void onTranspond(ArticleShareBottomDialog dialog) {
                ToastUtil.showToast(HelpCheckDetailListActivity.this, "敬请期待!");
            }

            @Override
            public void onWechat(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.WEIXIN);
                dialog.slideOut();
            }

            @Override
            public void onFriends(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.slideOut();
            }

            @Override
            public void onWebo(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.SINA);
                dialog.slideOut();
            }

            @Override
            public void onCopyLink(ArticleShareBottomDialog dialog) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", shareUrl));
                dialog.slideOut();
                ToastUtil.initToast("复制成功");
            }

            @Override
            public void onDelete(ArticleShareBottomDialog dialog) {
                // Returns DELETE_CODE with the original "position" so the caller can act on that
                // entry, then closes this screen.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                dialog.slideOut();
                setResult(DELETE_CODE, intent);
                finish();
            }

            @Override
            public void onQQ(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.QQ);
                dialog.slideOut();
            }

            @Override
            public void onCancel(ArticleShareBottomDialog dialog) {
                dialog.slideOut();
            }
        });
    }

    private void showInviteDialog() {
        // A new dialog is built only if none exists or the previous one is closed, so repeated
        // taps do not stack copies.
        if (inviteDialog == null || !inviteDialog.isShowing()) {
            inviteDialog = new Dialog(this, R.style.dialog);
            inviteDialog.setContentView(R.layout.dialog_help_check_detail_invite);

            ImageView ivWeixin = inviteDialog.findViewById(R.id.iv_weixin);
            ImageView ivPengyouquan = inviteDialog.findViewById(R.id.iv_pengyouquan);
            ImageView ivQQ = inviteDialog.findViewById(R.id.iv_qq);
            ImageView ivWeibo = inviteDialog.findViewById(R.id.iv_weibo);
            ImageView ivBack = inviteDialog.findViewById(R.id.iv_dialog_back);
            ivWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                }
            });
            ivPengyouquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            });
            ivQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SHARE_MEDIA.QQ);
                }
            });
            ivWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SHARE_MEDIA.SINA);
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                }
            });
            inviteDialog.setCanceledOnTouchOutside(true);
            inviteDialog.show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows the tapped answer's title_describe text in a new dialog that can be closed by its
     * cancel area or by touching outside.
     */
    private void showHelpInfoDialog(String content) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_info_pop);
        TextView tvHelpInfo = dialog.findViewById(R.id.tv_dialog_des);
        RelativeLayout rlConcel = dialog.findViewById(R.id.rl_cancel);
        tvHelpInfo.setText(content);
        rlConcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Uses the layout and styles from module_main's resources. Confirming dismisses the dialog
     * before starting the Alipay authorization.
     */
    private void showBindDialog(String text) {
        Dialog dialog = new Dialog(this, com.briratix.module_main.R.style.dialog);
        dialog.setContentView(com.briratix.module_main.R.layout.dialog_help_check_detail_caina);
        TextView tvDes = dialog.findViewById(com.briratix.module_main.R.id.tv_dialog_des);
        TextView tvCancel = dialog.findViewById(com.briratix.module_main.R.id.cancel);
        TextView tvLogin = dialog.findViewById(com.briratix.module_main.R.id.login);
        tvDes.setText(text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                authAlipay();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 支付宝获取信息
     */
    private void authAlipay() {

        // authV2 blocks until the user finishes in Alipay, so it runs off the main thread. The
        // result map is then posted to authHandler.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(HelpCheckDetailListActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = authCode;
                msg.obj = result;
                authHandler.sendMessage(msg);
            }
        };
        // Each confirmation starts its own thread.
        Thread authThread = new Thread(authRunnable);
        authThread.start();


    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this activity, the
     * main thread. That is why the presenter call in handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case authCode:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    //判断resultStatus 为“9000”且result_code
                    //为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        System.out.println("授权成功Result======" + authResult.getAuthCode());
                        System.out.println("授权成功ResultCode======" + authResult.getResultCode());
                        // Only a successful result passes its auth code to the presenter. A failed
                        // one is just printed.
                        getPresenter().loadPersonalAnswer(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        System.out.println("授权失败authResult======" + authResult);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In numb mode the back key opens the given route with is_numb true and returns true, so
        // the default back handling is skipped and this screen stays open. Other keys and modes
        // keep the default behavior.
        if (isNumb) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ARouter.getInstance().build("/discuz/DiscuzActivity").withBoolean("is_numb", true).navigation();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
