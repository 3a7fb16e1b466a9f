package com.vallazo.android;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.c_2;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.utils.DynamicTimeFormat;
import com.tencent.smtt.sdk.QbSdk;

public class App extends BaseApplication {
    static {
        //兼容svg
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        SmartRefreshLayout.setDefaultRefreshInitializer(new c_2() {
            @Override
            public void a(@NonNull Context context, @NonNull j refreshLayout) {

                //全局默认设置
                refreshLayout.f(true);
                refreshLayout.l(false);
                refreshLayout.g(true);
                refreshLayout.k(true);
                refreshLayout.j(true);
                refreshLayout.b(R.color.color_f6, R.color.black_404040);

                refreshLayout.i(2.0F);
                refreshLayout.d(50.0F);

            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.a.b_2() {
            @NonNull
            @Override
            public g a(@NonNull Context context, @NonNull j refreshLayout) {
                return new ClassicsHeader(context).a(new DynamicTimeFormat(""));//指定为经典Header
            }
        });

    }


    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
        initX5Environment();
    }

    private void initRouter() {
        ARouter.a(this);
    }


    private void initX5Environment() {
        //x5内核初始化接口
       QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5内核初始化完成的回调
                Log.d("app"," onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),cb);
    }


}
