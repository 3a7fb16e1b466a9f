/*
 * Opens a robot's detail screen for category 1, BTC and the 当周 term against the test server. The
 * first test checks the price stats and a first page of 10 warnings that grows to 12 on load-more.
 * It then checks that choosing another coin and term reloads the warnings, and that subscribing
 * stores a follow for the user. The second test shows that a user without a paid VIP gets a
 * refusal toast.
 */
package com.briratix.module_ai;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_ai.activity.AiroboDetailActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AiApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A robot's detail: stats, warnings a page at a time, another coin and term, subscribe. */
public class AiroboDetailActivityTest extends AppTestBase {

    private AiroboDetailActivity open() {
        // categoryId 1 is the id the subscribe step later expects to find among the user's
        // follows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiroboDetailActivity.class).putExtra("categoryId", 1)
                .putExtra("categoryModel", "趋势追踪AI").putExtra("coinSymbol", "BTC").putExtra("term", "当周");
        return Robolectric.buildActivity(AiroboDetailActivity.class, intent).setup().get();
    }

    @After
    public void reset() {
        Robots.reset();
    }

    @Test
    public void statsWarningsByPageAnotherCoinAndSubscribe() throws Exception {
        Robots.logIn(server, true);
        AiroboDetailActivity a = open();
        RecyclerView warnings = a.findViewById(R.id.robo_detail_warning_recyclerView);
        // Waits for the first page: 10 of the 12 warnings that the count label reports.
        assertTrue(waitUntil(() -> warnings.getAdapter().getItemCount() == 10));
        assertEquals("$67250.5", text(a, R.id.robo_detail_price_usd));
        assertEquals("+2.35%", text(a, R.id.robo_detail_increase));
        assertEquals("（12）", text(a, R.id.robo_detail_warning_number));

        SmartRefreshLayout pages = a.findViewById(R.id.robo_detail_smartRefresh);
        pages.autoLoadMore();
        // Both conditions are needed: the count reaching 12, and the refresh layout back to idle
        // so that the load-more has finished.
        assertTrue(waitUntil(() -> warnings.getAdapter().getItemCount() == 12 && pages.getState() == RefreshState.None));

        RecyclerView coins = a.findViewById(R.id.airobo_detail_coinsymbol_recyclerView);
        row(coins, 1).findViewById(R.id.coinsymbol_onclick).performClick();
        // Row 1 of the coin list is ETH, which has a single warning, shown as （1）.
        assertTrue(waitUntil(() -> "（1）".equals(text(a, R.id.robo_detail_warning_number))));
        assertEquals("ETH当周合约多头信号：放量上涨", text(row(warnings, 0), R.id.robo_warning_content));
        RecyclerView terms = a.findViewById(R.id.airobo_detail_term_recyclerView);
        row(terms, 1).findViewById(R.id.term_name).performClick();
        // After the term switch the count label is empty, and the last INFO request carries 季度,
        // the term in row 1.
        assertTrue(waitUntil(() -> "".equals(text(a, R.id.robo_detail_warning_number))));
        assertEquals("季度", server.lastRequest(AiApi.INFO).param("term"));

        a.iv_subscribe.performClick();
        assertTrue(waitUntil(() -> "开启成功".equals(ShadowToast.getTextOfLatestToast())));
        // The follow is stored under the user with category id 1, the id passed in open.
        assertTrue(AiApi.store(server).follows.get(DialogHost.USER).contains(1));
    }

    @Test
    public void theServerShowsARobotOnlyToAPaidVip() throws Exception {
        Robots.logIn(server, false);
        open();
        assertTrue(waitUntil(() -> "仅付费VIP可以查看".equals(ShadowToast.getTextOfLatestToast())));
    }
}
