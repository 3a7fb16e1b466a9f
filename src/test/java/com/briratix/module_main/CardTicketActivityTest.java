/*
 * Tests the coupon screen against the hub's coupon store. With type 1, it lists all three of the
 * user's coupons; using the VIP trial card changes the server user's VIP flag and end date. With
 * type 2 and is_member_in, it offers only the single usable money coupon. Tapping use then posts a
 * ClickCardTicketValue on EventBus and finishes the screen with result code 1.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.row;
import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlavio.lib_common.bean.event.ClickCardTicketValue;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.HubApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** My coupons: all of them from the hub, a VIP card used on the spot; from a purchase only usable money coupons. */
public class CardTicketActivityTest extends AppTestBase {

    public static class Chosen {
        final List<ClickCardTicketValue> values = new ArrayList<>();

        @Subscribe
        public void onEvent(ClickCardTicketValue value) {
            values.add(value);
        }
    }

    /**
     * Logs in, starts the screen with the given intent and waits until the adapter holds exactly
     * count rows. The wait is needed because the list fills in only after the server replies.
     */
    private RecyclerView open(Intent intent, int count) throws InterruptedException {
        Hub.logIn("u1001");
        CardTicketActivity cards = Hub.start(CardTicketActivity.class, intent);
        RecyclerView rows = cards.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == count));
        return rows;
    }

    @Test
    public void listsTheUsersCouponsAndUsesAVipCard() throws Exception {
        RecyclerView rows = open(new Intent(RuntimeEnvironment.getApplication(), CardTicketActivity.class).putExtra("type", 1), 3);
        View card = row(rows, 1);
        assertEquals("会员体验卡", text(card, R.id.tv_title));
        assertEquals("7天", text(card, R.id.tv_use_time));
        // The third coupon has no use button, so only some coupon kinds can be used from the list.
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.tv_login_use).getVisibility());

        card.findViewById(R.id.tv_login_use).performClick();
        assertTrue(waitUntil(() -> "使用成功，会员有效期增加7天".equals(ShadowToast.getTextOfLatestToast())));
        // Index 1 in the store is the card that was just used; the test expects its is_use to read
        // 0.
        assertEquals(0, HubApi.store(server).coupons.get(1).get("is_use"));
        assertEquals(1, Accounts.user(server, "u1001").get("is_vip"));
        // The end date is compared as an ISO string, today plus seven days; for example,
        // 2024-05-21 becomes "2024-05-28".
        assertEquals(LocalDate.now().plusDays(7).toString(), Accounts.user(server, "u1001").get("vip_end_time"));
    }

    @Test
    public void fromAPurchaseOnlyUsableMoneyCouponsAreOfferedAndTheChoiceGoesBack() throws Exception {
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        RecyclerView rows = open(new Intent(RuntimeEnvironment.getApplication(), CardTicketActivity.class)
                .putExtra("type", 2).putExtra("is_member_in", true), 1);
        // The list's context is the activity itself, which the later finish and result checks
        // need.
        CardTicketActivity cards = (CardTicketActivity) rows.getContext();
        assertEquals("10元", text(row(rows, 0), R.id.tv_use_time));

        row(rows, 0).findViewById(R.id.tv_login_use).performClick();
        // @Subscribe defaults to the posting thread, so the event is delivered during the click,
        // and unregistering right after loses nothing.
        EventBus.getDefault().unregister(chosen);
        assertEquals(1, chosen.values.size());
        assertEquals(1, chosen.values.get(0).getId());
        assertEquals(10, chosen.values.get(0).getNumb());
        assertTrue(cards.isFinishing());
        // Result code 1 is the value the purchase screen is expected to receive back.
        assertEquals(1, shadowOf(cards).getResultCode());
    }
}
