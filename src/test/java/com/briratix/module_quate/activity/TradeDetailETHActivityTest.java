/*
 * Opens the transaction detail screen with a hash and a chain type, and reads its rows as
 * title/content pairs. The hashes are taken from the server's transactions for holder addresses
 * that QuoteProjectApi generates. The ETH form has ten rows in a fixed order. The BTC form has
 * six, one of which nests a list of inputs. An ETH transfer can show success or failure, and an
 * unknown hash leaves the list empty.
 */
package com.briratix.module_quate.activity;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_quate.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteProjectApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Qp a transaction: the ETH form (parties, amount, status, gas) and the BTC form (block, inputs, outputs). */
public class TradeDetailETHActivityTest extends AppTestBase {

    /**
     * Passes the hash as "txhash" and the chain as "type". setup() runs the activity through
     * create, start and resume, so the request is already under way when the list is returned.
     */
    private RecyclerView open(String hash, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeDetailETHActivity.class).putExtra("txhash", hash).putExtra("type", type);
        return Robolectric.buildActivity(TradeDetailETHActivity.class, intent).setup().get().findViewById(R.id.base_recycle);
    }

    /**
     * Gathers the title text of every adapter position in order, so a whole form can be compared
     * with one List equality.
     */
    private static List<String> titles(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) out.add(text(row(rows, i), R.id.title));
        return out;
    }

    @Test
    public void ethAndBtcForms() throws Exception {
        // The first ETH transaction of the second c-eth holder; its sender is that holder, and its
        // status is success.
        String eth = QuoteProjectApi.transactions("ETH", QuoteProjectApi.holder(server, "c-eth", 2)).get(0);
        RecyclerView rows = open(eth, "ETH");
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 10));
        // List equality also checks the order, so a reordered or extra row fails here.
        assertEquals(List.of("发送方", "接收方", "区块高度", "金额", "时间", "状态", "Gas限制", "Gas使用", "Gas价格", "实际交易费用"), titles(rows));
        // Row 0 is the sender, so its content must equal the holder address that the transaction
        // came from.
        assertEquals(QuoteProjectApi.holder(server, "c-eth", 2), text(row(rows, 0), R.id.content));
        assertEquals("成功", text(row(rows, 5), R.id.content));

        String btc = QuoteProjectApi.transactions("BTC", QuoteProjectApi.holder(server, "c-btc", 1)).get(0);
        // The same activity class serves BTC; the "type" extra alone selects the six-row form.
        RecyclerView btcRows = open(btc, "BTC");
        assertTrue(waitUntil(() -> btcRows.getAdapter().getItemCount() == 6));
        assertEquals(List.of("区块高度", "时间", "确认", "数据量", "输入", "输出"), titles(btcRows));
        // Row 4 is the inputs row ("输入"), which holds a nested RecyclerView, one row per input
        // address.
        RecyclerView inputs = row(btcRows, 4).findViewById(R.id.recycler);
        assertEquals(QuoteProjectApi.holder(server, "c-btc", 1), text(row(inputs, 0), R.id.address));
    }

    @Test
    public void aFailedTransferAndAnUnknownHash() throws Exception {
        // The first c-eth holder's transaction is the one the server marks as failed, so the
        // status row shows "失败" instead of "成功".
        String failed = QuoteProjectApi.transactions("ETH", QuoteProjectApi.holder(server, "c-eth", 1)).get(0);
        RecyclerView rows = open(failed, "ETH");
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 10));
        assertEquals("失败", text(row(rows, 5), R.id.content));

        RecyclerView none = open("0xunknown", "ETH");
        // The test first waits until the server has seen the TX request for the unknown hash (sent
        // as "addr"), so the empty check below cannot pass merely because nothing was asked yet.
        assertTrue(waitUntil(() -> server.lastRequest(QuoteProjectApi.TX) != null && "0xunknown".equals(server.lastRequest(QuoteProjectApi.TX).param("addr"))));
        // A short wait whose result is ignored; it only gives a late reply time to fill rows
        // before the count is checked.
        waitUntil(() -> none.getAdapter().getItemCount() > 0, 1);
        assertEquals(0, none.getAdapter().getItemCount());
    }
}
