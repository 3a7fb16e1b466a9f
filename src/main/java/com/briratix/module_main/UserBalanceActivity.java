/*
 * Wallet screen showing the user's credits and cash balance. init asks UserBalancePresenter for
 * the balance with argument 0, and getUserBalanceResult stores the returned bean and fills both
 * labels. The credits and cash rows open UserBalanceIntegralActivity with type 1 or 2 and the
 * amount as an int, but only once that bean has arrived.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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

//账户余额
@Route(path = "/main/UserBalanceActivity")
public class UserBalanceActivity extends
        BaseActivity<UserBalanceView.View, UserBalanceView.Presenter> implements UserBalanceView.View {

    /**
     * Tappable rows; their listeners read userBalance at tap time rather than when they are
     * attached.
     */
    private RelativeLayout integralRow, cashRow;

    private TextView integralText, cashText;

    /**
     * Null until the first getUserBalanceResult; the row handlers treat null as not loaded yet.
     */
    private UserBalanceBean userBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_user_balance);
        EventBus.getDefault().register(this);
    }

    @Override
    public UserBalanceView.Presenter createPresenter() {
        // Results of userBalance come back through this activity's UserBalanceView.View methods.
        return new UserBalancePresenter(this);
    }

    @Override
    public UserBalanceView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("我的钱包");
        integralRow = findViewById(R.id.rl_item_jifen);
        integralText = findViewById(R.id.tv_numb);
        cashRow = findViewById(R.id.rl_item_xianjin);
        cashText = findViewById(R.id.tv_numb_xianjin);
        // The request is made before the listeners are attached; this does not matter, since taps
        // before the result are ignored.
        getPresenter().userBalance(0);
        setClickListeners();
    }


    /**
     * 点击事件统一设置
     */
    private void setClickListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }
        });
        integralRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 余额尚未加载时不跳转
                if (userBalance == null) {
                    return;
                }
                // Sends type 1 with the credit count as numb; for example, 350 credits gives type
                // 1 and numb 350.
                ARouter.getInstance().build("/main/UserBalanceIntegralActivity").withInt("type", 1).withInt("numb", userBalance.getCredits()).navigation();
            }
        });
        cashRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 余额尚未加载时不跳转
                if (userBalance == null) {
                    return;
                }
                // If getCash_balance returns a floating value, the (int) cast drops the fractional
                // part, so 12.75 is sent as numb 12 while the label shows 12.75.
                ARouter.getInstance().build("/main/UserBalanceIntegralActivity").withInt("type", 2).withInt("numb", (int) userBalance.getCash_balance()).navigation();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBus) {
    }

    @Override
    public void getUserBalanceResult(UserBalanceBean data) {
        // Storing the bean is what enables the row taps; each later result replaces the bean and
        // both labels together.
        userBalance = data;
        integralText.setText(String.valueOf(data.getCredits()));
        // The cash label uses the full value from String.valueOf, unlike the int passed on tap.
        cashText.setText(String.valueOf(data.getCash_balance()));
    }

    @Override
    public void getBudgetListResult(BudgetListBean data) {

    }

    @Override
    public void getBudgetListFaile() {

    }

    @Override
    public void getBillDetailsResult(BillDetailsBean data) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean data) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean data) {

    }

    @Override
    public void getUserUnbindPayResult(CurrencyMsgBean data) {

    }

    @Override
    public void getAlipayWithdrawResult(CurrencyMsgBean data) {

    }
}
