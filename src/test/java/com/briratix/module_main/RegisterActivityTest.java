/*
 * Tests of the register screen's phone and email tabs, reached through the login screen's register
 * link. page finds a tab's view by fragment class, and fill types a username, a contact and a
 * password into whichever tab it gets. The phone tests cover the local password and username
 * checks, the server's refusals and a full registration. The email test checks that the account is
 * created inactive and that confirming the dialog leads to the login screen.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_main.fragment.EmailRegisterFragment;
import com.briratix.module_main.fragment.PhoneRegisterFragment;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.view.dialog.RegisterDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Register by phone (and the password rule), register by email. */
public class RegisterActivityTest extends AppTestBase {

    /**
     * Only fragments already in the manager are searched. If the tab is missing, the test fails
     * with an AssertionError naming that class.
     */
    private static View page(RegisterActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f.getView();
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Only the email tab has R.id.email, so its presence decides whether the contact goes into
     * email or phone_num.
     */
    private static void fill(View page, String username, String contact, String password) {
        ((EditText) page.findViewById(R.id.username)).setText(username);
        ((EditText) page.findViewById(page.findViewById(R.id.email) != null ? R.id.email : R.id.phone_num)).setText(contact);
        ((EditText) page.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void registerByPhoneWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        RegisterActivity register = LoginActivityTest.openRegister();
        View phone = page(register, PhoneRegisterFragment.class);
        fill(phone, "newbie", "13900000001", "abc12345");
        phone.findViewById(R.id.get_code).performClick();
        // Registration codes are stored under type "1", while login codes use "0".
        assertTrue(waitUntil(() -> AccountApi.code(server, "13900000001", "1") != null));
        ((EditText) phone.findViewById(R.id.code)).setText(AccountApi.code(server, "13900000001", "1"));
        phone.findViewById(R.id.login_login).performClick();

        assertTrue(waitUntil(register::isFinishing));
        Map<String, Object> user = Accounts.byLogin(server, "newbie");
        assertEquals("13900000001", user.get("phone"));
        // The new account is also logged in locally: the single row is checked and holds its uuid
        // and name.
        assertEquals(user.get("user_uuid"), LoginActivityTest.row().getCoinUuid());
        assertTrue(LoginActivityTest.row().isChecked());
        assertEquals("newbie", LoginActivityTest.row().getName());
    }

    @Test
    public void thePasswordRuleAndTheServerChecksKeepTheFormOpen() throws Exception {
        RegisterActivity register = LoginActivityTest.openRegister();
        View phone = page(register, PhoneRegisterFragment.class);
        ((EditText) phone.findViewById(R.id.code)).setText("123456");
        // Each of these breaks the 8-20 letters-and-digits rule: digits only, letters only, seven
        // characters, and an underscore.
        for (String bad : new String[] {"12345678", "abcdefgh", "abc1234", "abc_12345"}) {
            fill(phone, "newbie", "13900000001", bad);
            phone.findViewById(R.id.login_login).performClick();
            assertEquals(bad, "请输入8-20位数字和字母组合", ShadowToast.getTextOfLatestToast());
        }
        // The password is valid but the username is empty. None of these attempts may send a
        // REGISTER request.
        fill(phone, "", "13900000001", "abc12345");
        phone.findViewById(R.id.login_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(AccountApi.REGISTER));

        // 13800001001 already belongs to u1001, so the server refuses to send a code and the
        // screen shows it in a toast.
        fill(phone, "newbie", "13800001001", "abc12345");
        phone.findViewById(R.id.get_code).performClick();
        assertTrue(waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));

        fill(phone, "newbie", "13900000001", "abc12345");
        phone.findViewById(R.id.login_login).performClick();
        assertTrue(waitUntil(() -> server.lastRequest(AccountApi.REGISTER) != null));
        // The condition is never true, so this only waits one period, giving the REGISTER reply
        // time to be handled before the form is checked.
        DialogHost.waitUntil(() -> false, 1);
        assertFalse("a wrong code registers nobody", register.isFinishing());
        // 123456 was never issued by the server, so no account named newbie exists.
        assertNull(Accounts.byLogin(server, "newbie"));
    }

    @Test
    public void registerByEmailAsksToActivateTheAccount() throws Exception {
        RegisterActivity register = LoginActivityTest.openRegister();
        View email = page(register, EmailRegisterFragment.class);
        fill(email, "mailer", "mailer@example.com", "abc12345");
        email.findViewById(R.id.login_login).performClick();

        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("邮箱激活", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("mailer@example.com"));
        assertFalse(register.isFinishing());
        // The account exists but stays inactive, with email_active 0, until it is activated.
        assertEquals(0, Accounts.byLogin(server, "mailer@example.com").get("email_active"));
        // Confirming opens the login screen and finishes the register screen.
        dialog.findViewById(R.id.comfir).performClick();
        assertEquals("the confirm opens the login screen", LoginActivity.class.getName(), Hub.started().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
