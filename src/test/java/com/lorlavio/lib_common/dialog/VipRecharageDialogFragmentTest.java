/*
 * Drives the VIP recharge dialog against the shared test server. show() hosts the fragment in
 * DialogHost's activity and flushes the transaction so that getView() has a view to return. Each
 * test then waits for the asynchronous plan list before it clicks anything. The first test checks
 * the rendered plans, the type parameter of the list request, and the single unpaid order created
 * when the second plan is paid. The second test makes the list call fail and checks that paying
 * then records no WeChat pay request.
 */
package com.lorlavio.lib_common.dialog;

import static com.vallazo.android.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlavio.lib_common.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DialogsApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** VIP recharge: the server's plans are listed; paying creates an unpaid order and hands it to WeChat Pay. */
public class VipRecharageDialogFragmentTest extends AppTestBase {

    private View show() {
        AppCompatActivity activity = DialogHost.activity();
        VipRecharageDialogFragment dialog = new VipRecharageDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "vip");
        // show() only schedules the fragment transaction, so running the pending transactions here
        // is what makes getView() non-null on return.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog.getView();
    }

    @Test
    public void listsThePlansAndPayingCreatesAnUnpaidOrderForWeChatPay() throws Exception {
        DialogHost.logIn();
        View root = show();
        // The third plan's name is the value the test waits on, so all three plan rows are bound
        // before any of them is read.
        assertTrue(DialogHost.waitUntil(() -> text(root, R.id.tv_vip_name3).length() > 0, 10));
        assertEquals("月度会员", text(root, R.id.tv_vip_name1));
        assertEquals("¥78.0", text(root, R.id.tv_vip_price2));
        assertEquals("7折", text(root, R.id.ll_zhekou3));
        assertEquals("1", server.lastRequest(DialogsApi.VIP_LIST).param("type"));

        // The second plan is the one whose price reads ¥78.0, so the order must carry vip_id "2"
        // and amount 78.0.
        root.findViewById(R.id.ll_vip2).performClick();
        root.findViewById(R.id.tv_start_pay).performClick();
        // Robolectric has no WeChat app installed, so this toast marks the point where the dialog
        // tried to hand the order to WeChat. The order checks come after it.
        assertTrue(DialogHost.waitUntil(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(1, DialogsApi.orders(server).size());
        Map<String, Object> order = DialogsApi.orders(server).get(0);
        assertEquals(DialogHost.USER, order.get("user_uuid"));
        assertEquals("2", order.get("vip_id"));
        assertEquals(78.0, (Double) order.get("amount"), 0.001);
        assertEquals("unpaid", order.get("pay_status"));
    }

    @Test
    public void withoutPlansPayingSendsNoOrder() throws Exception {
        DialogHost.logIn();
        // The 500 reply to the plan list leaves the dialog with no plans, which is why
        // tv_vip_name1 stays empty below.
        server.failNext(DialogsApi.VIP_LIST, 500, "down");
        View root = show();
        // The test first waits until the failing list request is recorded, then pauses half a
        // second so the failure is handled before the pay click.
        assertTrue(DialogHost.waitUntil(() -> server.lastRequest(DialogsApi.VIP_LIST) != null, 10));
        DialogHost.waitUntil(() -> false, 0.5);
        root.findViewById(R.id.tv_start_pay).performClick();
        DialogHost.waitUntil(() -> false, 0.5);
        assertEquals("", text(root, R.id.tv_vip_name1));
        assertEquals(0, server.requests(DialogsApi.WX_PAY).size());
    }
}
