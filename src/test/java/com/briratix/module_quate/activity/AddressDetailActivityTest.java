/*
 * Opens AddressDetailActivity by Intent for an address taken from the fake server and reads its
 * transactions from the TradeFragment page. The first test checks the balance, the first hash,
 * copying the address to the clipboard with a toast, and that clicking a counterparty reloads this
 * same screen for that address, header and list. The second waits until a page-2 request has gone
 * out, then checks that the item count and the hidden empty view are as the first page left them.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.QuoteProject.page;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.fragment.TradeFragment;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteProjectApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Qo an address: its balance and transactions, copying it, and following a counterparty; the last page keeps the list. */
public class AddressDetailActivityTest extends AppTestBase {

    @Test
    public void balanceTransactionsCopyAndCounterparty() throws Exception {
        String address = QuoteProjectApi.holder(server, "c-btc", 1);
        // The expected hashes come from QuoteProjectApi for the same type and address, so counts
        // and hashes are not hard-coded here.
        List<String> txs = QuoteProjectApi.transactions("BTC", address);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class).putExtra("addr", address).putExtra("type", "BTC");
        AddressDetailActivity a = Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
        RecyclerView list = page(a, TradeFragment.class).getView().findViewById(R.id.recyclerview);
        // Waits for the first load to reach exactly the expected count before any field is read.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == txs.size()));
        assertEquals("498874.7926 BTC", text(a, R.id.amount));
        assertEquals(View.GONE, a.findViewById(R.id.token_layout).getVisibility());
        assertEquals(txs.get(0), text(row(list, 0), R.id.hash));

        a.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The counterparty is the first row of the nested receive list inside the first
        // transaction row.
        View counterparty = row((RecyclerView) row(list, 0).findViewById(R.id.receive), 0);
        String other = text(counterparty, R.id.address);
        counterparty.findViewById(R.id.address).performClick();
        // The header address and the transactions request are awaited separately; the address
        // request is checked once both hold.
        assertTrue(waitUntil(() -> other.equals(text(a, R.id.address))));
        assertTrue(waitUntil(() -> other.equals(server.lastRequest(QuoteProjectApi.ADDRESS_TXS).param("addr"))));
        assertEquals(other, server.lastRequest(QuoteProjectApi.ADDRESS).param("addr"));
        List<String> theirs = QuoteProjectApi.transactions("BTC", other);
        // The list must be replaced, not appended: its count equals the counterparty's own
        // transaction count and row 0 shows their first hash.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == theirs.size() && theirs.get(0).equals(text(row(list, 0), R.id.hash))));
    }

    @Test
    public void anEmptyLaterPageKeepsTheList() throws Exception {
        String address = QuoteProjectApi.holder(server, "c-eth", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class).putExtra("addr", address).putExtra("type", "ETH");
        AddressDetailActivity a = Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
        RecyclerView list = page(a, TradeFragment.class).getView().findViewById(R.id.recyclerview);
        int count = QuoteProjectApi.transactions("ETH", address).size();
        // Holds once any transactions request has carried index 2, meaning the screen asked for a
        // second page.
        assertTrue(waitUntil(() -> server.requests(QuoteProjectApi.ADDRESS_TXS).stream().anyMatch(r -> "2".equals(r.param("index")))));
        // A condition that never holds makes waitUntil run until its limit of 1, giving the page-2
        // answer time to be handled before the checks.
        waitUntil(() -> false, 1);
        // Though a later page was asked for, the count must still equal the first page's and the
        // no-data view must stay hidden.
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page(a, TradeFragment.class).getView().findViewById(R.id.no_data).getVisibility());
    }
}
