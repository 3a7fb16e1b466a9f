/*
 * Tests the membership centre. Each test opens it with open(), which logs in and waits for the
 * loaded price. The tests then choose a plan and apply a coupon, or change the agreement checkbox,
 * and tap pay. A coupon is applied by posting a ClickCardTicketValue and then calling
 * onActivityResult(500, 1, null). Tapping pay makes the server create the order; the app then
 * shows a toast that WeChat is missing. Member.weChatAnswers delivers the payment result through
 * the app's pay entry screen. The test then reads the server's orders, coupons and user record.
 * freshBus replaces the default EventBus after every test.
 */
package com.briratix.module_membership;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_membership.activity.MemberShipCenterActivity;
import com.lorlavio.lib_common.bean.event.ClickCardTicketValue;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.HubApi;
import com.vallazo.server.MembershipApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** Membership centre: plans, grade and expiry from the server; a plan and a coupon make an unpaid order; WeChat's paid answer raises the grade. */
public class MemberShipCenterActivityTest extends AppTestBase {

    private MemberShipCenterActivity open() throws InterruptedException {
        DialogHost.logIn();
        MemberShipCenterActivity a = Robolectric.buildActivity(MemberShipCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberShipCenterActivity.class)).setup().get();
        // The total reading "¥ 30" is the signal that the plans have loaded.
        assertTrue(waitUntil(() -> "¥ 30".equals(text(a, R.id.tv_value))));
        return a;
    }

    @After
    public void freshBus() {
        // Clears the static default EventBus so screens left subscribed by this test get no events
        // from the next one.
        Member.newEventBus();
    }

    @Test
    public void aPlanAndACouponMakeAnUnpaidOrderAndThePaidAnswerRaisesTheGrade() throws Exception {
        MemberShipCenterActivity a = open();
        assertEquals("演示用户", text(a, R.id.tv_name));
        // A visible tv_vip_null means the user has no membership yet.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_vip_null).getVisibility());
        RecyclerView plans = a.findViewById(R.id.recyclerview);
        assertEquals("月度会员", text(row(plans, 0), R.id.tv_member_vip_centent));
        assertEquals("¥33", text(row(plans, 0), R.id.tv_member_vip_discount_value));

        // Choosing the second plan changes the total to "¥ 78".
        row(plans, 1).findViewById(R.id.rl_root_view).performClick();
        assertEquals("¥ 78", text(a, R.id.tv_value));
        EventBus.getDefault().post(new ClickCardTicketValue(1, 10)); // the user's 10 yuan coupon, as the coupon list hands it back
        // Request code 500 with result 1 applies the coupon from the posted event: 78 − 10 gives
        // "¥ 68".
        a.onActivityResult(500, 1, null);
        assertEquals("抵扣10元", text(a, R.id.tv_deduction_value));
        assertEquals("¥ 68", text(a, R.id.tv_value));
        EventBus.getDefault().post(new ClickCardTicketValue(1, 10)); // the same coupon chosen again
        a.onActivityResult(500, 1, null);
        // Applying the same coupon again leaves 68, not 58, so the deduction does not stack.
        assertEquals("¥ 68", text(a, R.id.tv_value));

        a.findViewById(R.id.tv_pay).performClick();
        // Paying reaches the server first, then fails only at the client step, so an unpaid order
        // exists.
        assertTrue(waitUntil(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> order = MembershipApi.store(server).orders.get(0);
        assertEquals("2", order.get("vip_id"));
        // The order records the amount after the deduction, 68.0.
        assertEquals(68.0, (Double) order.get("amount"), 0.001);
        assertEquals(MembershipApi.UNPAID, order.get("pay_type"));

        // An errCode of 0 is the WeChat SDK's success code.
        Member.weChatAnswers(0);
        // The second plan grants three months from today; the expiry date is shown in ISO form.
        String end = LocalDate.now().plusMonths(3).toString();
        assertTrue(waitUntil(() -> ("(有效期至：" + end + ")").equals(text(a, R.id.tv_vip_time))));
        assertEquals("立即续费", text(a, R.id.tv_pay));
        assertEquals(View.GONE, a.findViewById(R.id.tv_vip_null).getVisibility());
        assertEquals(MembershipApi.PAID, order.get("pay_type"));
        assertEquals(1, Accounts.user(server, DialogHost.USER).get("is_vip"));
        // After the paid order, the server's first coupon still has is_use 0.
        assertEquals(0, HubApi.store(server).coupons.get(0).get("is_use"));
    }

    @Test
    public void withoutTheAgreementOrWithAnUnusableCouponNoOrderIsMade() throws Exception {
        MemberShipCenterActivity a = open();
        // The agreement starts ticked, so this first click unticks it.
        a.findViewById(R.id.iv_bottom_select).performClick();
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals("请勾选协议!", ShadowToast.getTextOfLatestToast());
        // With the agreement unticked, no pay request reaches the server.
        assertEquals(0, server.requests(MembershipApi.WX_PAY).size());

        a.findViewById(R.id.iv_bottom_select).performClick();
        // Coupon id 3, worth 5.
        EventBus.getDefault().post(new ClickCardTicketValue(3, 5)); // an expired coupon
        a.onActivityResult(500, 1, null);
        a.findViewById(R.id.tv_pay).performClick();
        // The pay request is still sent; with this coupon, the server creates no order.
        assertTrue(waitUntil(() -> server.requests(MembershipApi.WX_PAY).size() == 1));
        // A condition that is never true, used only to wait 0.3 for any late reply.
        waitUntil(() -> false, 0.3);
        assertEquals(0, MembershipApi.store(server).orders.size());
    }

    @Test
    public void aCancelledPayLeavesTheOrderUnpaid() throws Exception {
        MemberShipCenterActivity a = open();
        a.findViewById(R.id.tv_pay).performClick();
        assertTrue(waitUntil(() -> MembershipApi.store(server).orders.size() == 1));
        // An errCode of −2 is the SDK's user-cancel code; no callback request follows, and the
        // user stays without membership.
        Member.weChatAnswers(-2);
        waitUntil(() -> false, 0.3);
        assertEquals(0, server.requests(MembershipApi.WX_PAY_CALLBACK).size());
        assertEquals(MembershipApi.UNPAID, MembershipApi.store(server).orders.get(0).get("pay_type"));
        assertEquals(0, Accounts.user(server, DialogHost.USER).get("is_vip"));
    }
}
