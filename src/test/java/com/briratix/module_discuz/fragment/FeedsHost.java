package com.briratix.module_discuz.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Hosts a feed tab (module_quate's QuotaNewFragment is not in the build) in a plain activity, logs a user in. */
final class FeedsHost {
    private FeedsHost() {}

    /** Logged in as the app stores it: the first user row, checked, carrying the user id. */
    static void logIn(String user) {
        CoinInfoBean row = new CoinInfoBean();
        row.setCoinUuid(user);
        row.setChecked(true);
        SQLiteUtils.getInstance().insertUser(row);
    }

    static AppCompatActivity host(Fragment f) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    /** Whether the tab's pull-to-refresh is at rest (a refresh asked for while it still winds down is dropped). */
    static boolean settled(Activity host) {
        return ((SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).getState() == RefreshState.None;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View v, int id) {
        View t = v == null ? null : v.findViewById(id);
        return t == null ? null : String.valueOf(((TextView) t).getText());
    }

    /**
     * The extras of the screen the app asked the router for: those of the started activity when the route is in
     * this build, none (empty) when it is not; null when the app did not ask for it.
     */
    static Bundle routed(String path) {
        Class<?> target = ARouter.getInstance().routeOf(path);
        if (target == null) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) if (item.msg.equals("no route for " + path)) return Bundle.EMPTY;
            return null;
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(target.getName()) ? started.getExtras() : null;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
