/*
 * Seeds orders directly on the test server with Member.post before the list opens. The first order
 * is for plan 1 and is marked paid through the pay callback; the second is for plan 4 and is left
 * unpaid. The first test checks the list order, the order states, the pay button's visibility, a
 * repeat pay attempt, and the invoice link. The second test checks the empty notice, and that
 * loading more with no orders sends no second page request.
 */
package com.briratix.module_membership;

import static com.briratix.module_membership.Member.post;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_membership.activity.PayOrderListActivity;
import com.lorlavio.lib_common.WebActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.MembershipApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders: newest first with their state; an open order can be paid again (no WeChat here: it stays unpaid); the invoice page. */
public class PayOrderListActivityTest extends AppTestBase {

    @After
    public void freshBus() {
        Member.newEventBus();
    }

    @Test
    public void listsTheOrdersPaysAnOpenOneAndOpensTheInvoicePage() throws Exception {
        DialogHost.logIn();
        // Creates the first order; its "numbers" value is then passed as order_on to the callback,
        // which marks it paid.
        post(server, MembershipApi.WX_PAY, DialogHost.USER, "vip_id", "1", "amount", "30.0");
        String paid = MembershipApi.store(server).orders.get(0).get("numbers").toString();
        post(server, MembershipApi.WX_PAY_CALLBACK, DialogHost.USER, "order_on", paid);
        // The second order is newer, so it appears first in the list.
        post(server, MembershipApi.WX_PAY, DialogHost.USER, "vip_id", "4", "amount", "998.0");
        PayOrderListActivity a = Robolectric.buildActivity(PayOrderListActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 2));

        // Newest first: row 0 is the open plan 4 order and row 1 is the paid one.
        View open = row(rows, 0), done = row(rows, 1);
        assertEquals("年度超级会员", text(open, R.id.tv_title));
        assertEquals("待支付", text(open, R.id.tv_pay_state));
        assertEquals("服务时长：12个月", text(open, R.id.tv_fuwu_time));
        assertEquals(View.VISIBLE, open.findViewById(R.id.tv_order_pay).getVisibility());
        assertEquals("订单编号：" + paid, text(done, R.id.tv_order_numb));
        assertEquals("已支付", text(done, R.id.tv_pay_state));
        // A paid order hides its pay button with INVISIBLE, which keeps its space in the row.
        assertEquals(View.INVISIBLE, done.findViewById(R.id.tv_order_pay).getVisibility());

        open.findViewById(R.id.tv_order_pay).performClick();
        assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The server store keeps creation order, so index 1 is the open order; it stays unpaid
        // because WeChat is absent.
        assertEquals(MembershipApi.UNPAID, MembershipApi.store(server).orders.get(1).get("pay_type"));

        a.help_check_top_rule.performClick();
        Intent invoice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), invoice.getComponent().getClassName());
        // The invoice page is a WebActivity titled "申请发票".
        assertEquals("申请发票", invoice.getStringExtra("title"));
    }

    @Test
    public void withoutOrdersTheEmptyNoticeShowsAndThereIsNoMoreToLoad() throws Exception {
        DialogHost.logIn();
        PayOrderListActivity a = Robolectric.buildActivity(PayOrderListActivity.class).setup().get();
        assertTrue(waitUntil(() -> a.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE));
        SmartRefreshLayout pages = a.findViewById(R.id.refreshLayout);
        // Triggers a load-more, then waits up to 3 for the layout to return to its idle state.
        pages.autoLoadMore();
        assertTrue(waitUntil(() -> pages.getState() == RefreshState.None, 3));
        assertEquals(1, server.requests(MembershipApi.ORDERS).size());
        // Only the first page, index "1", was ever requested, so the load-more sent nothing.
        assertEquals("1", server.lastRequest(MembershipApi.ORDERS).param("index"));
    }
}
