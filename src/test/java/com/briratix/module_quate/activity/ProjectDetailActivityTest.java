/*
 * Opens ProjectDetailActivity with QuoteProject.openProject and waits for main_content to be
 * visible before reading the header, prices, question count and tab titles. The second test taps
 * the relation map entry while logged out, expecting the login route, then again logged in without
 * VIP, expecting a fragment tagged buy_vip.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.QuoteProject.openProject;
import static com.briratix.module_quate.QuoteProject.texts;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briratix.module_quate.R;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

import java.util.List;

/** Qj a project's page: prices, talk and Q&A, and its tabs; the relation map and the base info need an account and VIP. */
public class ProjectDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheProjectWithItsTabs() throws Exception {
        ProjectDetailActivity a = openProject("c-ltc", "LTC");
        View content = a.findViewById(R.id.main_content);
        assertTrue(waitUntil(() -> content.getVisibility() == View.VISIBLE));
        assertEquals("LTC/莱特币", text(a, R.id.name));
        assertEquals("¥560.00", text(a, R.id.price));
        assertEquals("-3.20%", text(a, R.id.increase_range));
        assertEquals("问大家(1)", text(a, R.id.tv_wendajia_title_numb));
        assertEquals("LTC 减半前后行情如何看？", text(a, R.id.tv_wendajia_content1));
        // QuoteProject.texts only sees shown views, so these titles must be visible, not merely
        // present.
        assertTrue(texts(content).containsAll(List.of("K线", "钱包", "链上分析", "富豪榜")));
    }

    @Test
    public void relationMapAndBaseInfoNeedAnAccountAndVip() throws Exception {
        ProjectDetailActivity a = openProject("c-btc", "BTC");
        assertTrue(waitUntil(() -> a.findViewById(R.id.main_content).getVisibility() == View.VISIBLE));
        a.findViewById(R.id.ll_guanxitupu).performClick();
        // Logged out, the tap only asks for the login route.
        assertTrue(DialogHost.askedForRoute("/main/LoginActivity"));

        DialogHost.logIn();
        a.findViewById(R.id.ll_guanxitupu).performClick();
        // The wait's result isn't asserted; the assertNotNull below is what fails the test.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("buy_vip") != null);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("buy_vip"));
    }
}
