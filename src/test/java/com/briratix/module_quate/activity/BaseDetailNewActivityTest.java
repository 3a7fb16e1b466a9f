/*
 * Opens BaseDetailNewActivity by route with a uuid and a showType; the assertions show 6 as an
 * investor, 7 an exchange, 8 a project and 9 a single-page view without tabs. Tests that expect
 * list data log a VIP user in first; others cover the non-VIP mask, logging in before paying, and
 * paging of the investments list. The two paging tests wrap the fake server's investments handler
 * and put the original back in finally, and DetailHost.reset runs after every test.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.DetailHost.adapter;
import static com.briratix.module_quate.DetailHost.start;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_quate.DetailHost;
import com.briratix.module_main.LoginActivity;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.ApiServer;
import com.vallazo.server.Handler;
import com.vallazo.server.QuoteDetailApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** Qq an investor's, exchange's or project's detail by showType, with its tabs. */
public class BaseDetailNewActivityTest extends AppTestBase {

    @After
    public void resetApp() {
        DetailHost.reset();
    }

    private static BaseDetailNewActivity open(String uuid, int showType) throws InterruptedException {
        BaseDetailNewActivity a = start(ARouter.getInstance().build("/quate/BaseDetailNewActivity").withString("uuid", uuid).withInt("showType", showType));
        // Every test reads fields only after main_content is visible, which this helper waits for.
        assertTrue(waitUntil(() -> a.findViewById(R.id.main_content).getVisibility() == View.VISIBLE));
        return a;
    }

    private static String tab(BaseDetailNewActivity a, int i) {
        return String.valueOf(((TabLayout) a.findViewById(R.id.tabslayout)).getTabAt(i).getText());
    }

    /** The view of the pager's page i. */
    private static View page(BaseDetailNewActivity a, int i) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds page i only once the pager has added it.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    @Test
    public void investorShowsHeaderMembersRisksAndItsInvestments() throws Exception {
        // Logged in as VIP, so the investments page loads its list rather than the mask the
        // non-VIP test sees.
        DetailHost.logIn(server, true);
        BaseDetailNewActivity a = open("inv-1", 6);
        assertEquals("星河资本", text(a, R.id.name));
        assertEquals("1", text(a, R.id.hexin_numb));
        assertEquals("何川", text(row(a.findViewById(R.id.other_recyclerview), 0), R.id.name));
        assertEquals("3", text(a, R.id.tv_numb));
        assertEquals("1", text(a, R.id.tv_numb_high));
        assertEquals("投资项目", tab(a, 0));
        assertEquals("最新动态", tab(a, 1));

        // Investments come in a later request than the header, so they get their own wait.
        assertTrue(waitUntil(() -> adapter(page(a, 0), R.id.recyclerview).getData().size() == 3));
        RecyclerView list = page(a, 0).findViewById(R.id.recyclerview);
        assertEquals("Polkadot (DOT)", text(row(list, 0), R.id.name));
        // Items are read from the adapter data; index 3 of the info list is the fourth entry of
        // the second item.
        InvestmentBean.ListBean sol = (InvestmentBean.ListBean) adapter(page(a, 0), R.id.recyclerview).getData().get(1);
        assertEquals("Solana (SOL)", sol.getName());
        assertEquals("远山基金", sol.getInvestment_info().get(3).getContent());
        // The showType of the route reaches the investments request as its type parameter.
        assertEquals("6", server.lastRequest(QuoteDetailApi.INVESTMENTS).param("type"));
    }

    @Test
    public void exchangeListsItsPairsAndProjectItsFinancingRounds() throws Exception {
        DetailHost.logIn(server, true);
        BaseDetailNewActivity exchange = open("ex-1", 7);
        assertEquals("交易对", tab(exchange, 0));
        assertEquals("交易所排名 #1", text(exchange, R.id.market_value));
        assertTrue(waitUntil(() -> adapter(page(exchange, 0), R.id.recyclerview).getData().size() == 13)); // both pages: the short first page loads the next
        assertEquals("BTC/USDT", ((TransactionPairBean.ListBean) adapter(page(exchange, 0), R.id.recyclerview).getData().get(0)).getPair_name());

        BaseDetailNewActivity project = open("pj-sol", 8);
        assertEquals("融资历程", tab(project, 0));
        assertTrue(waitUntil(() -> adapter(page(project, 0), R.id.recyclerview).getData().size() == 1));
        // For a project round, the amounts and the investors each arrive as one combined text, as
        // the asserted strings show.
        InvestmentBean.ListBean seed = (InvestmentBean.ListBean) adapter(page(project, 0), R.id.recyclerview).getData().get(0);
        assertEquals("种子轮", seed.getName());
        assertEquals("120万美元 + 80万美元", seed.getInvestment_info().get(1).getContent());
        assertEquals("星河资本、远山基金", seed.getInvestment_info().get(3).getContent());
    }

