/*
 * Opens the c-btc project, switches to the "链上分析" tab and inspects the chain fragment's six
 * indicators and its table of days. The server's CHAIN request carries chose_type, the selected
 * indicator keys each followed by a comma, in the order they were selected. Changing the period
 * sends cate to both the chart and the list requests. Selection is limited by toasts to between
 * one and four indicators.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.QuoteProject.list;
import static com.briratix.module_quate.QuoteProject.openProject;
import static com.briratix.module_quate.QuoteProject.page;
import static com.briratix.module_quate.QuoteProject.tab;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteProjectApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Qm the on-chain tab: indicators drawn for a period, with the table of their days; one to four indicators. */
public class ChaintradingFragmentTest extends AppTestBase {

    /**
     * Returns only once all six indicators are bound, so the row clicks that follow land on real
     * views.
     */
    private View open() throws Exception {
        ProjectDetailActivity a = openProject("c-btc", "BTC");
        tab(a, "链上分析");
        View chain = page(a, ChaintradingFragment.class).getView();
        RecyclerView indicators = chain.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> indicators.getAdapter().getItemCount() == 6));
        return chain;
    }

    @Test
    public void indicatorsPerPeriod() throws Exception {
        View chain = open();
        RecyclerView indicators = chain.findViewById(R.id.recyclerview);
        assertEquals("新增地址", text(row(indicators, 0), R.id.title));
        // Only the first indicator is selected at the start; note the trailing comma after the
        // single key.
        assertEquals("add_account_num,", server.lastRequest(QuoteProjectApi.CHAIN).param("chose_type"));
        // list() takes the inner RecyclerView out of the horizontal table container.
        RecyclerView table = list(chain.findViewById(R.id.id_hrecyclerview));
        // The table's adapter can still be null before its data arrives, so the wait checks for
        // null first; the default period gives seven days.
        assertTrue(waitUntil(() -> table.getAdapter() != null && table.getAdapter().getItemCount() == 7));
        assertEquals("2024-06-24", text(row(table, 0), R.id.date));
        // The table formats the value with a thousands separator ("2,493"), while the indicator
        // row shows the raw number ("2493").
        assertEquals("2,493", text(row(table, 0), R.id.newaccount));
        assertEquals("2493", text(row(indicators, 0), R.id.value));

        // The month period sends cate "2" to both CHAIN_LIST and CHAIN, and the table grows from 7
        // to 10 days.
        chain.findViewById(R.id.month).performClick();
        assertTrue(waitUntil(() -> table.getAdapter().getItemCount() == 10));
        assertEquals("2", server.lastRequest(QuoteProjectApi.CHAIN_LIST).param("cate"));
        assertEquals("2", server.lastRequest(QuoteProjectApi.CHAIN).param("cate"));

        row(indicators, 1).findViewById(R.id.layout).performClick();
        // Selecting the second indicator appends its key after the existing one, so the order
        // follows the clicks.
        assertTrue(waitUntil(() -> "add_account_num,active_account_num,".equals(server.lastRequest(QuoteProjectApi.CHAIN).param("chose_type"))));
    }

    @Test
    public void oneToFourIndicators() throws Exception {
        View chain = open();
        RecyclerView indicators = chain.findViewById(R.id.recyclerview);
        // Row 0 is the only selected indicator, so deselecting it is refused with the "最少一个指标"
        // toast and it stays selected.
        row(indicators, 0).findViewById(R.id.layout).performClick();
        assertEquals("最少一个指标", ShadowToast.getTextOfLatestToast());
        // Rows 1–3 bring the selection to four; the click on row 4 would make five, so it is
        // refused with the "最多4个指标对比" toast.
        for (int i = 1; i <= 4; i++) row(indicators, i).findViewById(R.id.layout).performClick();
        assertEquals("最多4个指标对比", ShadowToast.getTextOfLatestToast());
        // The final chose_type proves both refusals: it still starts with row 0's key and holds
        // exactly four keys, without row 4's.
        assertTrue(waitUntil(() -> "add_account_num,active_account_num,trade_amount,trade_num,".equals(server.lastRequest(QuoteProjectApi.CHAIN).param("chose_type"))));
    }
}
