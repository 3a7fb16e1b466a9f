/*
 * Redeems exchange codes through redeem(), which opens a new screen each time, types a code and
 * taps redeem. The tests then check the toast and the server's user and code records.
 */
package com.briratix.module_membership;

import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.briratix.module_membership.activity.UseExchangeCodeActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.MembershipApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Redeem an exchange code: a good code grants the membership; a used or unknown one shows the server's message. */
public class UseExchangeCodeActivityTest extends AppTestBase {

    /** Types the code on a newly opened screen and taps redeem. */
    private void redeem(String code) {
        UseExchangeCodeActivity screen = Robolectric.buildActivity(UseExchangeCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_member)).setText(code);
        // Clearing toasts before the click keeps a toast from an earlier attempt from satisfying
        // the next check.
        ShadowToast.reset();
        screen.findViewById(R.id.login_login).performClick();
    }

    @After
    public void freshBus() {
        Member.newEventBus();
    }

    @Test
    public void aGoodCodeGrantsTheMembership() throws Exception {
        DialogHost.logIn();
        redeem("VIPYEAR001");
        // VIPYEAR001 grants twelve months from today, and the toast shows that date in ISO form.
        String end = LocalDate.now().plusMonths(12).toString();
        assertTrue(waitUntil(() -> ("兑换成功，会员有效期至" + end).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, Accounts.user(server, DialogHost.USER).get("is_vip"));
        // The server's code entry at index 1 records the user who redeemed it.
        assertEquals(DialogHost.USER, MembershipApi.store(server).codes.get(1).get("used_by"));
    }

    @Test
    public void aUsedUnknownOrEmptyCodeIsRefused() throws Exception {
        DialogHost.logIn();
        redeem("");
        // An empty code is refused on the device with an immediate toast, so no polling is needed.
        assertEquals("请输入正确的兑换码!", ShadowToast.getTextOfLatestToast());
        redeem("VIPUSED001");
        assertTrue(waitUntil(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast())));
        redeem("NOSUCHCODE");
        assertTrue(waitUntil(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast())));
        // None of the three refused codes gave the user membership.
        assertEquals(0, Accounts.user(server, DialogHost.USER).get("is_vip"));
    }
}
