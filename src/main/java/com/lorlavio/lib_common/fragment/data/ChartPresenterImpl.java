package com.lorlavio.lib_common.fragment.data;

import android.content.Context;

import com.alibaba.a.a_2;
import com.alibaba.a.c.c_2;
import com.alibaba.a.o;
import com.icechao.klinelib.utils.e;
import com.lorlavio.lib_common.bean.chart.KChartBean;
import com.lorlavio.lib_common.fragment.contract.ChartContract;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.f;
import okhttp3.z;

public class ChartPresenterImpl extends ChartContract.ChartPresenter {
    private Context context;

    public ChartPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadChartData(String pairOne,String pairTwo, String period, String dataSize,String extraOne,String extraTwo) {
        z okHttpClient = new z.a_2()
                .b(10L, TimeUnit.SECONDS)
                .c(20L, TimeUnit.SECONDS).c();
        String URL = "http://chart.example:5008/getLine?num=" + dataSize + "&mobile=android&pair_one=" + pairOne + "&pair_two=" + pairTwo + "&type=" + period;
        e.a("K线图 url = " + URL);
        ac request = new ac.a_2().a(URL).d();
        try {
            okHttpClient.a(request).a(new f() {
                @Override
                public void onFailure(okhttp3.e call, IOException e) {
                    if (getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                @Override
                public void onResponse(okhttp3.e call, ae response) throws IOException {
                    if (response != null && getView() != null) {
                        String responseData = null;
                        List<KChartBean> t = null;
                        try {
                            responseData = response.h().string();
                            t = a_2.a(responseData, new o<List<KChartBean>>() {
                            }, new c_2[0]);
                        } catch (Exception e) {
                        }
                        if (t != null && !t.isEmpty() && getView() != null) {
                            getView().showChartData(t);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
