/*
 * Defines the contract between the chart screen and its data source: the presenter fetches bars
 * for a pair, period and size, and reports back through showChartData or showError.
 */
package com.lorlavio.lib_common.fragment.contract;

import android.support.annotation.Nullable;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.chart.KChartBean;

import java.util.List;

public interface ChartContract {

    interface ChartView extends BaseViewImp {
        void showError(String error);

        void showChartData(@Nullable List<KChartBean> chartBeans);
    }

    abstract class ChartPresenter extends BasePresenter<ChartView> {
        public abstract void loadChartData(String pairOne,String pairTwo, String period, String dataSize,String extraOne,String extraTwo);
    }
}
