/*
 * Exercises the account settings screen against the test server's account store. Each test opens
 * the screen as user u1001 and waits for the binding status to arrive. It taps a bind row, answers
 * the iOS-style confirm dialog through answer(), and then checks the server's user map, the
 * server's unbind requests, the toasts and the started intents. The phone change test goes on from
 * BindPhoneActivity to the code step BindThirdActivity, and it reads the SMS code from the server.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static com.briratix.module_main.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ligl.android.widget.iosdialog.IOSDialog;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Bind and unbind WeChat, bind or change the phone (BindPhoneActivity, then the code step BindThirdActivity). */
public class AccountSettingActivityTest extends AppTestBase {

    private AccountSettingActivity open() throws InterruptedException {
        Hub.logIn("u1001");
        // Tests that edit the server's user before calling open() rely on this order, because the
        // screen reads the binding status when it starts.
        AccountSettingActivity account = Hub.start(AccountSettingActivity.class);
        // each test's user has the phone or WeChat bound: opened once the binding status is in
        assertTrue(waitUntil(() -> (int) ReflectionHelpers.getField(account, "mobileBindStatus") + (int) ReflectionHelpers.getField(account, "weixinBindStatus") > 0));
        return account;
    }

    /** The shown confirm dialog's message; its button with that label is then tapped. */
    private static String answer(String button) throws InterruptedException {
        // The dialog is shown once the click has been handled, so the wait polls until an
        // IOSDialog is the latest dialog and is showing.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IOSDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        // The search starts from the decor view, so it covers the dialog's whole layout. If no
        // view has the label, tap stays null and the click throws.
        View tap = walk(d.getWindow().getDecorView(), button, texts);
        tap.performClick();
        return texts.toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals label. On the way, it appends
     * the text of every other non-Button TextView it passes. Only views visited before the match
     * are collected, so in answer() the message must come before the button in the view tree.
     */
    private static View walk(View v, String label, StringBuilder texts) {
        View found = null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            // Button extends TextView, so a button is matched here by its label.
            if (t.equals(label)) return v;
            if (!(v instanceof Button)) texts.append(t);
        }
        // The loop stops at the first child subtree that yields a match.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount() && found == null; i++) found = walk(((ViewGroup) v).getChildAt(i), label, texts);
        return found;
    }

    @Test
    public void bindsAndUnbindsWeChat() throws Exception {
        AccountSettingActivity account = open();
        assertEquals("13800001001", Hub.text(account, R.id.account_resource));
        account.findViewById(R.id.wechat_bind).performClick();
        // The user map is read from the server, so this proves that the bind request reached the
        // server. It is not only a change to the screen's state.
        assertTrue(waitUntil(() -> "weixin-user-1".equals(Accounts.user(server, "u1001").get("weixin"))));
        assertTrue(waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));

