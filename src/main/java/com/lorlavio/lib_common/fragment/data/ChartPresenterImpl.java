/*
 * Fetches chart bars over HTTP and hands them to the attached ChartView. Each call builds its own
 * OkHttp client and sends an asynchronous GET, so results arrive on an OkHttp worker thread and
 * the view must move them to its own thread.
 */
package com.lorlavio.lib_common.fragment.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.icechao.klinelib.utils.LogUtil;
import com.lorlavio.lib_common.bean.chart.KChartBean;
import com.lorlavio.lib_common.fragment.contract.ChartContract;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChartPresenterImpl extends ChartContract.ChartPresenter {
    private Context context;

    public ChartPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadChartData(String pairOne,String pairTwo, String period, String dataSize,String extraOne,String extraTwo) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS).build();
        // The base address comes from the system property vallazo.chart.base, with a default. For
        // example, dataSize "500" and period "4h" give
        // getLine?num=500&mobile=android&pair_one=…&pair_two=…&type=4h.
        String URL = System.getProperty("vallazo.chart.base", "http://chart.example:5008/") + "getLine?num=" + dataSize + "&mobile=android&pair_one=" + pairOne + "&pair_two=" + pairTwo + "&type=" + period;
        LogUtil.e("K线图 url = " + URL);
        Request request = new Request.Builder().url(URL).build();
        try {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // getView() is checked before each call, since the view may have detached
                    // while the request was running.
                    if (getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null && getView() != null) {
                        String responseData = null;
                        List<KChartBean> chartBeans = null;
                        try {
                            // string() reads the whole body; any failure while reading or parsing
                            // is reported through showError and leaves chartBeans null.
                            responseData = response.body().string();
                            chartBeans = JSON.parseObject(responseData, new TypeReference<List<KChartBean>>() {
                            }, new Feature[0]);
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().showError(e.getMessage());
                            }
                        }
                        // Null and empty lists are not passed on, so the view receives only lists
                        // holding at least one bar.
                        if (chartBeans != null && !chartBeans.isEmpty() && getView() != null) {
                            getView().showChartData(chartBeans);
                        }
                    } else if (response != null) {
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
