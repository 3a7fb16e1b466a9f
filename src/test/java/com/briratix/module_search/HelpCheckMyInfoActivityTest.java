/*
 * Drives the screen that lists the logged-in user's help-check orders against the test server. One
 * test works the requests list: it filters to unpaid, cancels an order and deletes an ended one.
 * The other works the list of taken orders and opens each kind of row. Each step taps by visible
 * text, then waits until the screen text or the server's order store shows the result, so no
 * assertion races the network or the UI thread.
 */
package com.briratix.module_search;

import static com.briratix.module_search.HelpCheck.screen;
import static com.briratix.module_search.HelpCheck.tap;
import static com.briratix.module_search.HelpCheck.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briratix.module_search.activity.HelpCheckDetailActivity;
import com.briratix.module_search.activity.HelpCheckDetailListActivity;
import com.briratix.module_search.activity.HelpCheckMyInfoActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.HelpCheckApi;

import org.junit.Test;

/** My requests with their filters, cancel and delete; the orders I took, opened with their answers. */
public class HelpCheckMyInfoActivityTest extends AppTestBase {

    /**
     * Logs in as u1001 before starting, so the lists hold that user's orders. The position extra
     * picks the list: these tests use 0 for requests and 2 for taken orders.
     */
    private HelpCheckMyInfoActivity open(int position) {
        HelpCheck.logIn("u1001");
        return HelpCheck.start(HelpCheckMyInfoActivity.class, HelpCheck.intent(HelpCheckMyInfoActivity.class).putExtra("position", position));
    }

    @Test
    public void myRequestsFilterCancelAndDelete() throws Exception {
        HelpCheckMyInfoActivity mine = open(0);
        assertTrue(waitUntil(() -> screen(mine).contains("Filecoin") && screen(mine).contains("林舟")));
        assertFalse(screen(mine).contains("Solana"));
        tap(mine, "待支付");
        assertTrue(waitUntil(() -> !screen(mine).contains("Filecoin")));
        assertTrue(screen(mine).contains("链安科技") && screen(mine).contains("¥20.00"));
        tap(mine, "取消订单");
        tap(mine, "确定");
        // Waits for both sides of the cancel: the store's order 103 now has type 4, and its row
        // has left the unpaid filter.
        assertTrue(waitUntil(() -> (Integer) HelpCheckApi.store(server).order(103).get("type") == 4 && !screen(mine).contains("链安科技")));

        tap(mine, "已结束");
        assertTrue(waitUntil(() -> screen(mine).contains("链安科技") && screen(mine).contains("Terra")));
        tap(mine, "删除");
        tap(mine, "确定");
        // Either ended order may be the first row the delete tap hits, so the check accepts 106 or
        // 103 gone. Exactly one DELETE request then shows the confirm sent a single delete.
        assertTrue(waitUntil(() -> HelpCheckApi.store(server).order(106) == null || HelpCheckApi.store(server).order(103) == null));
        assertEquals(1, server.requests(HelpCheckApi.DELETE).size());
    }

    @Test
    public void theOrdersITookAreListedWithTheirState() throws Exception {
        HelpCheckMyInfoActivity mine = open(2);
        assertTrue(waitUntil(() -> screen(mine).contains("待填写") && screen(mine).contains("已结束")));
        String s = screen(mine);
        // Passing the screen text as the message prints it when the check fails.
        assertTrue(s, s.contains("Solana") && s.contains("项目团队") && s.contains("代币分配") && s.contains("星链数据"));
        assertFalse(s.contains("Filecoin"));

        tap(mine, "查看详情"); // the answered take opens its answer
        HelpCheckDetailActivity answer = HelpCheck.next(HelpCheckDetailActivity.class);
        assertTrue(waitUntil(() -> screen(answer).contains("团队与早期投资方合计约占48%")));
        // The filter is tapped on the list screen, not on the detail opened above. The next wait
        // shows the answered row has left the list.
        tap(mine, "已结束");
        assertTrue(waitUntil(() -> !screen(mine).contains("已回答")));
        tap(mine, "查看详情"); // the ended order opens with its answer
        HelpCheckDetailListActivity ended = HelpCheck.next(HelpCheckDetailListActivity.class);
        assertTrue(waitUntil(() -> screen(ended).contains("注册于新加坡，法人为其创始人，股东三名")));
    }
}
