/*
 * Shows the details of one transaction. init reads the bill id passed under "bill_id", binds the
 * text views and asks UserBalancePresenter for billDetails; the reply arrives in
 * getBillDetailsResult, which fills the views. The activity implements the whole
 * UserBalanceView.View contract that BudgetListActivity also uses, but only the bill-details
 * callback does any work here. The other result callbacks and the EventBus handler are empty. The
 * views must be bound before the request is sent, because the callback writes straight into those
 * fields.
 */
package com.briratix.module_main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_main.presenter.UserBalancePresenter;
import com.briratix.module_main.presenter.UserBalanceView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.helpcheck.BillDetailsBean;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易详情
 */
@Route(path = "/main/BillDetailsActivity")
public class BillDetailsActivity extends BaseActivity<UserBalanceView.View, UserBalanceView.Presenter> implements UserBalanceView.View {

    private TextView integralText, stateText, remarkText, failReasonText, createTimeText, dealNumberText,sourceText;
    /**
     * BudgetListActivity routes here with a list item's id under "bill_id", the key that init
     * reads.
     */
    private int billId;
    private RelativeLayout failLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_bill_details);
        EventBus.getDefault().register(this);
    }

    @Override
    public UserBalanceView.Presenter createPresenter() {
        return new UserBalancePresenter(this);
    }

    @Override
    public UserBalanceView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        // A missing extra gives 0, and that 0 is still sent to billDetails unchanged.
        billId = getIntent().getIntExtra("bill_id", 0);

        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("详情");

        integralText = findViewById(R.id.tv_numb);
        stateText = findViewById(R.id.tv_state);
        remarkText = findViewById(R.id.tv_trading_instructions);
        failReasonText = findViewById(R.id.tv_faile_reason);
        createTimeText = findViewById(R.id.tv_build_time);
        dealNumberText = findViewById(R.id.tv_order_id);
        failLayout = findViewById(R.id.rl_faile_layout);
        sourceText = findViewById(R.id.tv_source);

        // Sent only after every view field has been assigned, since getBillDetailsResult uses all
        // of them.
        getPresenter().billDetails(billId);


        initBackListener();
    }

    private void initBackListener() {
        // Only onBack does anything; the other IOnclik callbacks are required by the interface and
        // left empty.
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
    }

    @Override
    public void getUserBalanceResult(UserBalanceBean bean) {

    }

    @Override
    public void getBudgetListResult(BudgetListBean bean) {

    }

    @Override
    public void getBillDetailsResult(BillDetailsBean bean) {

        // Each field is set on every reply, to "" when the value is null or empty, so a view never
        // keeps text from an earlier bind.
        if (!TextUtils.isEmpty(bean.getIntegral())) {
            integralText.setText(bean.getIntegral());
        } else {
            integralText.setText("");
        }


        if (!TextUtils.isEmpty(bean.getSource())) {
            sourceText.setText(bean.getSource());
        } else {
            sourceText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getEmarks())) {
            remarkText.setText(bean.getEmarks());
        } else {
            remarkText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getCreate_time())) {
            createTimeText.setText(bean.getCreate_time());
        } else {
            createTimeText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getDeal_number())) {
            dealNumberText.setText(bean.getDeal_number());
        } else {
            dealNumberText.setText("");
        }

        // Status 1 shows success and hides the failure row. Status 2 shows the failure row, red
        // state text and the reason. Any other status leaves the state text and the failure row
        // untouched.
        if (bean.getStatus() == 1) {
            stateText.setText("交易成功");
            failLayout.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {
            failLayout.setVisibility(View.VISIBLE);
            stateText.setText("交易失败");
            // The red colour is set only in this branch; the success branch does not change the
            // colour.
            stateText.setTextColor(Color.parseColor("#E20000"));

            if (!TextUtils.isEmpty(bean.getFail_reason())) {
                failReasonText.setText(bean.getFail_reason());
            } else {
                failReasonText.setText("");
            }
        }

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {

    }

    @Override
    public void getUserUnbindPayResult(CurrencyMsgBean bean) {

    }

    @Override
    public void getAlipayWithdrawResult(CurrencyMsgBean bean) {

    }

    @Override
    public void getBudgetListFaile() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

    }

}
