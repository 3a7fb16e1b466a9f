/*
 * Covers five pages of the quotes screen, each hosted on its own through QuoteHome.host, with its
 * view kept in root. The helpers list, first and points all read from root, so each test calls
 * open before using them. Lists are checked through the joined texts of their first row, and
 * charts through their per-line point counts. Period buttons change the cate parameter sent to the
 * server, and QuoteHome is reset after each test.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.QuoteHome.texts;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briratix.module_quate.QuoteHome;
import com.briratix.module_quate.R;
import com.github.mikephil.charting.charts.Chart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteHomeApi;

import org.junit.After;
import org.junit.Test;

/** Qd ranking, Qe gainers and losers, Qf global market value, Qg market-value share, Qh hashrate: pages of the quotes page. */
public class QuotePagesTest extends AppTestBase {
    /**
     * Set only by open; helpers read it and fail with a null view if a test never calls open.
     */
    private View root;

    /**
     * Hosts the page fragment, keeps its view as root for the helpers and returns that view.
     */
    private View open(Fragment page) {
        QuoteHome.host(page);
        return root = page.getView();
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    /**
     * Joins the texts of row 0, so tests can check several of its columns with contains.
     */
    private static String first(RecyclerView list) {
        return texts(row(list, 0));
    }

    /** The count of points of each line of a chart, e.g. "7,7,7". */
    private String points(int chartId) {
        Chart<?> chart = root.findViewById(chartId);
        // A chart without data gives "", so a wait can poll before the data has loaded without
        // throwing.
        if (chart.getData() == null) return "";
        StringBuilder sb = new StringBuilder();
        // Each data set's entry count is appended, separated by commas; e.g. three lines of seven
        // points give "7,7,7".
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) sb.append(i == 0 ? "" : ",").append(chart.getData().getDataSetByIndex(i).getEntryCount());
        return sb.toString();
    }

    @After
    public void reset() {
        QuoteHome.reset();
    }

    @Test
    public void rankingSortsByMarketValuePriceOrChangeAndPages() throws Exception {
        open(LeaderFragment.newInstance(0));
        RecyclerView coins = list(R.id.recyclerview);
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // The first page has ten coins, with BTC first in the default market-value order.
        assertTrue(waitUntil(() -> coins.getAdapter().getItemCount() == 10 && first(coins).contains("BTC/比特币")));
        QuoteHome.pause(500); // it loads once as it is built and once as it is shown
        // The waits for RefreshState.None keep the sort clicks from overlapping a load still
        // running, which could overwrite the sorted list.
        assertTrue(waitUntil(() -> refresh.getState() == RefreshState.None));
        // The first click on the change column puts the biggest gainer first (DOGE, +6.90%).
        root.findViewById(R.id.today_add_title4).performClick();
        assertTrue(waitUntil(() -> first(coins).contains("DOGE") && first(coins).contains("+6.90%") && refresh.getState() == RefreshState.None));
        // A second click on the same column reverses the order, so the biggest loser leads (LTC,
        // -3.20%); the request then carries sort_type "2".
        root.findViewById(R.id.today_add_title4).performClick();
        assertTrue(waitUntil(() -> first(coins).contains("LTC") && first(coins).contains("-3.20%") && refresh.getState() == RefreshState.None));
        assertEquals("2", server.lastRequest(QuoteHomeApi.RANK).param("sort_type"));

        // Loading more asks for page index "2", which adds two coins, from 10 to 12.
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> coins.getAdapter().getItemCount() == 12));
        assertEquals("2", server.lastRequest(QuoteHomeApi.RANK).param("index"));
    }

    @Test
    public void gainersAndLosers() throws Exception {
        open(new QuoteChangeFragment());
        RecyclerView coins = list(R.id.recyclerview);
        // The page has two tabs: gainers first, then losers.
        assertEquals(2, ((TabLayout) root.findViewById(R.id.tablayout)).getTabCount());
        assertTrue(waitUntil(() -> coins.getAdapter().getItemCount() == 10 && first(coins).contains("DOGE")));
        ((TabLayout) root.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting the second tab reloads the list with the biggest loser first.
        assertTrue(waitUntil(() -> first(coins).contains("LTC") && first(coins).contains("-3.20%")));
    }

    @Test
    public void globalMarketValueOverAPeriod() throws Exception {
        open(new GlobalMarketFragment());
        // The default period draws one line of seven points.
        assertTrue(waitUntil(() -> points(R.id.single_line_chart).equals("7")));
        // The market value is shown with a leading "$".
        assertTrue(((TextView) root.findViewById(R.id.market_value)).getText().toString().startsWith("$"));
        root.findViewById(R.id.month).performClick();
        // The month button gives 30 points and sends cate "2".
        assertTrue(waitUntil(() -> points(R.id.single_line_chart).equals("30")));
        assertEquals("2", server.lastRequest(QuoteHomeApi.MARKET_VALUE).param("cate"));
    }

    @Test
    public void marketValueShare() throws Exception {
        open(new MarketRatioFragment());
        RecyclerView coins = list(R.id.recyclerview);
        // The bar chart has one data set of ten bars, while the list below shows twelve coins.
        assertTrue(waitUntil(() -> points(R.id.barchart).equals("10") && coins.getAdapter().getItemCount() == 12));
        assertTrue(first(coins).contains("BTC/比特币") && first(coins).contains("%"));
    }

    @Test
    public void hashratePerPeriod() throws Exception {
        open(new PowerFragment());
        // The main hashrate chart has three lines of seven points, and the second chart one line.
        assertTrue(waitUntil(() -> points(R.id.single_line_chart).equals("7,7,7") && points(R.id.eth_single_line_chart).equals("7")));
        assertEquals(3, list(R.id.recyclerview).getAdapter().getItemCount());
        // The table has three rows; the first names BTC with the "EH/S" unit.
        assertTrue(first(list(R.id.recyclerview)).contains("BTC") && first(list(R.id.recyclerview)).contains("EH/S"));
        root.findViewById(R.id.year).performClick();
        // The year button gives 52 points on each of the three lines and sends cate "4".
        assertTrue(waitUntil(() -> points(R.id.single_line_chart).equals("52,52,52")));
        assertEquals("4", server.lastRequest(QuoteHomeApi.HASHRATE).param("cate"));
    }
}