    @Test
    public void nonVipSeesTheMaskAndUpdatesOnlyTypesHaveOnePage() throws Exception {
        // Not logged in, so the page shows its permissions mask.
        BaseDetailNewActivity a = open("inv-2", 6);
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.ll_permissions_mask).getVisibility());
        // lastRequest is null here, so the masked page sends no investments request at all.
        assertNull(server.lastRequest(QuoteDetailApi.INVESTMENTS));

        BaseDetailNewActivity updates = open("inv-2", 9);
        assertEquals(View.GONE, updates.findViewById(R.id.tabslayout).getVisibility());
        // showType 9 gives a single pager page with the tabs hidden, yet the detail is still
        // requested.
        assertEquals(1, ((android.support.v4.view.ViewPager) updates.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertFalse(server.requests(QuoteDetailApi.DETAIL).isEmpty());
    }

    @Test
    public void payingAfterLoggingInOpensTheMembershipCentre() throws Exception {
        BaseDetailNewActivity a = open("inv-2", 6);
        // Tapped while logged out, the mask's pay button starts LoginActivity first.
        page(a, 0).findViewById(R.id.tv_get_vip_pay).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        DialogHost.logIn();
        // Logging in before handing back RESULT_OK lets the screen's result handling go on to ask
        // for the membership route.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(DialogHost.askedForRoute("/membership/MemberShipCenterActivity"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedNextPageOfInvestmentsIsAskedForAgain() throws Exception {
        DetailHost.logIn(server, true);
        // Keeps the fake server's own handler so the wrapper can build answers from it and finally
        // can restore it.
        Handler investments = server.routes.get(ApiServer.normalise(QuoteDetailApi.INVESTMENTS));
        server.route(QuoteDetailApi.INVESTMENTS, (p, r) -> {
            Map<String, Object> answer = (Map<String, Object>) investments.handle(p, r);
            ((Map<String, Object>) answer.get("data")).put("totalPage", 3);
            // Once two investments requests are on record, the answer is status 1 with a string in
            // place of the data map.
            return server.requests(QuoteDetailApi.INVESTMENTS).size() == 2 ? Map.of("status", 1, "data", "broken") : answer;
        });
        try {
            BaseDetailNewActivity a = open("inv-1", 6);
            assertTrue(waitUntil(() -> adapter(page(a, 0), R.id.recyclerview).getData().size() == 3));
            EasyRefreshLayout refresh = page(a, 0).findViewById(R.id.refreshLayout);
            // the list scrolled to its end again and again: page 2 fails, then is asked for once more
            assertTrue(waitUntil(() -> ReflectionHelpers.callInstanceMethod(refresh, "maybeLoadMore") == null
                    && server.requests(QuoteDetailApi.INVESTMENTS).size() >= 3));
            // The third request must ask for page 2 again, so the failed page was not counted as
            // loaded.
            assertEquals("2", server.requests(QuoteDetailApi.INVESTMENTS).get(2).param("page"));
        } finally {
            // The original handler goes back whether or not the assertions pass.
            server.route(QuoteDetailApi.INVESTMENTS, investments);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNextPageOfInvestmentsWithoutAListAddsNothing() throws Exception {
        DetailHost.logIn(server, true);
        Handler investments = server.routes.get(ApiServer.normalise(QuoteDetailApi.INVESTMENTS));
        server.route(QuoteDetailApi.INVESTMENTS, (p, r) -> {
            Map<String, Object> answer = (Map<String, Object>) investments.handle(p, r);
            ((Map<String, Object>) answer.get("data")).put("totalPage", 2);
            if ("2".equals(p.get("page"))) ((Map<String, Object>) answer.get("data")).put("list", null);
            return answer;
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>(); // what the main thread threw in answer handling
        Consumer<? super Throwable> errorHandler = RxJavaPlugins.getErrorHandler();
        // Errors RxJava passes to its global handler are collected instead, so a throw on the null
        // list shows as a failed assertion; the old handler returns in finally.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            BaseDetailNewActivity a = open("inv-1", 6);
            assertTrue(waitUntil(() -> adapter(page(a, 0), R.id.recyclerview).getData().size() == 3));
            EasyRefreshLayout refresh = page(a, 0).findViewById(R.id.refreshLayout);
            // One reflective load-more call is enough to send the page-2 request.
            ReflectionHelpers.callInstanceMethod(refresh, "maybeLoadMore");
            // Waiting for isLoading to clear as well means the answer was handled, not only sent.
            assertTrue(waitUntil(() -> server.requests(QuoteDetailApi.INVESTMENTS).size() == 2
                    && !(Boolean) ReflectionHelpers.getField(refresh, "isLoading")));
            assertTrue(String.valueOf(crashes), crashes.isEmpty());
            // The null list must leave the three first-page items as they were.
            assertEquals(3, adapter(page(a, 0), R.id.recyclerview).getData().size());
        } finally {
            RxJavaPlugins.setErrorHandler(errorHandler);
            server.route(QuoteDetailApi.INVESTMENTS, investments);
        }
    }
}
