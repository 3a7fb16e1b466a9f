/*
 * Tests the K-line chart fragment for a currency pair. show() hosts KChartFragment in a themed
 * activity and keeps the chart view and its adapter. The tests wait on the adapter's count or on
 * its newest candle date to know that a fetch has landed. assertHolds compares the adapter item by
 * item with the test server's 500 candles for a period, so each period switch is checked against
 * the data and not only against the request's type parameter. The last test covers a pair the
 * server does not know and a chart base URL that nothing listens on.
 */
package com.lorlavio.lib_common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.icechao.klinelib.adapter.KLineChartAdapter;
import com.icechao.klinelib.utils.Status;
import com.icechao.klinelib.view.KLineChartView;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.chart.KChartBean;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.ChartApi;
import com.vallazo.server.Recorded;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** K-line: the chart of a pair holds the server's candles of the chosen period. */
public class KChartFragmentTest extends AppTestBase {
    private AppCompatActivity host;
    private KLineChartView chart;
    private KLineChartAdapter<KChartBean> candles;

    private void show(String pairOne, String pairTwo) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not-yet-created activity, before setup(), so the fragment's
        // views inflate under AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KChartFragment.newInstance(pairOne, pairTwo)).commitNow();
        chart = host.findViewById(R.id.kLineChartView);
        candles = chart.getAdapter();
    }

    private static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked before any sleep, so one that already holds returns at once.
        // Otherwise the loop polls for up to 30 s while the fetch runs on real threads.
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void tap(int id) {
        host.findViewById(id).performClick();
        // Idling right after the click runs the work the click handler posted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chart holds exactly the server's candles of that period, oldest first. */
    private void assertHolds(String type) {
        List<Map<String, Object>> expected = ChartApi.candles("BTC", "USDT", type, 500);
        // The count must equal the 500 the fragment asks for, and each item's date and close price
        // must match the server's in order. The 0f delta demands exactly equal floats.
        assertEquals(500, candles.getCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(((Number) expected.get(i).get("date")).longValue(), (long) candles.getItem(i).getDate());
            assertEquals(((Number) expected.get(i).get("closePrice")).floatValue(), candles.getItem(i).getClosePrice(), 0f);
        }
    }

    private long newestDate() {
        // An empty chart gives 0, so waiting on newestDate() != before also ends when the first
        // candles arrive.
        return candles.getCount() == 0 ? 0 : candles.getItem(candles.getCount() - 1).getDate();
    }

    @Test
    public void showsThePairsCandlesAndFetchesAgainForAnotherPeriod() throws Exception {
        show("BTC", "USDT");
        waitUntil(() -> candles.getCount() > 0);
        assertHolds("4h");
        assertFalse(chart.isShowLoading());
        Recorded first = server.lastRequest(ChartApi.GET_LINE);
        assertEquals("BTC", first.param("pair_one"));
        assertEquals("USDT", first.param("pair_two"));
        assertEquals("500", first.param("num"));
        // The default period is 4h. The wait after tapping fifteen ends only once the newest date
        // differs, that is, once the 15m candles have replaced the 4h ones.
        long fourHourNewest = newestDate();

        tap(R.id.radio_button_fifteen);
        waitUntil(() -> newestDate() != fourHourNewest);
        assertEquals("15m", server.lastRequest(ChartApi.GET_LINE).param("type"));
        assertHolds("15m");
        assertEquals(Status.KlineStatus.K_LINE, chart.getKlineState());
    }

    @Test
    public void morePeriodsAndTheTimeLineUseTheirOwnControls() throws Exception {
        show("BTC", "USDT");
        waitUntil(() -> candles.getCount() > 0);
        View more = host.findViewById(R.id.more_time_rg);

        // radio_button_more shows the extra period row. Choosing one_week fetches "1w" and hides
        // the row again as INVISIBLE.
        tap(R.id.radio_button_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        long before = newestDate();
        tap(R.id.one_week);
        waitUntil(() -> newestDate() != before);
        assertEquals("1w", server.lastRequest(ChartApi.GET_LINE).param("type"));
        assertHolds("1w");
        assertEquals(View.INVISIBLE, more.getVisibility());

        // Counting the requests before the time-line tap lets the test show that switching to the
        // time line sends no new fetch.
        int sent = server.requests(ChartApi.GET_LINE).size();
        tap(R.id.radio_button_time_line);
        assertEquals(Status.KlineStatus.TIME_LINE, chart.getKlineState());
        assertHolds("1w");
        assertEquals("the time line redraws the candles it has", sent, server.requests(ChartApi.GET_LINE).size());
    }

    @Test
    public void anUnknownPairLeavesTheChartLoadingAndAnUnreachableChartUrlShowsTheError() throws Exception {
        show("NOPE", "USDT");
        waitUntil(() -> server.lastRequest(ChartApi.GET_LINE) != null);
        // The server has answered the unknown pair. The 200 ms sleep and the idle let that reply
        // be handled before the chart is checked to still be loading with no candles.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, candles.getCount());
        assertTrue(chart.isShowLoading());

        String base = System.getProperty("vallazo.chart.base");
        // Port 1 on loopback refuses the connection, so the fetch fails and a toast appears.
        System.setProperty("vallazo.chart.base", "http://127.0.0.1:1/");
        try {
            show("BTC", "USDT");
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertEquals(0, candles.getCount());
        } finally {
            // The base is put back in finally, so later tests reach the test server again even if
            // an assertion above fails.
            System.setProperty("vallazo.chart.base", base);
        }
    }
}
