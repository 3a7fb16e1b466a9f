/*
 * Opens the ETH project and takes the K-line fragment without switching tab, so it is a page
 * reached as the project opens. The fragment loads a chart container and a list of exchange quotes
 * whose first row is a header. A spinner of quote pairs reloads that list: choosing ETH/BTC sends
 * pair_two "BTC" and shows prices in BTC.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.QuoteProject.openProject;
import static com.briratix.module_quate.QuoteProject.page;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.lorlavio.lib_common.view.MySpinner;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteProjectApi;

import org.junit.Test;

/** Qk the K-line tab: the chart of the coin against USDT, and its exchange quotes for the chosen quote currency. */
public class KLineFragmentTest extends AppTestBase {

    @Test
    public void chartAndExchangeQuotesPerPair() throws Exception {
        ProjectDetailActivity a = openProject("c-eth", "ETH");
        View kline = page(a, KLineFragment.class).getView();
        RecyclerView quotes = kline.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> quotes.getAdapter().getItemCount() == 3)); // the headers and two exchanges
        // The chart container becoming visible is waited for separately, since it loads
        // independently of the quote list.
        assertTrue(waitUntil(() -> kline.findViewById(R.id.kchart_container).getVisibility() == View.VISIBLE));
        assertEquals("示例交易所", text(row(quotes, 1), R.id.exchange_name));
        // Row 1 is the first exchange after the header; with USDT as the quote currency, its
        // helper line gives the price converted to yuan.
        assertEquals("≈¥23023.00", text(row(quotes, 1), R.id.exchange_peice_help));

        MySpinner pairs = kline.findViewById(R.id.exchange_spinner);
        // The spinner has two pairs; index 0 is the default shown at first, and index 1 is
        // "ETH/BTC".
        assertEquals(2, pairs.getAdapter().getCount());
        assertEquals("ETH/BTC", pairs.getAdapter().getItem(1));
        pairs.setSelection(1);
        // After ETH/BTC is selected, the list holds the header and one exchange, down from two
        // exchanges.
        assertTrue(waitUntil(() -> quotes.getAdapter().getItemCount() == 2));
        assertEquals("BTC", server.lastRequest(QuoteProjectApi.EXCHANGES).param("pair_two"));
        // The price is now the BTC quote; the change is signed and given as a percentage with two
        // decimals.
        assertEquals("0.0535", text(row(quotes, 1), R.id.exchange_peice));
        assertEquals("-3.40%", text(row(quotes, 1), R.id.quate_change));
    }
}
