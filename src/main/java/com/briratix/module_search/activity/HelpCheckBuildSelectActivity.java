/*
 * Second step of building a help-check request: takes the type, company and description forwarded
 * by the first screen, asks the presenter to create a query order, and lists that order's options
 * for the user to pick from. init wires a RecyclerView whose adapter carries a header with the
 * highlighted company name and a footer holding an extra-information field and the submit button,
 * then calls loadQuery. getAddQueryOrderResult stores the order id and fills the list, while
 * onError sets requestState to 1 instead. The submit listener reads that shared state: it joins
 * the selected ids into a comma-separated string and, for a logged-in user, routes to
 * "/search/HelpCheckBuildNumbActivity" with order_id, checked_ids and other_info.
 */
package com.briratix.module_search.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.adapter.HelpCheckBuildSelectAdapter;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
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
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建帮我查
 */
@Route(path = "/search/HelpCheckBuildSelectActivity")
public class HelpCheckBuildSelectActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {

    private RecyclerView recyclerView;
    private HelpCheckBuildSelectAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Filled from the intent in init; getStringExtra gives null for a missing company or des
     * extra.
     */
    private int type;
    private String company;
    private String des;

    private View headerView;
    private TextView titleView;
    private View footerView;
    private EditText otherDesEdit;
    private Button submitButton;

    private static String cachedCompany;
    private static String cachedDes;

