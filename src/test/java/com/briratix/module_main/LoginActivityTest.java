/*
 * Tests of the login screen's phone-and-code, password and WeChat paths, including the bind-phone
 * screens WeChat leads to. Heard collects what EventBus delivers. open() seeds one unchecked
 * CoinInfoBean row, and row() reads that row back to see whether a login checked it and stored the
 * user's uuid. failure() reads the error text of a showing RegisterDialog, which is where the
 * server's refusals appear. PrivacyActivityTest and RegisterActivityTest reuse open, openRegister
 * and row.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.NoticeLoginSuccess;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.view.dialog.RegisterDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Phone + SMS code, username/email + password, WeChat sign-in and the bind-phone step it leads to. */
public class LoginActivityTest extends AppTestBase {

    /** What the rest of the app hears. */
    public static class Heard {
        /**
         * Events are kept in arrival order: the message of each BaseEventBean and each
         * NoticeLoginSuccess itself, so a test can check both what was sent and what came last.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(BaseEventBean e) { events.add(e.getmMsg()); }

        @Subscribe
        public void on(NoticeLoginSuccess e) { events.add(e); }
    }

    /** The login screen of a device that has been through the first run (one unchecked row). */
    static LoginActivity open() {
        // row() reads index 0, so the tests rely on this being the only stored row, with isChecked
        // false until a login succeeds.
        SQLiteUtils.getInstance().insertUser(new CoinInfoBean());
        return Hub.start(LoginActivity.class);
    }

    /** The registration screen, opened from the login screen's register link. */
    static RegisterActivity openRegister() {
        open().findViewById(R.id.register).performClick();
        // The intent the register link fired is checked for its target before RegisterActivity is
        // started from it.
        Intent route = Hub.started();
        assertEquals(RegisterActivity.class.getName(), route.getComponent().getClassName());
        return Hub.start(RegisterActivity.class, route);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Throws if the table is empty. The callers here run after open() has inserted its row.
     */
    static CoinInfoBean row() {
        return SQLiteUtils.getInstance().getAllUsers().get(0);
    }

    /**
     * Returns null unless the latest dialog is a RegisterDialog that is still showing, so
     * waitUntil(failure() != null) waits for the server's reply. A dismissed dialog reads as null.
     */
    static String failure() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof RegisterDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.content)).getText().toString() : null;
    }

    @Test
    public void phoneAndSmsCodeLogInStoresTheUserAndTellsTheApp() throws Exception {
        Heard heard = new Heard();
        // Registered before the screen opens so events sent during login are caught, and
        // unregistered at the end so later tests do not add to this list.
        EventBus.getDefault().register(heard);
        LoginActivity login = open();
        type(login, R.id.username, "13800001001");
        login.findViewById(R.id.get_verify).performClick();
        // The code is read back from the server's store for this phone with type "0", which is the
        // type login codes use here.
        assertTrue(waitUntil(() -> AccountApi.code(server, "13800001001", "0") != null));
        assertFalse("no second code while counting down", login.findViewById(R.id.get_verify).isEnabled());

        // Typing the server's own code means only a correct code is tested on this path.
        type(login, R.id.password, AccountApi.code(server, "13800001001", "0"));
        login.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(row().isChecked());
        assertEquals("u1001", row().getCoinUuid());
        // The app must post CODE_LOGIN_SUCCESS at some point, and NoticeLoginSuccess must be the
        // last event heard.
        assertTrue(heard.events.contains(AppConstants.CODE_LOGIN_SUCCESS));
        assertTrue(heard.events.get(heard.events.size() - 1) instanceof NoticeLoginSuccess);
        EventBus.getDefault().unregister(heard);
    }

    @Test
    public void aWrongCodeShowsTheFailureDialogAndBadInputIsNotSent() throws Exception {
        LoginActivity login = open();
        // "abc" fails the local phone check, and an empty code fails before sending, so neither
        // tap may produce a SEND_CODE request.
        type(login, R.id.username, "abc");
        login.findViewById(R.id.get_verify).performClick();
        assertEquals("请您输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_login).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(AccountApi.SEND_CODE));

        type(login, R.id.username, "13800001001");
        // A well-formed but wrong code does reach the server. Its refusal appears in the dialog,
        // and the screen stays open with the row unchecked.
        type(login, R.id.password, "000000");
        login.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(() -> failure() != null));
        assertEquals("验证码错误", failure());
        assertFalse(login.isFinishing());
        assertFalse(row().isChecked());
    }

    @Test
    public void usernameOrEmailAndPasswordLogIn() throws Exception {
        LoginActivity login = open();
        // The tap switches to password mode, and the same link then reads 快捷登录 as the way back.
        login.findViewById(R.id.message_login).performClick();
        assertEquals("快捷登录", ((TextView) login.findViewById(R.id.message_login)).getText().toString());
        type(login, R.id.username, "demo");
        login.findViewById(R.id.login_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong123");
        login.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(() -> failure() != null));
        assertEquals("密码错误", failure());
        // Dismissing the dialog makes failure() return null again.
        ShadowDialog.getLatestDialog().dismiss();

        // The email address resolves to the same account as the phone did, u1001.
        type(login, R.id.username, "demo@example.com");
        type(login, R.id.password, "demo1234");
        login.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("u1001", row().getCoinUuid());
    }

    @Test
    public void weChatSignInLeadsToBindingAPhoneAndThenLogsIn() throws Exception {
        LoginActivity login = open();
        // A WeChat account the server has not seen yet still finishes the login screen, but with a
        // prompt to bind. The row stays unchecked.
        login.findViewById(R.id.login_weichat).performClick();
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("授权成功，请绑定信息", ShadowToast.getTextOfLatestToast());
        assertFalse(row().isChecked());

        Intent next = Hub.started();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity phone = Hub.start(BindPhoneActivity.class, next);
        type(phone, R.id.phone_num, "13900000009");
        phone.findViewById(R.id.login_btn).performClick();
        // The one-element array lets the lambda keep the intent it found while polling.
        Intent[] third = new Intent[1];
        assertTrue(waitUntil(() -> (third[0] = Hub.started()) != null));
        assertEquals("13900000009", third[0].getStringExtra("phone_num"));

        BindThirdActivity code = Hub.start(BindThirdActivity.class, third[0]);
        // The wait happens without any tap, so the bind screen asks for a type "0" code for the
        // passed phone when it starts.
        assertTrue(waitUntil(() -> AccountApi.code(server, "13900000009", "0") != null));
        type(code, R.id.code, AccountApi.code(server, "13900000009", "0"));
        type(code, R.id.phone_password, "pass1234");
        code.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(code::isFinishing));
        // Binding created a server account that can be found by this phone and has the WeChat id
        // attached.
        Map<String, Object> user = Accounts.byLogin(server, "13900000009");
        assertNotNull(user);
        assertEquals("weixin-user-1", user.get("weixin"));

        // A second WeChat sign-in now finds the bound account and logs in at once, storing that
        // account's uuid.
        LoginActivity again = Hub.start(LoginActivity.class);
        again.findViewById(R.id.login_weichat).performClick();
        assertTrue(waitUntil(again::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.get("user_uuid"), row().getCoinUuid());
    }
}
