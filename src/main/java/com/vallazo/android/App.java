/*
 * Sets up app-wide defaults and third-party libraries for the whole process. A static block runs
 * once when the class loads and registers SmartRefreshLayout defaults: a shared initializer plus
 * header and footer factories, so every refresh layout built later picks them up. onCreate then
 * starts ARouter and the X5 web kernel, in that order, after the base application's own setup.
 */
package com.vallazo.android;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.utils.DynamicTimeFormat;
import com.tencent.smtt.sdk.QbSdk;

public class App extends BaseApplication {
    static {
        //兼容svg
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Applied to each RefreshLayout as it is created, so a screen can still override any of
        // these values on its own layout afterwards.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {

                //全局默认设置
                refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
                refreshLayout.setEnableHeaderTranslationContent(true);
                refreshLayout.setEnableOverScrollBounce(true);
                refreshLayout.setEnableAutoLoadMore(true);
                refreshLayout.setPrimaryColorsId(R.color.color_f6, R.color.black_404040);

                // A drag rate of 2.0 makes the header move at half the finger's distance; the
                // header height is in the library's dp unit.
                refreshLayout.setDragRate(2.0F);
                refreshLayout.setHeaderHeight(50.0F);

            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                // Every layout gets a new header instance, because one view cannot be attached to
                // two layouts.
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat(""));//指定为经典Header
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                return new ClassicsFooter(context);
            }
        });

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter must be initialised before any route is built or injected, as MainActivity does
        // on its first screen.
        initRouter();
        initX5Environment();
    }

    private void initRouter() {
        ARouter.init(this);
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
