/*
 * Shows a candlestick chart for the pair read from the fragment arguments, and lets the user
 * switch the period, the main overlay and the sub-chart index through four radio groups. Picking a
 * period calls loadData, which shows the loading spinner and asks ChartPresenterImpl to fetch
 * bars. The presenter answers through showChartData or showError, possibly on a network thread.
 * Both answers go through the shared handler, so the adapter, the chart view and the toast are
 * touched only on the handler's thread. The last list received is kept in chartData and reused
 * when switching to the time-line view, with no new request.
 */
package com.lorlavio.lib_common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.icechao.klinelib.adapter.KLineChartAdapter;
import com.icechao.klinelib.formatter.DateFormatter;
import com.icechao.klinelib.formatter.ValueFormatter;
import com.icechao.klinelib.utils.LogUtil;
import com.icechao.klinelib.utils.SlidListener;
import com.icechao.klinelib.utils.Status;
import com.icechao.klinelib.view.KLineChartView;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.chart.KChartBean;
import com.lorlavio.lib_common.fragment.contract.ChartContract;
import com.lorlavio.lib_common.fragment.data.ChartPresenterImpl;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class KChartFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ChartContract.ChartView {
    private KLineChartView chartView;
    private RadioGroup primaryGroup;
    private RadioGroup moreTimeGroup;
    private RadioButton settingButton;
    private RadioButton moreButton;
    private View indexCenterView;


    private List<KChartBean> chartData;
    private KLineChartAdapter adapter;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; messages from showChartData carry the bar list in obj and are
     * processed on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list replaces chartData and the adapter data even when it is null or empty, and
            // the chart is switched back to candle mode, so an earlier time-line choice ends
            // whenever new data arrives.
            List<KChartBean> result = (List<KChartBean>) msg.obj;
            chartData = result;
            adapter.resetData(chartData);
            chartView.setKlineState(Status.KlineStatus.K_LINE);
            chartView.hideLoading();
            // An event with a fixed code is posted on the default EventBus only when at least one
            // bar arrived.
            if (result != null && result.size() > 0) {
                EventBus.getDefault().post(new BaseEventBean(1118528));
            }
        }
    };
    private boolean loaded;
    private Random random = new Random();

    /**
     * Period requested on the first load; the other period strings, from "1m" to "1y", are chosen
     * in onCheckedChanged.
     */
    private String defaultPeriod = "4h";
    /**
     * Number of bars requested, sent by the presenter as the num query parameter.
     */
    private String dataSize = "500";
    private String pairOne;
    private String pairTwo;
    private String extraOne = "";
    private String extraTwo = "";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * The pair values are stored under "pair_one" and "pair_two" and read back in init, which
     * calls getArguments() without a null check, so the fragment must be created with these
     * arguments.
     */
    public static KChartFragment newInstance(String pairOne, String pairTwo) {
        KChartFragment kChartFragment = new KChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pair_one", pairOne);
        bundle.putString("pair_two", pairTwo);
        kChartFragment.setArguments(bundle);
        return kChartFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.k_chart_fragment_layout;
    }

    /**
     * Must keep returning a ChartPresenterImpl, because loadData casts getPresenter() to that
     * type.
     */
    public ChartPresenterImpl newPresenter() {
        return new ChartPresenterImpl(getActivity());
    }

    public ChartContract.ChartView newView() {
        return this;
    }

    /**
     * The pairs are read before initViews, whose default radio check can already start a load;
     * listeners are bound after the views are found, and loadDefaultData then requests
     * defaultPeriod.
     */
    @Override
    public void init(View v) {
        chartView = (KLineChartView) v.findViewById(R.id.kLineChartView);
        pairOne = getArguments().getString("pair_one");
        pairTwo = getArguments().getString("pair_two");
        initViews(v);
        bindListeners();
        loadDefaultData();
    }

    private void initViews(View v) {
        RadioGroup defalt = (RadioGroup) v.findViewById(R.id.radio_group_defalt_index);
        defalt.setOnCheckedChangeListener(this);
        // If this changes the checked button, onCheckedChanged runs at once and calls
        // loadData("4h") before moreTimeGroup is assigned; the null check on moreTimeGroup covers
        // that case, and with loadDefaultData the first period can be requested twice.
        defalt.check(R.id.radio_button_one_hour);
        moreTimeGroup = (RadioGroup) v.findViewById(R.id.more_time_rg);
        moreTimeGroup.setOnCheckedChangeListener(this);
        RadioGroup auxiliary = (RadioGroup) v.findViewById(R.id.auxiliary_rg);
        auxiliary.setOnCheckedChangeListener(this);
        primaryGroup = (RadioGroup) v.findViewById(R.id.primary_rg);
        primaryGroup.setOnCheckedChangeListener(this);
        // The adapter has to exist before any handler message arrives, since handleMessage calls
        // adapter.resetData.
        adapter = new KLineChartAdapter<KChartBean>();

        chartView = (KLineChartView) v.findViewById(R.id.kLineChartView);
        indexCenterView = v.findViewById(R.id.index_center);
        moreButton = (RadioButton) v.findViewById(R.id.radio_button_more);
        settingButton = (RadioButton) v.findViewById(R.id.radio_button_index_setting);
        // The over-scroll range is a fifth of the display width, for example 216 px on a screen
        // 1080 px wide. Values and volumes both use three decimals in the US locale, so 12.34567
        // becomes "12.346" whatever the device's decimal separator. The final showLoading keeps
        // the spinner up until handleMessage hides it.
        chartView.setAdapter(adapter)
                .setAnimLoadData(false)
                .setDateTimeFormatter(new DateFormatter())
                .setGridColumns(0)
                .setGridRows(5)
                .setBetterX(true)
                .setOverScrollRange(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 5)
                .setSelectedTouchModle(Status.ShowCrossModle.SELECT_PRESS)
                .setCrossFollowTouch(Status.TouchCrossModel.FOLLOW_FINGERS)
                .setSlidListener(new SlidListener() {
                    @Override
                    public void onSlidLeft() {
                        LogUtil.e("onSlidLeft");
                    }

                    @Override
                    public void onSlidRight() {
                        LogUtil.e("onSlidRight");
                    }
                })
                .setValueFormatter(new ValueFormatter() {
                    @Override
                    public String format(float value) {
                        return String.format(Locale.US, "%.03f", value);
                    }
                })
                .setVolFormatter(new ValueFormatter() {
                    @Override
                    public String format(float value) {
                        return String.format(Locale.US, "%.03f", value);
                    }
                })
                .showLoading()
        ;
        /*
         * 设置最大放大倍数
         */
        chartView.setScaleXMax(1f);
        /*
         * 设置最小放大倍数
         */
        chartView.setScaleXMin(0.5f);
    }

    private void loadDefaultData() {
        loadData(defaultPeriod);
    }

    /**
     * Does nothing while the fragment is detached (getActivity() is null); otherwise the spinner
     * stays up until handleMessage hides it.
     */
    private void loadData(String period) {
        if (getActivity() != null) {
            chartView.showLoading();
            ((ChartPresenterImpl) getPresenter()).loadChartData(pairOne, pairTwo, period, dataSize, extraOne, extraTwo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending data messages and toast runnables, so nothing reaches the views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (radioGroup.getId() == R.id.radio_group_defalt_index) {
            // The time line redraws the cached chartData without a network request; before any
            // data has arrived, chartData is null.
            if (id == R.id.radio_button_time_line) {
                chartView.hideSelectData();
                chartView.setKlineState(Status.KlineStatus.TIME_LINE);
                adapter.resetData(chartData);
            } else if (id == R.id.radio_button_fifteen) {
                loadData("15m");
                if (moreTimeGroup != null) {
                    // clearCheck fires this listener again for the more-time group with id -1,
                    // which matches no period there and only hides that group.
                    moreTimeGroup.clearCheck();
                }
            } else if (id == R.id.radio_button_one_hour) {
                loadData("4h");
                if (moreTimeGroup != null) {
                    moreTimeGroup.clearCheck();
                }
            } else if (id == R.id.radio_button_one_day) {
                loadData("1d");
                if (moreTimeGroup != null) {
                    moreTimeGroup.clearCheck();
                }
            } else if (id == R.id.radio_button_amplify) {
                // 放大
            }
        } else if (radioGroup.getId() == R.id.more_time_rg) {
            if (id == R.id.one_minute) {
                loadData("1m");
            } else if (id == R.id.five_minute) {
                loadData("5m");
            } else if (id == R.id.half_hour) {
                loadData("30m");
            } else if (id == R.id.one_hour) {
                loadData("1h");
            } else if (id == R.id.one_week) {
                loadData("1w");
            } else if (id == R.id.one_month) {
                loadData("1M");
            } else if (id == R.id.one_year) {
                loadData("1y");
            }

            // Runs after every change in this group, including the -1 change caused by a
            // default-period choice.
            moreTimeGroup.setVisibility(View.INVISIBLE);
        } else if (radioGroup.getId() == R.id.auxiliary_rg) {
            if (id == R.id.macd) {
                chartView.hideSelectData();
                chartView.setIndexDraw(Status.IndexStatus.MACD);
            } else if (id == R.id.kdj) {
                chartView.hideSelectData();
                chartView.setIndexDraw(Status.IndexStatus.KDJ);
            } else if (id == R.id.auxiliary_hide) {
                indexCenterView.setVisibility(View.INVISIBLE);
                chartView.hideSelectData();
                chartView.setIndexDraw(Status.IndexStatus.NONE);
            }
            // Any choice in the sub-chart group, including hide, closes the index settings panel.
            indexCenterView.setVisibility(View.INVISIBLE);
        } else if (radioGroup.getId() == R.id.primary_rg) {
            if (id == R.id.ma) {
                chartView.hideSelectData();
                chartView.changeMainDrawType(Status.MainStatus.MA);
            } else if (id == R.id.ema) {
                chartView.hideSelectData();
            } else if (id == R.id.boll) {
                chartView.hideSelectData();
                chartView.changeMainDrawType(Status.MainStatus.BOLL);
            } else if (id == R.id.primary_hide) {
                indexCenterView.setVisibility(View.INVISIBLE);
                chartView.changeMainDrawType(Status.MainStatus.NONE);
            }
            // As with the sub-chart group, any main-overlay choice closes the index settings
            // panel.
            indexCenterView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each button closes the other button's panel before toggling its own, so after a click at
     * most one of moreTimeGroup and indexCenterView is visible.
     */
    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCenterView.setVisibility(View.INVISIBLE);
                if (moreTimeGroup.getVisibility() == View.VISIBLE) {
                    moreTimeGroup.setVisibility(View.INVISIBLE);
                } else {
                    moreTimeGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreTimeGroup.setVisibility(View.INVISIBLE);
                if (indexCenterView.getVisibility() == View.VISIBLE) {
                    indexCenterView.setVisibility(View.INVISIBLE);
                } else {
                    indexCenterView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showChartData(@Nullable List<KChartBean> chartBeans) {
        Message message = new Message();
        message.obj = chartBeans;
        handler.sendMessage(message);
    }

    @Override
    public void showError(String error) {
        // A null or empty message, such as an IOException with no message, shows no toast; any
        // other message is posted to the handler's thread.
        if (!TextUtils.isEmpty(error)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.initToast(error);
                }
            });
        }
    }
}
