/*
 * Explains the AI feature and shows one of two banners depending on membership. init calls
 * loadVipState: a paying VIP gets a banner whose button closes the page, and anyone else triggers
 * loadAiExplain on the presenter, whose getAiExplainResult fills the purchase banner with price
 * and period. The buy button sends logged-out users to login with request code 1, and
 * onActivityResult then opens the membership center if they are logged in when they return. Among
 * the presenter callbacks only getAiExplainResult does anything here.
 */
package com.briratix.module_ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_ai.R;
import com.briratix.module_ai.c.AiContract;
import com.briratix.module_ai.c.AiPresenter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.ai.AiExplainBean;
import com.lorlavio.lib_common.bean.ai.AiroboBean;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;
import com.lorlavio.lib_common.bean.ai.RoboRemindBean;
import com.lorlavio.lib_common.utils.ComUtil;

/**
 * AI说明页面
 */
@Route(path = "/ai/AiDescriptionActivity")
public class AiDescriptionActivity extends BaseActivity<AiContract.View2, AiContract.Presenter> implements AiContract.View2 {
    private boolean isAiroboDesc = false;
    private TextView goListButton;
    private TextView buyButton;
    private TextView priceText;
    private TextView timeText;
    private RelativeLayout vipBanner, noVipBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAiroboDesc = getIntent().getBooleanExtra("airobo_desc", false);
        setContentView(R.layout.activity_airobo_description);
        showHelpCheckTop();
        hideHelpCheckTopRule();
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra keeps whatever title the header already shows.
        if (!TextUtils.isEmpty(title))
            setHelpCheckTopTitle(title);

        // Of the header callbacks only onBack acts, and it closes the page.
        setiOnclik(new IOnclik() {
            @Override
            public void OnClickRight() {}

            @Override
            public void OnCollect() {}

            @Override
            public void OnLike() {}

            @Override
            public void OnShare() {}

            @Override
            public void onComment() {}

            @Override
            public void Onreply() {}

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {}
        });
    }

    private void prepareEmptyState() {
    }

    @Override
    public AiContract.Presenter createPresenter() {
        return new AiPresenter(AiDescriptionActivity.this);
    }

    @Override
    public AiContract.View2 createView() {
        return AiDescriptionActivity.this;
    }

    private void loadVipState() {
        // Paying members need no price data, so the request is made only for other users.
        if (ComUtil.isPayVip()) {
            // 已付费VIP
            showVipBanner();
        } else {
            // 非付费VIP
            getPresenter().loadAiExplain();
        }
    }

    private void showVipBanner() {
        vipBanner = (RelativeLayout) findViewById(R.id.rl_ai_vip_banner);
        goListButton = (TextView) findViewById(R.id.ai_go_list);
        goListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vipBanner.setVisibility(View.VISIBLE);
    }

    private void showNoVipBanner(AiExplainBean bean) {
        AiExplainBean.MemberInfoBean bannerBean = bean.getMemberInfo();
        // When the response has no member info, neither banner becomes visible.
        if (bannerBean != null) {
            noVipBanner = (RelativeLayout) findViewById(R.id.rl_ai_no_vip_banner);
            priceText = (TextView) findViewById(R.id.ai_vip_price);
            timeText = (TextView) findViewById(R.id.ai_vip_time);
            buyButton = (TextView) findViewById(R.id.ai_vip_buy);

            // Price and period are shown as received: now_price 30 gives ￥30, and a num of 12
            // gives /12.
            priceText.setText("￥" + bannerBean.getNow_price());
            timeText.setText("/" + bannerBean.getNum());
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 去购买VIP
                    if (!ComUtil.getLogin()) {
                        // Login opens for a result with request code 1, which onActivityResult
                        // handles. This page stays open on that path, while the logged-in path
                        // closes it after opening the membership center.
                        ARouter.getInstance().build("/main/LoginActivity").navigation(AiDescriptionActivity.this, 1);
                    } else {
                        ARouter.getInstance().build("/membership/MemberShipCenterActivity").navigation();
                        finish();
                    }
                }
            });
            // Trial VIPs see the upgrade label instead of the layout's buy text.
            if (ComUtil.isTryVip()) {
                buyButton.setText(R.string.upgrade_vip);
            }
            noVipBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        hideSearch();
        prepareEmptyState();
        loadVipState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getAiroboListResult(AiroboBean bean) {
    }

    @Override
    public void getRoboDetailResult(AiroboDetailBean bean) {
    }

    @Override
    public void getAiExplainResult(AiExplainBean bean) {
        showNoVipBanner(bean);
    }

    @Override
    public void addRoboRemindResult(RoboRemindBean bean) {
    }

    @Override
    public void onError() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The membership center opens whenever the user is logged
        // in on return from a request-code-1 launch.
        if (ComUtil.getLogin()) {
            if (requestCode == 1) {
                // 跳转VIP
                ARouter.getInstance().build("/membership/MemberShipCenterActivity").navigation();
            }
        }
    }
}