        account.findViewById(R.id.wechat_bind).performClick();
        assertEquals("是否解除微信账号绑定", answer("确定"));
        assertTrue(waitUntil(() -> !Accounts.user(server, "u1001").containsKey("weixin")));
        assertTrue(waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aCancelledUnbindIsNotSentWithTheNextConfirmedOne() throws Exception {
        AccountSettingActivity account = open();
        account.findViewById(R.id.wechat_bind).performClick();
        assertTrue(waitUntil(() -> (int) ReflectionHelpers.getField(account, "weixinBindStatus") == 1));
        // Binding Weibo as well gives the next step two bound accounts, one cancelled and one
        // confirmed.
        account.findViewById(R.id.weibo_bind).performClick();
        assertTrue(waitUntil(() -> (int) ReflectionHelpers.getField(account, "weiboBindStatus") == 1));

        account.findViewById(R.id.wechat_bind).performClick();
        // The WeChat unbind is cancelled here; the dialog message is ignored.
        answer("取消");
        account.findViewById(R.id.weibo_bind).performClick();
        assertEquals("是否解除微博账号绑定", answer("确定"));
        assertTrue(waitUntil(() -> (int) ReflectionHelpers.getField(account, "weiboBindStatus") == 0));
        // The server must have received exactly one unbind request, with type "weibo". A cancelled
        // WeChat unbind must not be sent along with the later confirmed one.
        assertEquals(List.of("weibo"), server.requests(AccountApi.UNBIND).stream().map(r -> r.param("type")).collect(Collectors.toList()));
        assertEquals("weixin-user-1", Accounts.user(server, "u1001").get("weixin"));
    }

    @Test
    public void theOnlyLoginMethodAsksForAPhoneFirst() throws Exception {
        Map<String, Object> user = Accounts.user(server, "u1001");
        // After removing the phone and the email, WeChat is the only login method left for this
        // user.
        user.remove("phone");
        user.remove("email");
        user.put("weixin", "weixin-user-1");
        AccountSettingActivity account = open();
        account.findViewById(R.id.wechat_bind).performClick();
        // Confirming this dialog sends the user to bind a phone instead of unbinding.
        assertEquals("解除绑定微信号将退出账号，请先绑定手机号", answer("确定"));
        Intent next = Hub.started();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mobile", next.getStringExtra("type"));
        assertEquals("weixin-user-1", user.get("weixin"));
        // No unbind request reached the server, so WeChat stays bound.
        assertNull(server.lastRequest(AccountApi.UNBIND));
    }

    @Test
    public void changesThePhoneWithACodeSentToTheNewNumber() throws Exception {
        AccountSettingActivity account = open();
        account.findViewById(R.id.account_layout).performClick();
        Intent next = Hub.started();
        // Tapping the account row while a phone is bound asks for BindPhoneActivity in update
        // mode. The same intent then starts that screen, so its extras carry over.
        assertEquals(1, next.getIntExtra("isUpdate", 0));
        BindPhoneActivity phone = Hub.start(BindPhoneActivity.class, next);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.binded_layout).getVisibility());

        type(phone, R.id.phone_num, "13800002001");
        phone.findViewById(R.id.login_btn).performClick();
        // 13800002001 is already bound to another account, so confirming the dialog must start
        // nothing.
        assertEquals("该手机号已被其他账号绑定", answer("确定"));
        assertNull("confirming a number of another account goes nowhere", Hub.started());

        type(phone, R.id.phone_num, "13900000002");
        phone.findViewById(R.id.login_btn).performClick();
        // A one-element array lets the lambda keep the intent it polled, because lambdas capture
        // only effectively final locals.
        Intent[] step = new Intent[1];
        assertTrue(waitUntil(() -> (step[0] = Hub.started()) != null));
        BindThirdActivity code = Hub.start(BindThirdActivity.class, step[0]);
        // The test waits until the server has issued a code for the new number; the code is then
        // typed back.
        assertTrue(waitUntil(() -> AccountApi.code(server, "13900000002", "0") != null));
        type(code, R.id.code, AccountApi.code(server, "13900000002", "0"));
        type(code, R.id.phone_password, "wrong123");
        code.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(() -> server.lastRequest(AccountApi.BIND) != null));
        // The condition never holds, so this only runs the looper for half a second. That gives
        // the reply to the wrong password time to act before the screen is checked.
        DialogHost.waitUntil(() -> false, 0.5);
        assertFalse("a wrong password keeps the code step", code.isFinishing());

        // A new code is requested, and it is read again from the server before the second attempt.
        code.findViewById(R.id.get_code).performClick();
        assertTrue(waitUntil(() -> AccountApi.code(server, "13900000002", "0") != null));
        type(code, R.id.code, AccountApi.code(server, "13900000002", "0"));
        type(code, R.id.phone_password, "demo1234");
        code.findViewById(R.id.login_login).performClick();
        // A successful bind closes both the code step and the phone screen.
        assertTrue(waitUntil(() -> code.isFinishing() && phone.isFinishing()));
        assertEquals("13900000002", Accounts.user(server, "u1001").get("phone"));
        assertTrue("the settings show the new phone", waitUntil(() -> "13900000002".equals(Hub.text(account, R.id.account_resource))));
    }
}
