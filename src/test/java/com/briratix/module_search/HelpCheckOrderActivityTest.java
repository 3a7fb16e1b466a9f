/*
 * Opens single help-check orders by id as user u1001 and checks the detail screen for each state.
 * It then cancels an unpaid order and follows its publish-again button. Every open waits for the
 * server's detail request and the formatted order number before the screen is read. A cancel is
 * checked in the toast, the server's order store and the user's cash.
 */
package com.briratix.module_search;

import static com.briratix.module_search.HelpCheck.next;
import static com.briratix.module_search.HelpCheck.screen;
import static com.briratix.module_search.HelpCheck.tap;
import static com.briratix.module_search.HelpCheck.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briratix.module_search.activity.HelpCheckOrderActivity;
import com.briratix.module_search.activity.HelpCheckTypeActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.HelpCheckApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An order's detail: in review, rejected with its reason, unpaid; cancel and publish again. */
public class HelpCheckOrderActivityTest extends AppTestBase {

    /**
     * The order number is "HC" followed by the id padded to eight digits, so id 101 shows as
     * HC00000101. Waiting for this as well as the request means the response has been drawn.
     */
    private HelpCheckOrderActivity open(int id) throws Exception {
        HelpCheck.logIn("u1001");
        HelpCheckOrderActivity order = HelpCheck.start(HelpCheckOrderActivity.class, HelpCheck.intent(HelpCheckOrderActivity.class).putExtra("order_id", id));
        assertTrue(waitUntil(() -> server.lastRequest(HelpCheckApi.DETAIL) != null && screen(order).contains("HC"  + String.format("%08d", id))));
        return order;
    }

    @Test
    public void anOrderShowsItsStateAndItsReasonWhenRejected() throws Exception {
        String review = screen(open(101));
        assertTrue(review, review.contains("审核中") && review.contains("Filecoin") && review.contains("项目团队、融资情况") && review.contains("自动分配"));
        // An order in review offers no pay button, unlike the unpaid order 103 below.
        assertFalse(review.contains("去支付"));
        String rejected = screen(open(102));
        assertTrue(rejected, rejected.contains("审核未通过") && rejected.contains("描述含联系方式，请修改后重新提交"));
        String unpaid = screen(open(103));
        assertTrue(unpaid, unpaid.contains("待支付") && unpaid.contains("去支付") && unpaid.contains("现金"));
    }

    @Test
    public void cancellingAnUnpaidOrderOffersToPublishAgain() throws Exception {
        HelpCheckOrderActivity order = open(103);
        order.findViewById(R.id.tv_order_cancel).performClick();
        tap(order, "确定");
        assertTrue(waitUntil(() -> "成功取消该订单!".equals(ShadowToast.getTextOfLatestToast())));
        // Cancelling sets the stored order's type to 4 and leaves u1001's cash at 35.50, in the
        // string form the account stores.
        assertEquals(4, HelpCheckApi.store(server).order(103).get("type"));
        assertEquals("35.50", Accounts.user(server, "u1001").get("cash"));
        tap(order, "重新发布");
        HelpCheckTypeActivity type = next(HelpCheckTypeActivity.class);
        // The publish-again button starts the type screen flagged as coming from an order.
        assertTrue(type.getIntent().getBooleanExtra("is_order", false));

        HelpCheckOrderActivity other = HelpCheck.start(HelpCheckOrderActivity.class, HelpCheck.intent(HelpCheckOrderActivity.class).putExtra("order_id", 110));
        // The count includes the request made for order 103, so a count of two means this screen
        // has fetched its own detail before its text is checked.
        assertTrue(waitUntil(() -> server.requests(HelpCheckApi.DETAIL).size() == 2));
        assertFalse(screen(other).contains("Solana"));
    }
}