    //创建查询订单返回的结果
    private HelpCheckBuildBean queryBean;
    //接口出错时为1
    private int requestState;
    //创建查询订单后返回的订单ID
    private int orderId;
    //选中的id集合
    private ArrayList<String> checkedList = new ArrayList<>();
    //数组合并成字符串
    private String checkedIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_build_select);
    }

    @Override
    public HelpCheckContract.Presenter createPresenter() {
        // The presenter gets this activity as its view, and createView returns the same object, so
        // the View2 callbacks below are this activity's own methods.
        return new HelpCheckPresenter(this);
    }

    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }

    /**
     * 初始化方法
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        setHelpCheckTopTitle("创建帮我查");
        type = getIntent().getIntExtra("type", 0);
        company = getIntent().getStringExtra("company");
        des = getIntent().getStringExtra("des");

        // Header and footer are inflated without a parent because the adapter attaches them later
        // through addHeaderView and addFooterView; the footer's button, not a view of the activity
        // layout, is the submit button.
        headerView = getLayoutInflater().inflate(R.layout.item_help_check_build_select_top, null);
        titleView = headerView.findViewById(R.id.tv_title);

        footerView = getLayoutInflater().inflate(R.layout.item_help_check_build_select_footer, null);
        otherDesEdit = footerView.findViewById(R.id.et_other_des);
        submitButton = footerView.findViewById(R.id.login_login);

        //软件盘隐藏
        ComUtil.hideKeyboardshowKeyboard(this);

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new HelpCheckBuildSelectAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turning change animations off right after installing the animator makes a changed row
        // redraw in place instead of cross-fading when an item change is notified.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // The order request goes out before the header and footer are added; its rows come in
        // later through getAddQueryOrderResult.
        loadQuery();

        // Html.fromHtml renders the company name in red inside the fixed prompt; a null company
        // would show as the text "null" through string concatenation.
        titleView.setText(Html.fromHtml("选择需要查询关于" + "<font color='#E20000'>" + company + "</font>" + "的相关信息"));

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        bindListeners();
    }

    private void loadQuery() {
        System.out.println("type=====" + type);
        System.out.println("company=====" + company);
        System.out.println("des=====" + des);
        // Called once from init, so each creation of this screen issues one addQueryOrder call
        // with the forwarded values.
        getPresenter().addQueryOrder(type, company, des);
    }

    private void bindListeners() {

        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onComment() {

            }
        });

        // A tap only flips that row's selection in the adapter, and the chosen ids are read back
        // on submit. The qualified HelpCheckBuildSelectActivity.this.adapter is needed because the
        // callback's own parameter is also named adapter and is typed as the base class.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelpCheckBuildSelectActivity.this.adapter.toggleSelection(position);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // requestState 1 means onError has fired; nothing in this class resets it, so from
                // then on every tap only shows the failure toast.
                if (requestState != 1) {

                    // checkedIds and checkedList are rebuilt on each tap so earlier taps leave
                    // nothing behind. Example: selected values "3" and "7" become "3," and "7,",
                    // join to "3,7," and drop the last comma to give "3,7"; their order follows
                    // the map's entry iteration.
                    checkedIds = "";
                    checkedList.clear();
                    for (Map.Entry<Integer, String> entry : adapter.getSelectedIds().entrySet()) {
                        String id = entry.getValue();
                        checkedList.add(id + ",");
                    }
                    for (int i = 0; i < checkedList.size(); i++) {
                        checkedIds += checkedList.get(i);
                    }
                    if (checkedIds.length() != 0) {
                        checkedIds = checkedIds.substring(0, checkedIds.length() - 1);
                    }

                    // With no selection the string is empty and the toast asks for at least one
                    // item; a lone selected id that is an empty string also collapses, via ",", to
                    // "" and lands here.
                    if (checkedIds.isEmpty() || checkedIds.split(",").length == 0) {
                        ToastUtil.initToast("请选择至少一项!");
                    } else {

                        System.out.println("checked_ids======" + checkedIds);
                        System.out.println("other_info======" + otherDesEdit.getText().toString().trim());
                        System.out.println("order_id======" + orderId);

                        // Without login the user is sent to the login route and nothing is
                        // forwarded to the next step.
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            // Both branches use the same route: an empty or whitespace-only extra
                            // field is sent as "", otherwise its trimmed text. orderId is still 0
                            // if getAddQueryOrderResult never received a ql_json list.
                            if (!TextUtils.isEmpty(otherDesEdit.getText().toString().trim())) {
                                ARouter.getInstance().build("/search/HelpCheckBuildNumbActivity").withString("other_info", otherDesEdit.getText().toString().trim()).withString("checked_ids", checkedIds).withInt("order_id", orderId).navigation();
                            } else {
                                ARouter.getInstance().build("/search/HelpCheckBuildNumbActivity").withString("other_info", "").withString("checked_ids", checkedIds).withInt("order_id", orderId).navigation();
                            }
                        }
                    }
                } else {
                    ToastUtil.initToast("接口校验失败!");
                }
            }
        });
        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/HelpCheckRuleActivity").withInt("type", 1).navigation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBean) {
    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean queryBean) {

        // A null bean or one without ql_json is ignored, leaving orderId at its previous value (0
        // initially) and the list unchanged. Otherwise the id is kept for submit and the list goes
        // to both the adapter's own setData and BaseQuickAdapter's setNewData, which replaces the
        // displayed rows.
        if (queryBean != null) {
            if (queryBean.getQl_json() != null) {
                this.orderId = queryBean.getId();

                this.queryBean = queryBean;
                adapter.setData(queryBean.getQl_json());
                adapter.setNewData(queryBean.getQl_json());
            }
        }
    }

    /**
     * Only getAddQueryOrderResult and onError act on this screen; this and the following View2
     * callbacks are left empty.
     */
    @Override
    public void getSelectQueryResult(HelpCheckNumbBean bean) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean postBean) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop postBean) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList postBean) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList postBean) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm postBean) {

    }

    @Override
    public void getStatementListFaile(String errorMessage) {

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
    public void getPersonalAnswerResult(HelpCheckMyInfo bean) {

    }

    @Override
    public void getLikeTypeResult(LikeTypeBean bean) {

    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean bean) {

    }

    @Override
    public void getAnswerCommentFaile(String errorMsg) {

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
    public void getCancelOrderResult(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void getCancelOrderFaile(String msg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void getDeleteOrderFaile(String msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {

    }

    /**
     * Sets only the flag read by the submit listener; the list and orderId keep whatever they
     * held.
     */
    @Override
    public void onError() {
        requestState = 1;
    }

}
