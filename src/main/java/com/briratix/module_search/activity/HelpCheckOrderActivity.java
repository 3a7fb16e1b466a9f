/*
 * Shows the details of one help-check order and lets the user pay for it, cancel it, or, once it
 * is cancelled, start a new one. init reads the order id and the is_pay_state flag from the
 * intent, looks up the views and asks the presenter for the order. getPostOrderDetailResult fills
 * the screen from the returned HelpCheckOrderBean and keeps the amount and the two payment strings
 * that the send button passes on. A successful cancel flips isCanceled, which changes what the
 * send button does. When is_pay_state is set, both the toolbar back and the hardware back key go
 * to the my-info screen before finishing.
 */
package com.briratix.module_search.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.briratix.module_search.R;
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
import com.lorlavio.lib_common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/search/HelpCheckOrderActivity")
public class HelpCheckOrderActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {

    private ImageView payStateIcon;
    private TextView stateTitle, stateDes, typeTitle, objectTitle, contentTitle, paymentTitle, rewardQuotaTitle, rewardTimeTitle,
            distributionTitle, createTimeTitle, orderNumberTitle;
    /**
     * Time in milliseconds of the last send-button press, used to ignore presses that come less
     * than 2000 ms after the previous one; it starts at 0, so the first press always gets through.
     */
    private long lastClickTime;
    private TextView sendButton, cancelButton;
    private ImageView contentSign;
    private ImageView distributionSign;
    private RelativeLayout bottomLayout, topLayout, ruleLayout, titleLayout, failReasonLayout;
    /**
     * Order id from the "order_id" extra, used for the detail request, the cancel request and the
     * pay screen.
     */
    private int orderId;
    /**
     * Set when this screen was opened from the payment result screen, which passes is_pay_state as
     * true; it routes both back paths to my-info.
     */
    private boolean isPayState;
    private String payStateLayout, cancelLayout;
    private TextView failReasonText;
    /**
     * Becomes true only in getCancelOrderResult and is never reset here, so after one cancel the
     * send button always opens type selection.
     */
    private boolean isCanceled = false;
    /**
     * Reward amount from the last detail result; 0 until that result arrives, and passed to the
     * pay screen as text.
     */
    private int rewardQuota;
    private int paymentType;
    /**
     * Payment strings from the detail result, set only when payment_type is not 1, and otherwise
     * left null; both are forwarded to the pay screen.
     */
    private String orderInfo, authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_order);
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
        EventBus.getDefault().register(this);//绑定eventbus
        hideSearch();//隐藏头部搜索栏
        showHelpCheckTop();//显示头部导航栏
        hideHelpCheckTopRule();//隐藏右边索引
        setHelpCheckTopTitle("订单详情");
        // A missing extra leaves orderId at 0, and that 0 is still sent to loadOrderDetail and
        // cancelOrder.
        orderId = getIntent().getIntExtra("order_id", 0);
        isPayState = getIntent().getBooleanExtra("is_pay_state", false);
        payStateIcon = (ImageView) findViewById(R.id.iv_help_check_order_paystate);
        stateTitle = (TextView) findViewById(R.id.tv_state_title);
        stateDes = (TextView) findViewById(R.id.tv_state_des);
        typeTitle = (TextView) findViewById(R.id.tv_leixing_title);
        objectTitle = (TextView) findViewById(R.id.tv_duixiang_title);
        contentTitle = (TextView) findViewById(R.id.tv_neirong_title);
        paymentTitle = (TextView) findViewById(R.id.tv_jianglifangshi_title);
        rewardQuotaTitle = (TextView) findViewById(R.id.tv_jiangliedu_title);
        rewardTimeTitle = (TextView) findViewById(R.id.tv_jianglishijian_title);
        distributionTitle = (TextView) findViewById(R.id.tv_jianglifenpei_title);
        createTimeTitle = (TextView) findViewById(R.id.tv_chuangjianshijian_title);
        orderNumberTitle = (TextView) findViewById(R.id.tv_ordernumb_title);
        sendButton = (TextView) findViewById(R.id.tv_order_send);
        cancelButton = (TextView) findViewById(R.id.tv_order_cancel);
        contentSign = (ImageView) findViewById(R.id.iv_neirong_sign);
        distributionSign = (ImageView) findViewById(R.id.iv_jianglifenpei_sign);
        failReasonText = (TextView) findViewById(R.id.tv_shibaiyuanyin_title);
        failReasonLayout = (RelativeLayout) findViewById(R.id.rl_shibaiyuanyin_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        // Every view is looked up before the request is made, so the result callback finds its
        // fields already set.
        loadOrderDetail();
        bindListeners();
    }

    /**
     * Hands the order id to the presenter; the screen is filled in getPostOrderDetailResult once a
     * HelpCheckOrderBean comes back.
     */
    private void loadOrderDetail() {
        System.out.println("order_id=========" + orderId);
        getPresenter().loadOrderDetail(orderId);
    }

    private void bindListeners() {
        // Only onBack acts among these toolbar callbacks; the others are empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                //这里判断是否从支付回来；
                if (isPayState) {
                    // my-info is opened with is_pay_state true before this screen finishes,
                    // matching the back-key handling in onKeyDown.
                    ARouter.getInstance().build("/search/HelpCheckMyInfoActivity")
                            .withBoolean("is_pay_state", true).navigation();
                }
                finish();
            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }
        });

        contentSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });

        //分配方式小标签点击
        distributionSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is chosen from the label text that getPostOrderDetailResult set from
                // getDis_title, so it works only for these three exact labels; any other text,
                // including the empty string, shows no dialog.
                switch (distributionTitle.getText().toString()) {
                    case "自动分配":
                        showTipDialog("自动分配： 奖励分配给回复内容热度最高的参与者");
                        break;
                    case "比例分配":
                        showTipDialog("比例分配： 奖励根据回复内容的热度权重分配给所有参与者");
                        break;
                    case "手动分配":
                        showTipDialog("手动分配： 自己采纳分配奖励，如果到期不分配采用自动分配");
                        break;
                }
            }
        });

        //发送按钮
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果订单被取消则点击跳到所选类型界面进行重新选择
                //如果没有被取消则点击进行支付操作
                if (isCanceled) {
                    ARouter.getInstance().build("/search/HelpCheckTypeActivity")
                            .withBoolean("is_order", true).navigation();
                } else {
                    // Example: a press at t = 10000 with lastClickTime 0 opens the pay screen; a
                    // second press at t = 11500 gives a gap of 1500 ms, so only the wait toast
                    // appears.
                    if (System.currentTimeMillis() - lastClickTime >= 2000) {
                        // The amount goes as a string, e.g. rewardQuota 30 becomes "30", together
                        // with both payment strings and the order id.
                        ARouter.getInstance().build("/search/HelpCheckPayWayActivity").withString("rmb_numb", String.valueOf(rewardQuota))
                                .withString("orderInfo", orderInfo).withString("authInfo", authInfo).withInt("order_id",
                                orderId).navigation();
                    } else {
                        ToastUtil.initToast("请稍等~");
                    }
                    // This runs on allowed and throttled presses alike, so each press restarts the
                    // 2000 ms window; rapid tapping keeps getting the toast until the user pauses.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        //取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent yet; the cancel request goes out only from the confirm button
                // inside this dialog.
                showCancelDialog("是否取消该订单?");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
    }

    /**
     * From here on, the View2 callbacks do nothing on this screen except getPostOrderDetailResult,
     * getCancelOrderResult and getCancelOrderFaile.
     */
    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean bean) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean bean) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean bean) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop bean) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList bean) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList bean) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm bean) {

    }

    @Override
    public void getStatementListFaile(String bean) {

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

    //订单详情返回的信息
    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean bean) {
        // A null bean leaves every view and stored value as it was.
        if (bean != null) {
            paymentType = bean.getPayment_type();
            //支付方式为1时隐藏底部按钮
            if (paymentType == 1) {
                // Without this branch orderInfo and authInfo stay unset, but the button that would
                // send them is hidden anyway.
                bottomLayout.setVisibility(View.GONE);
            } else {
                //否则显示底部按钮，并传入参数
                authInfo = bean.getInfoStr();
                orderInfo = bean.getAop_res();
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // The type picks the status icon and title: 7 is awaiting payment, 6 is review failed,
            // 5 is under review; any other value leaves the icon and title as laid out.
            if (bean.getType() == 7) {
                Glide.with(this).load(R.mipmap.help_check_order_pay_state).into(payStateIcon);
                stateTitle.setText("待支付");
            } else if (bean.getType() == 6) {
                Glide.with(this).load(R.mipmap.help_check_order_examine_faile).into(payStateIcon);
                // Only this state changes the title colour, and it never changes back.
                stateTitle.setText("审核未通过");
                stateTitle.setTextColor(Color.parseColor("#E20000"));
                // The failure-reason row is shown only for type 6; an empty reason still shows the
                // row, with blank text.
                failReasonLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getExamine_reason())) {
                    failReasonText.setText(bean.getExamine_reason());
                } else {
                    failReasonText.setText("");
                }
            } else if (bean.getType() == 5) {
                Glide.with(this).load(R.mipmap.help_check_order_examine_state).into(payStateIcon);
                stateTitle.setText("审核中");
                // This runs after the payment_type check, so type 5 hides the buttons even when
                // payment_type is not 1.
                bottomLayout.setVisibility(View.GONE);
            }
            // Each text field gets the server value or an explicit "" when it is null or empty, so
            // a later result with a missing value clears the old text instead of keeping it.
            if (!TextUtils.isEmpty(bean.getType_title())) {
                stateDes.setText(bean.getType_title());
            } else {
                stateDes.setText("");
            }
            if (!TextUtils.isEmpty(bean.getObject_title())) {
                typeTitle.setText(bean.getObject_title());
            } else {
                typeTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                objectTitle.setText(bean.getTitle());
            } else {
                objectTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getOrder_list())) {
                contentTitle.setText(bean.getOrder_list());
            } else {
                contentTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getPayment_title())) {
                paymentTitle.setText(bean.getPayment_title());
            } else {
                paymentTitle.setText("");
            }
            // The raw amount is kept for the pay screen, and the label adds the yuan unit, e.g. 30
            // becomes "30元"; the days value is shown the same way with "天".
            rewardQuota = bean.getReward_quota();
            rewardQuotaTitle.setText(bean.getReward_quota() + "元");
            rewardTimeTitle.setText(bean.getTotal_day() + "天");
            if (!TextUtils.isEmpty(bean.getDis_title())) {
                // This label text also decides which tip the distribution icon shows.
                distributionTitle.setText(bean.getDis_title());
            } else {
                distributionTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCtime())) {
                createTimeTitle.setText(bean.getCtime());
            } else {
                createTimeTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getOrder_number())) {
                orderNumberTitle.setText(bean.getOrder_number());
            } else {
                orderNumberTitle.setText("");
            }
        }
    }

    //取消订单
    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin bean) {
        // Hides cancel, relabels send as re-publish, and sets isCanceled so the next send press
        // opens type selection instead of paying.
        ToastUtil.initToast("成功取消该订单!");
        cancelButton.setVisibility(View.GONE);
        sendButton.setText("重新发布");
        isCanceled = true;
    }

    @Override
    public void getCancelOrderFaile(String msg) {
        // A failed cancel only shows a toast; the buttons and isCanceled stay unchanged.
        ToastUtil.initToast("取消订单失败!");
    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void getDeleteOrderFaile(String msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean data) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {

    }


    @Override
    public void onError() {

    }

    //解读点击调出的弹窗
    private void showInfoDialog() {
        // Each call builds a new Dialog, so the close row, the back key and a touch outside all
        // just dismiss it.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_order_info_pop);
        RelativeLayout cancelLayout = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //分配dialog
    private void showTipDialog(String msg) {
        // Same dialog pattern as showInfoDialog, but with the tip text passed in by the
        // distribution click handler.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_info_pop);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_des);
        RelativeLayout cancelLayout = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        textView.setText(msg);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //取消
    private void showCancelDialog(String msg) {
        // Two-button confirm dialog: the left button only dismisses, the right one sends the
        // cancel request for orderId and then dismisses.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_detail_caina);
        TextView text = dialog.findViewById(R.id.tv_dialog_des);//文字提示
        TextView notCai = dialog.findViewById(R.id.cancel);
        TextView cai = dialog.findViewById(R.id.login);
        text.setText(msg);
        notCai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单操作
                getPresenter().cancelOrder(orderId);
                // The dialog closes right after the request is handed to the presenter; the
                // outcome is shown later by getCancelOrderResult or getCancelOrderFaile.
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //监听按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Holds whether the key was consumed; for any key other than back, and whenever isPayState
        // is false, the result comes from the superclass.
        boolean isBack = false;
        //如果从支付页面跳转过来则返回到我的界面
        if (isPayState) {
            // Back is taken over only when isPayState is set. It opens my-info and returns true
            // without calling super, so the default back handling is skipped and, like onBack,
            // finish() is called.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                isBack = true;
                ARouter.getInstance().build("/search/HelpCheckMyInfoActivity")
                        .withBoolean("is_pay_state", true).navigation();
                finish();
            } else {
                isBack = super.onKeyDown(keyCode, event);
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }
}
