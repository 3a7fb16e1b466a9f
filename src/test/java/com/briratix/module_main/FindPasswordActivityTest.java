/*
 * Tests the change-password flow (type 1) on FindPasswordActivity. It requests an SMS code, which
 * the test reads back from the server. The test first tries mismatched passwords, then a password
 * that is too short; both are rejected on the device without a server request. Then it submits a
 * valid password and checks that the server stored it and that LoginActivity started.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static com.briratix.module_main.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallazo.android.AppTestBase;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Change the password with an SMS code (type 1), then log in again. */
public class FindPasswordActivityTest extends AppTestBase {

    @Test
    public void changesThePasswordWithTheSmsCodeAndGoesToLogIn() throws Exception {
        // The extra "type" 1 puts the screen into password-change mode, which the title check
        // confirms.
        FindPasswordActivity screen = Hub.start(FindPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class).putExtra("type", 1));
        assertEquals("修改密码", Hub.text(screen, R.id.toolbar_title));
        type(screen, R.id.phone_num, "13800001001");
        screen.findViewById(R.id.get_code).performClick();
        // The code is polled, because the request runs off the main thread.
        assertTrue(waitUntil(() -> AccountApi.code(server, "13800001001", "0") != null));
        type(screen, R.id.code, AccountApi.code(server, "13800001001", "0"));
        type(screen, R.id.password, "newpass99");
        type(screen, R.id.confir_password, "newpass98");
        screen.findViewById(R.id.login_login).performClick();
        // The match check runs before any request is sent.
        assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Both fields now hold "newpass", which is only seven characters, so the check that fails
        // next is the 8-20 length and format rule.
        type(screen, R.id.confir_password, "newpass");
        type(screen, R.id.password, "newpass");
        screen.findViewById(R.id.login_login).performClick();
        assertEquals("请输入8-20位数字和字母组合", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt reached the server.
        assertNull(server.lastRequest(AccountApi.UPDATE_PASSWORD));

        type(screen, R.id.password, "newpass99");
        type(screen, R.id.confir_password, "newpass99");
        screen.findViewById(R.id.login_login).performClick();
        // Success finishes the screen, so the toast and the server are checked only after that.
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass99", Accounts.user(server, "u1001").get("password"));
        // The next started activity is the login screen, so the user must log in again with the
        // new password.
        assertEquals(LoginActivity.class.getName(), Hub.started().getComponent().getClassName());
    }
}
