/*
 * Checks the points bill list and the bill detail screen against the hub's bill store. The list is
 * opened with type 1 for user u1001. The test reads its two rows, newest first, then follows a
 * tapped row's bill_id into the detail screen. A second test opens details by id directly: a
 * failed bill of this user, then a bill of another user.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.row;
import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.HubApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Income and expense list and a bill's detail; a failed bill shows its reason, another user's none. */
public class BudgetListActivityTest extends AppTestBase {

    /**
     * The detail screen reads only the bill_id extra, so a bare intent is enough to open any bill.
     */
    private BillDetailsActivity bill(int id) {
        return Hub.start(BillDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class).putExtra("bill_id", id));
    }

    @Test
    public void listsTheUsersPointBillsNewestFirstAndOpensOne() throws Exception {
        Hub.logIn("u1001");
        // The list asks the server for the bills of the type given in the extra; here 1 yields
        // this user's two point bills.
        BudgetListActivity list = Hub.start(BudgetListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BudgetListActivity.class).putExtra("type", 1));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("发布说说", text(row(rows, 0), R.id.tv_title));
        assertEquals("+20", text(row(rows, 0), R.id.tv_numb));
        assertEquals("注册奖励", text(row(rows, 1), R.id.tv_title));

        row(rows, 0).performClick();
        Intent opened = Hub.started();
        // The newest row carries bill id 2, which the detail screen loads next.
        assertEquals(2, opened.getIntExtra("bill_id", 0));
        BillDetailsActivity detail = Hub.start(BillDetailsActivity.class, opened);
        // The state text is polled, because the detail screen fills it in after the request
        // returns.
        assertTrue(waitUntil(() -> text(detail, R.id.tv_state).equals("交易成功")));
        assertEquals("发布说说", text(detail, R.id.tv_source));
        assertEquals("JF202405210002", text(detail, R.id.tv_order_id));
    }

    @Test
    public void aFailedBillShowsItsReasonAndAnotherUsersBillIsNotShown() throws Exception {
        Hub.logIn("u1001");
        BillDetailsActivity failed = bill(4);
        assertTrue(waitUntil(() -> text(failed, R.id.tv_state).equals("交易失败")));
        // The reason layout is visible only for a failed bill.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_faile_layout).getVisibility());
        assertEquals("支付宝账户异常，金额已退回", text(failed, R.id.tv_faile_reason));

        BillDetailsActivity other = bill(5);
        // Counting two detail requests proves that the second request reached the server. The
        // half-second idle then lets its reply be handled before the empty source is checked.
        assertTrue(waitUntil(() -> server.requests(HubApi.BILL_DETAILS).size() == 2));
        DialogHost.waitUntil(() -> false, 0.5);
        // An empty source shows that nothing of the other user's bill was filled in.
        assertEquals("", text(other, R.id.tv_source));
    }
}
