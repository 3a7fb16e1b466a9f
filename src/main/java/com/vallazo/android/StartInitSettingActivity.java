/*
 * First-run settings screen where the user picks the rise/fall colour scheme and the display
 * currency before entering the app. init looks up the views and wires the clicks; each option
 * toggles a pair of selection markers, and the markers' visibility is the only record of the
 * choice. The start button turns the visible markers into preference values, then asks the
 * presenter to fetch rates for them. The rate result, success or error, opens the main screen and
 * finishes this one.
 */
package com.vallazo.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallazo.android.contract.RateContract;
import com.vallazo.android.contract.impl.RatePresenter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.ToastUtil;

public class StartInitSettingActivity extends BaseActivity<RateContract.View2, RateContract.Presenter> implements RateContract.View2 {

    private ImageView hongzhangOption;
    private ImageView lvzhangOption;
    private ImageView hongzhangSelected;
    private ImageView lvzhangSelected;

    private TextView startHomeButton;
    private TextView rmbButton;
    private TextView usdButton;
    private ImageView usdSelected;
    private ImageView rmbSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_init_setting_layout);
    }

    @Override
    public RateContract.Presenter createPresenter() {
        return new RatePresenter(this);
    }

    @Override
    public RateContract.View2 createView() {
        return this;
    }

    @Override
    public void init() {

        // These views must be found before bindClickListeners runs, since it sets listeners on
        // them directly.
        hongzhangOption = (ImageView) this.findViewById(R.id.hongzhanglvdie);
        lvzhangOption = (ImageView) this.findViewById(R.id.lvzhanghongdie);

        hongzhangSelected = (ImageView) this.findViewById(R.id.hongzhanglvdie_select);
        lvzhangSelected = (ImageView) this.findViewById(R.id.lvzhanghongdie_select);

        startHomeButton = (TextView) this.findViewById(R.id.start_home);

        rmbButton = (TextView) this.findViewById(R.id.rmb);
        usdButton = (TextView) this.findViewById(R.id.usd);
        usdSelected = (ImageView) this.findViewById(R.id.usd_select);
        rmbSelected = (ImageView) this.findViewById(R.id.rmb_select);

        hideSearch();
        bindClickListeners();

    }

    private void bindClickListeners() {
        hongzhangOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGrowColorSelection(0);
            }
        });

        lvzhangOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGrowColorSelection(1);
            }
        });

        startHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible red-up marker stores the red scheme; any other state, including
                // neither marker shown, stores green.
                if (hongzhangSelected.getVisibility() == View.VISIBLE) {
                    PreferenceTool.putInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED);
                } else {
                    PreferenceTool.putInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_GREEN);
                }
                // The same rule applies to currency: CNY only when the RMB marker is visible,
                // otherwise USD.
                if (rmbSelected.getVisibility() == View.VISIBLE) {
                    PreferenceTool.putInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY);
                } else {
                    PreferenceTool.putInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_USD);
                }
                // Values are read back from preferences right after they are written, so the
                // fallbacks here only apply if a write failed.
                getPresenter().fetchRate(PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED), PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY));
            }
        });

        rmbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCurrencySelection(0);
            }
        });

        usdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCurrencySelection(1);
            }
        });
    }

    /**
     * Index 0 selects RMB and 1 selects USD; the chosen button gets the money_bg1 background and
     * white text, the other money_bg2 and dark text. Other indexes change nothing.
     */
    private void updateCurrencySelection(int selIndex) {
        switch (selIndex) {
            case 0:
                rmbSelected.setVisibility(View.VISIBLE);
                usdSelected.setVisibility(View.INVISIBLE);
                rmbButton.setBackgroundResource(R.mipmap.money_bg1);
                usdButton.setBackgroundResource(R.mipmap.money_bg2);
                rmbButton.setTextColor(getResources().getColor(R.color.common_white));
                usdButton.setTextColor(getResources().getColor(R.color.black_404040));
                break;
            case 1:
                rmbSelected.setVisibility(View.INVISIBLE);
                usdSelected.setVisibility(View.VISIBLE);
                rmbButton.setBackgroundResource(R.mipmap.money_bg2);
                usdButton.setBackgroundResource(R.mipmap.money_bg1);
                rmbButton.setTextColor(getResources().getColor(R.color.black_404040));
                usdButton.setTextColor(getResources().getColor(R.color.common_white));
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 shows the red-up marker and 1 the green-up marker; only one is visible after a call,
     * and other indexes change nothing.
     */
    private void updateGrowColorSelection(int selIndex) {
        switch (selIndex) {
            case 0:
                hongzhangSelected.setVisibility(View.VISIBLE);
                lvzhangSelected.setVisibility(View.INVISIBLE);
                break;
            case 1:
                hongzhangSelected.setVisibility(View.INVISIBLE);
                lvzhangSelected.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        ToastUtil.initToast("");
        // The main screen opens whether rates were fetched or not, so a failed request never
        // blocks entry.
        ARouter.getInstance().build("/main/MianMainActivity").navigation();
        finish();
    }

    @Override
    public void onError(String error) {
        ToastUtil.initToast("");
        ARouter.getInstance().build("/main/MianMainActivity").navigation();
        finish();
    }
}
