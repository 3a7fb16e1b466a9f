/*
 * Tests the cash screen in three cases: bind, withdraw, and unbind. All three use open(), which
 * starts the screen with type 2 and an int balance, then waits until the server-loaded balance and
 * the expected button label are both shown. The button's label follows the server state: "立即绑定"
 * when no Alipay account is stored, "提现" when one is bound with a balance, and "解除绑定" when one is
 * bound with a "0.00" balance. dialogText reads the description text of the most recent dialog.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.HubApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Cash: bind Alipay through its authorisation, withdraw (refused above the balance), unbind. */
public class UserBalanceIntegralActivityTest extends AppTestBase {

    /** Opened once the balance (shown as a decimal, over the layout's "0") and the bind state are in. */
    private UserBalanceIntegralActivity open(int numb, String button) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBalanceIntegralActivity.class).putExtra("type", 2).putExtra("numb", numb);
        UserBalanceIntegralActivity cash = Hub.start(UserBalanceIntegralActivity.class, intent);
        // Both conditions are needed: the text differing from the layout's "0" shows the balance
        // arrived, and the label shows the bind state did.
        assertTrue(waitUntil(() -> !text(cash, R.id.tv_numb).equals("0") && text(cash, R.id.tv_bind_alipay).equals(button)));
        return cash;
    }

    private static String dialogText() {
        // Reads tv_dialog_des from the latest dialog's decor view; with no dialog shown,
        // getLatestDialog is null and this throws.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_des);
    }

    @Test
    public void bindingAlipayUsesTheAuthorisationAndOffersAWithdrawal() throws Exception {
        Hub.logIn("u1001");
        // The extra says 35, but the screen shows 35.5, so the displayed value comes from the
        // server, not from the extra.
        UserBalanceIntegralActivity cash = open(35, "立即绑定");
        assertEquals("35.5", text(cash, R.id.tv_numb));
        cash.findViewById(R.id.tv_bind_alipay).performClick();
        // In the bind dialog, the confirm button has the id "login".
        ShadowDialog.getLatestDialog().findViewById(R.id.login).performClick();

        assertTrue(waitUntil(() -> text(cash, R.id.tv_bind_alipay).equals("提现")));
        assertTrue(HubApi.store(server).alipay.containsKey("u1001"));
        // The authorisation string sent to the server contains an auth_code beginning with "AC".
        assertTrue(server.lastRequest(HubApi.AUTHORIZE).param("infoStr").contains("auth_code=AC"));
        assertEquals("已绑定支付宝账号，以后收到的钱会自动转入此支付宝账户", dialogText());
    }

    @Test
    public void withdrawingTakesTheBalanceAndMoreThanTheBalanceIsRefused() throws Exception {
        Hub.logIn("u1001");
        // Storing an Alipay id for the user on the server beforehand makes the button read "提现".
        HubApi.store(server).alipay.put("u1001", "2088001");
        UserBalanceIntegralActivity cash = open(35, "提现");
        cash.findViewById(R.id.tv_bind_alipay).performClick();
        // The confirmation dialog appears only after the withdraw request returns, so it is
        // polled.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("提现申请已提交，余额将在3个工作日内结算至您的支付宝账户", dialogText());
        // A withdrawal of 35.50 zeroes the server balance and appends a bill of "-35.50" as the
        // last entry.
        assertEquals("0.00", Accounts.user(server, "u1001").get("cash"));
        // The bill count is saved so the refused second withdrawal can be shown to add none.
        int bills = HubApi.store(server).bills.size();
        assertEquals("-35.50", HubApi.store(server).bills.get(bills - 1).get("integral"));

        Dialog confirmation = ShadowDialog.getLatestDialog();
        // Dismissing it lets a dialog from the second attempt be told apart from this one.
        confirmation.dismiss();
        UserBalanceIntegralActivity again = open(35, "提现");
        again.findViewById(R.id.tv_bind_alipay).performClick();
        assertTrue(waitUntil(() -> server.requests(HubApi.WITHDRAW).size() == 2));
        // The condition is never true, so this just waits out its time limit, giving a late dialog
        // time to appear.
        DialogHost.waitUntil(() -> false, 1);
        // Passes if the latest dialog is still the dismissed confirmation or is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != confirmation && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(bills, HubApi.store(server).bills.size());
    }

    @Test
    public void unbindingWithNoBalanceReturnsToTheBindButton() throws Exception {
        Hub.logIn("u1001");
        HubApi.store(server).alipay.put("u1001", "2088001");
        // With the account bound and the balance at "0.00", the button offers unbinding.
        Accounts.user(server, "u1001").put("cash", "0.00");
        UserBalanceIntegralActivity cash = open(0, "解除绑定");
        cash.findViewById(R.id.tv_bind_alipay).performClick();
        assertEquals("解除绑定支付宝", dialogText());
        // Confirming sends the unbind; once it is done, the label returns to "立即绑定" and the server
        // forgets the Alipay id.
        ShadowDialog.getLatestDialog().findViewById(R.id.login).performClick();
        assertTrue(waitUntil(() -> text(cash, R.id.tv_bind_alipay).equals("立即绑定")));
        assertFalse(HubApi.store(server).alipay.containsKey("u1001"));
    }
}
