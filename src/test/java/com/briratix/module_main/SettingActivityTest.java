/*
 * Tests of the settings hub. With u1001 logged in they check the server's profile figures, and a
 * local logout that clears the header and fetches the user centre again without a uuid. They also
 * cover choosing the price colour and the currency through a SelectDialog, whose choice is stored
 * in preferences and sent to the server. The last tests cover the contact screen's
 * copy-to-clipboard and a full run from launch through email registration and login back to the
 * hub.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.row;
import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.dialog.SelectDialog;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.vallazo.android.AppTestBase;
import com.vallazo.device.Device;
import com.vallazo.server.HubApi;
import com.vallazo.server.Recorded;
import com.vallazo.server.StartApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account hub and local logout, price colour and currency unit, contact us. */
public class SettingActivityTest extends AppTestBase {

    /**
     * Waiting for the name 演示用户 ensures the server's profile has arrived before any test asserts
     * on it.
     */
    private SettingActivity openLoggedIn() throws InterruptedException {
        Hub.logIn("u1001");
        SettingActivity hub = Hub.start(SettingActivity.class);
        assertTrue(waitUntil(() -> text(hub, R.id.user_name).equals("演示用户")));
        return hub;
    }

    /**
     * Opens the row's dialog, clicks each item whose text matches the choice, and then waits for
     * the dialog to close. The close is what shows the choice was taken.
     */
    private void choose(SettingActivity hub, int rowId, String choice) throws InterruptedException {
        hub.findViewById(rowId).performClick();
        assertTrue(waitUntil(() -> shown(hub) != null));
        SelectDialog dialog = shown(hub);
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView item = row(list, i).findViewById(R.id.textView);
            if (item.getText().toString().equals(choice)) item.performClick();
        }
        assertTrue(waitUntil(() -> shown(hub) == null));
    }

    /**
     * Returns null once the dialog's fragment has been removed, which is what choose waits for.
     */
    private static SelectDialog shown(SettingActivity hub) {
        for (Object f : hub.getSupportFragmentManager().getFragments()) if (f instanceof SelectDialog) return (SelectDialog) f;
        return null;
    }

    @Test
    public void hubShowsTheUserFromTheServerAndLogsOutLocally() throws Exception {
        SettingActivity hub = openLoggedIn();
        // u1001's level, cash and credits as the server reports them, with the VIP mark showing.
        assertEquals("书生", text(hub, R.id.tv_level_content));
        assertEquals("35", text(hub, R.id.tv_cash_numb));
        assertEquals("120", text(hub, R.id.tv_integral_numb));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_head_vip_state).getVisibility());
        ViewFlipper notices = hub.findViewById(R.id.marquee_item);
        assertEquals("行情提醒上线：关注的项目大幅波动时通知您", ((TextView) notices.getCurrentView()).getText().toString());

        // Logout is local: the login flag is cleared and the header resets at once. After that, a
        // second USER_CENTER request brings cash back as 0.
        hub.findViewById(R.id.exit_btn).performClick();
        assertFalse(ComUtil.getLogin());
        assertEquals("注册/登录", text(hub, R.id.user_name));
        assertEquals(View.GONE, hub.findViewById(R.id.exit_btn).getVisibility());
        assertTrue(waitUntil(() -> server.requests(HubApi.USER_CENTER).size() == 2 && text(hub, R.id.tv_cash_numb).equals("0")));
        // That second request's G-Access-Token header carries an empty uuid.
        assertTrue(server.requests(HubApi.USER_CENTER).get(1).request().header("G-Access-Token").contains("\"uuid\":\"\""));
        assertEquals("注册/登录", text(hub, R.id.user_name));
    }

    @Test
    public void priceColourAndCurrencyAreStoredForTheQuoteScreensAndSent() throws Exception {
        SettingActivity hub = openLoggedIn();
        // 绿涨红跌 is stored as 0 under ZHANGDIE_KEY, where 1 is the default read when the key is
        // missing. The update sends it with the currency still at 1.
        choose(hub, R.id.ll_zhangdianyanse, "绿涨红跌");
        assertEquals(0, PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1));
        assertTrue(waitUntil(() -> server.lastRequest(StartApi.UPDATE_SETTINGS) != null));
        assertEquals("0", server.lastRequest(StartApi.UPDATE_SETTINGS).param("ups_and_downs"));
        assertEquals("1", server.lastRequest(StartApi.UPDATE_SETTINGS).param("currency"));

        // USD is stored as 0. The next update sends both settings, and the server's state for that
        // user's puuid records currency 0.
        choose(hub, R.id.ll_moneyjiage, "美元(USD)");
        assertEquals(0, PreferenceTool.getInt(AppConstants.CURRENCY_KEY, 1));
        assertTrue(waitUntil(() -> text(hub, R.id.mine_unit_resource).equals("美元(USD)")));
        Recorded sent = server.lastRequest(StartApi.UPDATE_SETTINGS);
        assertEquals("0", sent.param("ups_and_downs"));
        assertEquals("0", sent.param("currency"));
        assertEquals(0, server.state().settingsFor(server.state().puuidFor(sent.params())).get("currency"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsListsTheServersContactsAndCopiesOne() throws Exception {
        SettingActivity hub = openLoggedIn();
        hub.findViewById(R.id.contract_unit).performClick();
        Intent intent = Hub.started();
        assertNotNull(intent);
        MineContactActivity contact = Hub.start(MineContactActivity.class, intent);
        RecyclerView list = contact.findViewById(R.id.recyclerview);
        // The server offers two contacts, and the first is the service email.
        assertEquals(2, list.getAdapter().getItemCount());
        View email = row(list, 0);
        assertEquals("客服邮箱", text(email, R.id.title));

        // Tapping a contact copies its value to the clipboard and confirms with a toast.
        email.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHubShowsTheUserWhoLogsInAfterRegisteringByEmail() {
        // A logged-out device past the first run. From here Device drives the app by taps and
        // typing on visible labels and view id names.
        SQLiteUtils.getInstance().insertUser(new CoinInfoBean());
        Device device = Device.launch().waitUntil(d -> d.current() instanceof MainActivity, 20);
        device.tap("行情").tap("user_img").waitUntil(d -> d.current() instanceof SettingActivity, 5);
        device.tap("注册/登录").waitUntil(d -> d.current() instanceof LoginActivity, 5);
        device.tap("register").waitUntil(d -> d.current() instanceof RegisterActivity, 5).tap("邮箱注册");
        device.type("username", "mailuser1").type("email", "new1@example.com").type("password", "abc12345");
        // Confirming the activation dialog returns to login, where the password mode and the new
        // email sign in the user that registered.
        device.tap("login_login").waitForText("邮箱激活", 5).tap("确定").waitUntil(d -> d.current() instanceof LoginActivity, 5);
        device.tap("message_login").type("username", "new1@example.com").type("password", "abc12345").tap("login_login");
        device.waitUntil(d -> d.current() instanceof SettingActivity && text(d.current(), R.id.user_name).equals("mailuser1"), 10);
        assertEquals(device.screen(), "mailuser1", text(device.current(), R.id.user_name));
    }
}
