/*
 * Lets the user pick rows from an order's item list and submit them to take the order. init reads
 * the order id, a display value and a company name from the launching intent. It builds a header
 * and footer around a RecyclerView and asks the presenter for the order's list, which
 * getStatementListResult later puts into the adapter. Tapping a row toggles its selection in the
 * adapter; the footer button joins the selected ids with commas and, for a logged-in user, passes
 * them with the order id to confirmReceipt. On success it routes to the detail list screen with
 * the same order id and closes itself; onError sets a flag that refuses later submits.
 */
package com.briratix.module_search.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.adapter.HelpCheckGetFormAdapter;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 帮我查接单
@Route(path = "/search/HelpCheckGetFormActivity")
public class HelpCheckGetFormActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {
    private RecyclerView recyclerView;
    private View headerView;
    private View footerView;
    private TextView titleView;
    private TextView numbValueView;
    private Button submitButton;
    private HelpCheckGetFormAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Keeps the last list received from the presenter; it stays null until a non-null response
     * arrives.
     */
    private List<HelpCheckGetForm.ListBean> listData;
    private String valueText;
    private static String firstTag;
    private static String secondTag;
    private String unusedText;
    private int orderId;
    private LinearLayout cashTipsView;
    /**
     * Rebuilt on each submit; each element is one selected id followed by a comma, ready to be
     * concatenated.
     */
    private ArrayList<String> checkedList = new ArrayList<>();
    /**
     * Comma-separated ids sent to confirmReceipt; reset to empty at the start of every submit so
     * earlier selections never leak in.
     */
    private String checkedIds = "";
    private String companyName = "";
    /**
     * Starts at 0 and is set to 1 only by onError; nothing here sets it back, so after one error
     * every submit on this screen instance is refused.
     */
    private int requestFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_get_form);
    }

    @Override
    public HelpCheckContract.Presenter createPresenter() {
        return new HelpCheckPresenter(HelpCheckGetFormActivity.this);
    }

    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }

    /**
     * Registers with EventBus first, then sets up the shared top bar and reads the intent extras.
     * It builds the header and footer and wires the list, then requests the data before attaching
     * the header and footer and the listeners. cashTipsView is already looked up before the
     * request, so the result callback can use it.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("我要接单");
        // getStringExtra gives null when the extra is absent; a null companyName is then
        // concatenated into the title as the text "null". A missing order_id falls back to 0.
        valueText = getIntent().getStringExtra("value");
        companyName = getIntent().getStringExtra("company");
        orderId = getIntent().getIntExtra("order_id", 0);
        // Inflated with no parent because the adapter, not a ViewGroup, owns this view once
        // addHeaderView is called.
        headerView = getLayoutInflater().inflate(R.layout.item_activity_detail_top, null);
        titleView = headerView.findViewById(R.id.tv_detail_title);
        numbValueView = headerView.findViewById(R.id.tv_detail_numb_value);
        TextView desText = headerView.findViewById(R.id.tv_detail_des);
        LinearLayout numbSignLayout = headerView.findViewById(R.id.ll_detail_top_numb_sign);

        cashTipsView = headerView.findViewById(R.id.ll_xianjin_tips_sign);
        LinearLayout layoutSignView = headerView.findViewById(R.id.ll_layout_sign);

        // The header layout has a description line and a number sign row that this screen hides;
        // only the title, the value and the cash tips row stay.
        desText.setVisibility(View.GONE);
        numbSignLayout.setVisibility(View.GONE);


        footerView = getLayoutInflater().inflate(R.layout.item_help_check_get_form_footer, null);
        submitButton = footerView.findViewById(R.id.login_login);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new HelpCheckGetFormAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        requestOrderDetail();

        bindHeader();
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        setListeners();
    }

    private void requestOrderDetail() {
        getPresenter().loadStatementList(orderId);
    }

    private void bindHeader() {
        // Html.fromHtml renders the company name in red inside the fixed prompt sentence.
        titleView.setText(Html.fromHtml("请选择关于<font color='#E20000'>" + companyName + "</font>的接单内容"));
        numbValueView.setText(valueText);
    }

    private void setListeners() {
        // Of the top bar callbacks, only back does anything: it closes the screen.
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


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in the adapter; the submit handler later reads it back
                // through getSelectedIds.
                HelpCheckGetFormActivity.this.adapter.toggleSelection(position);

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failed request earlier on this screen blocks submitting before any selection
                // is read.
                if (requestFailed == 1) {
                    ToastUtil.initToast("接口校验失败!");
                    return;
                }
                // Join the selected ids into a comma-separated string
                checkedIds = "";
                checkedList.clear();
                // The join follows the map's entry order. For example, selected values "3" and "7"
                // give checkedList ["3,", "7,"], then "3,7," after joining, and "3,7" after the
                // trim below.
                for (Map.Entry<Integer, String> book : adapter.getSelectedIds().entrySet()) {
                    String value = book.getValue();
                    checkedList.add(value + ",");
                }
                for (int i = 0; i < checkedList.size(); i++) {
                    checkedIds = checkedIds + checkedList.get(i);
                }

                // Drops the trailing comma. An empty selection stays empty and falls into the
                // "select at least one" branch.
                if (checkedIds.length() != 0) {
                    checkedIds = checkedIds.substring(0, checkedIds.length() - 1);
                }
                if (checkedIds.length() == 0) {
                    ToastUtil.initToast("请选择至少一项!");
                    return;
                } else {
                    // The login check runs only once something is selected. A logged-out user is
                    // sent to the login route and nothing is submitted, so they must tap the
                    // button again after logging in.
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                        return;

                    }
                    // Writes the order id and the joined ids to standard output before the request
                    // is made.
                    System.out.println("order_id=====" + orderId);
                    System.out.println("checked_ids======" + checkedIds);


                    getPresenter().confirmReceipt(orderId, checkedIds);


                }


            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean messageEvent) {

    }


    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean helpCheckBuildBean) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean helpCheckNumbBean) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean helpCheckPostBean) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop helpCheckDetailTop) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList helpCheckDetailList) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList helpCheckDetailOfferList) {

    }

    /**
     * A null response hides the cash tips row and leaves the rows already shown unchanged.
     */
    @Override
    public void getStatementListResult(HelpCheckGetForm helpCheckGetForm) {

        // Only payment_type 2 shows the cash tips row; every other type hides it.
        if (helpCheckGetForm != null && helpCheckGetForm.getPayment_type() == 2) {

            cashTipsView.setVisibility(View.VISIBLE);
        } else {
            cashTipsView.setVisibility(View.GONE);
        }

        if (helpCheckGetForm != null) {

            // The same list goes to the adapter's own setData and then to setNewData, which
            // replaces the rows shown by BaseQuickAdapter.
            listData = helpCheckGetForm.getList();

            adapter.setData(helpCheckGetForm.getList());

            adapter.setNewData(helpCheckGetForm.getList());
        }


    }

    @Override
    public void getStatementListFaile(String error_msg) {

    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean receiptConFirmBean) {

        // Shows the success dialog, then opens the detail list route for this order id and
        // finishes, so going back does not return to this form.
        ToastUtil.showNormalDialogToast(HelpCheckGetFormActivity.this, "接单成功，订单已保存至个人账户-我的帮我查");

        ARouter.getInstance().build("/search/HelpCheckDetailListActivity")
                .withInt("order_id", orderId)
                .navigation();
        finish();

    }

    @Override
    public void receiptConfirmFaile() {

        // Only reports the failure; the adapter's selection is kept, so the user can submit again
        // from the same state.
        ToastUtil.showNormalDialogToast(HelpCheckGetFormActivity.this, "接单失败");

    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo helpCheckMyInfo) {

    }

    @Override
    public void getLikeTypeResult(LikeTypeBean likeTypeBean) {

    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean answerCommentBean) {

    }

    @Override
    public void getAnswerCommentFaile(String errorMsg) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean answerAdoptBean) {

    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean listBean) {

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean answerInfoBean) {

    }

    // Marks the request as failed so that submitting is refused
    @Override
    public void onError() {
        requestFailed = 1;
    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {

    }


    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean helpCheckOrderBean) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getCancelOrderFaile(String error_msg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getDeleteOrderFaile(String error_msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean isAuthorizeBean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean currencyMsgBean) {

    }

}
