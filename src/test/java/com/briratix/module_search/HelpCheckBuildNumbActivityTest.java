/*
 * Walks the help-check request builder from the type screen through name and description, item
 * choice and reward, to submission. A cash request is also taken through payment. Each screen is
 * reached with HelpCheck.next, which waits for the intent the previous screen started and launches
 * that activity. Taps go by shown text through HelpCheck.tap. Results are checked in
 * HelpCheckApi's order store and in the Accounts credits. Payment uses PayTask.answerPaidForTests
 * to choose paid or unpaid, and it is reset to unpaid after every test.
 */
package com.briratix.module_search;

import static com.briratix.module_search.HelpCheck.next;
import static com.briratix.module_search.HelpCheck.screen;
import static com.briratix.module_search.HelpCheck.tap;
import static com.briratix.module_search.HelpCheck.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.briratix.module_main.IntegralCenterActivity;
import com.briratix.module_search.activity.HelpCheckBuildActivity;
import com.briratix.module_search.activity.HelpCheckBuildNumbActivity;
import com.briratix.module_search.activity.HelpCheckBuildSelectActivity;
import com.briratix.module_search.activity.HelpCheckMyInfoActivity;
import com.briratix.module_search.activity.HelpCheckOrderActivity;
import com.briratix.module_search.activity.HelpCheckPayStateActivity;
import com.briratix.module_search.activity.HelpCheckPayWayActivity;
import com.briratix.module_search.activity.HelpCheckTypeActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.HelpCheckApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Create a help-check request (points or cash), pay a cash request with Alipay. */
public class HelpCheckBuildNumbActivityTest extends AppTestBase {

    /**
     * Puts the payment answer back to unpaid, so a test that set it paid does not affect the next
     * one.
     */
    @After
    public void unpaid() {
        PayTask.answerPaidForTests(false);
    }

    /** Type → name and description → items → the reward screen, filled from the server. */
    private HelpCheckBuildNumbActivity newRequest(String name, String des) throws Exception {
        // Logs in "u1001" locally; the server's account of the same id holds the credits checked
        // below.
        HelpCheck.logIn("u1001");
        HelpCheckTypeActivity type = HelpCheck.start(HelpCheckTypeActivity.class, HelpCheck.intent(HelpCheckTypeActivity.class));
        tap(type, "查项目");
        HelpCheckBuildActivity build = next(HelpCheckBuildActivity.class);
        ((EditText) build.findViewById(R.id.et_company)).setText(name);
        ((EditText) build.findViewById(R.id.et_des)).setText(des);
        build.findViewById(R.id.login_login).performClick();
        HelpCheckBuildSelectActivity select = next(HelpCheckBuildSelectActivity.class);
        // Waits until the item list has loaded, since it comes from the server.
        assertTrue(waitUntil(() -> screen(select).contains("融资情况")));
        tap(select, "项目团队");
        tap(select, "融资情况");
        RecyclerView list = select.findViewById(R.id.recyclerview);
        // Scrolls to the last item so the "下一步" button is laid out and shown; tap only finds shown
        // views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> screen(select).contains("下一步"));
        tap(select, "下一步");
        HelpCheckBuildNumbActivity numb = next(HelpCheckBuildNumbActivity.class);
        // The reward screen is ready once the chosen items are listed and the reward field shows
        // the default of 50.
        assertTrue(waitUntil(() -> screen(numb).contains("项目团队") && "50".equals(((EditText) numb.findViewById(R.id.et_numbs)).getText().toString())));
        return numb;
    }

    /**
     * Linear search of the server's orders by title; returns null when none matches.
     */
    private Map<String, Object> order(String title) {
        for (Map<String, Object> o : HelpCheckApi.store(server).orders) if (title.equals(o.get("title"))) return o;
        return null;
    }

    @Test
    public void aPointsRequestGoesToReviewAndLandsInMyRequests() throws Exception {
        HelpCheckBuildNumbActivity numb = newRequest("Polkadot", "平行链拍卖进度");
        // The reward of 50 split over the two chosen items gives 25 each, as the split map below
        // also records.
        assertTrue(screen(numb).contains("25"));
        tap(numb, "提交");
        HelpCheckMyInfoActivity mine = next(HelpCheckMyInfoActivity.class);
        assertTrue(waitUntil(() -> screen(mine).contains("Polkadot")));
        assertTrue(screen(mine).contains("审核中"));
        Map<String, Object> o = order("Polkadot");
        assertEquals(List.of(11, 12), o.get("items"));
        assertEquals("50", o.get("reward_quota"));
        assertEquals(Map.of("11", "25", "12", "25"), o.get("split"));
        // Submitting takes the reward from the account, leaving 70 credits.
        assertEquals(70, Accounts.user(server, "u1001").get("credits"));
    }

    @Test
    public void tooFewPointsAndALongDescriptionAreRefused() throws Exception {
        // Ten credits are fewer than the 50 asked, so the request below cannot be paid with
        // points.
        Accounts.user(server, "u1001").put("credits", 10);
        HelpCheckBuildNumbActivity numb = newRequest("Kusama", "金丝雀网络");
        ((EditText) numb.findViewById(R.id.et_numbs)).setText("40");
        tap(numb, "提交");
        // 40 is below the minimum of 50, so only a toast appears.
        assertEquals("奖励额度至少50个积分", ShadowToast.getTextOfLatestToast());
        ((EditText) numb.findViewById(R.id.et_numbs)).setText("50");
        tap(numb, "提交");
        // At 50, the shortage brings up the dialog offering the points centre.
        assertTrue(screen(numb).contains("积分不足，去积分中心赚取积分？"));
        tap(numb, "去赚积分");
        assertTrue(HelpCheck.asked(IntegralCenterActivity.class));
        // The order record already exists, created while building the request, and keeps type 0
        // after the refusal.
        assertEquals(0, order("Kusama").get("type"));

        HelpCheckBuildActivity build = HelpCheck.start(HelpCheckBuildActivity.class, HelpCheck.intent(HelpCheckBuildActivity.class).putExtra("type", 1));
        ((EditText) build.findViewById(R.id.et_company)).setText("Acala");
        ((EditText) build.findViewById(R.id.et_des)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("最多输入50字", ShadowToast.getTextOfLatestToast());
        assertEquals("50/50", ((android.widget.TextView) build.findViewById(R.id.reply_num)).getText().toString());
        build.findViewById(R.id.login_login).performClick();
        HelpCheckBuildSelectActivity select = next(HelpCheckBuildSelectActivity.class);
        // The add request is sent, yet no item list shows within a second and no "Acala" order is
        // stored.
        assertTrue(waitUntil(() -> server.lastRequest(HelpCheckApi.ADD) != null));
        assertFalse(DialogHost.waitUntil(() -> screen(select).contains("融资情况"), 1));
        assertNull(order("Acala"));
    }

    private HelpCheckPayWayActivity cashRequest(String name) throws Exception {
        HelpCheckBuildNumbActivity numb = newRequest(name, "");
        ((EditText) numb.findViewById(R.id.et_time)).setText(""); // the days cleared, then the mode switched
        tap(numb, "现金");
        // The cash default is 5.00, and 5.00 over the two chosen items is the 2.50 shown for each.
        assertEquals("5.00", ((EditText) numb.findViewById(R.id.et_numbs)).getText().toString());
        assertTrue(screen(numb).contains("2.50"));
        tap(numb, "提交");
        HelpCheckPayWayActivity pay = next(HelpCheckPayWayActivity.class);
        assertTrue(screen(pay).contains("¥5.00"));
        // A cash request waiting for payment is stored as type 7.
        assertEquals(7, order(name).get("type"));
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipays");
        // Registers an activity for the "alipays" view scheme in Robolectric's package manager, so
        // ComUtil.isAliPayInstalled finds an app to pay with.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, scheme);
        assertTrue(ComUtil.isAliPayInstalled(pay));
        return pay;
    }

    @Test
    public void aCashRequestStaysUnpaidWhenAlipayAnswersUnpaid() throws Exception {
        HelpCheckPayWayActivity pay = cashRequest("Moonbeam");
        // With the payment answered unpaid, the app toasts and opens the order screen showing the
        // request as pending.
        pay.findViewById(R.id.login_login).performClick();
        HelpCheckOrderActivity order = next(HelpCheckOrderActivity.class);
        assertEquals("支付失败!请重新支付!", ShadowToast.getTextOfLatestToast());
        assertTrue(waitUntil(() -> screen(order).contains("待支付")));
        assertTrue(screen(order).contains("Moonbeam"));
        assertEquals(7, order("Moonbeam").get("type"));
        // The payer was recorded on the server, but no paid request followed, so the order keeps
        // type 7.
        assertTrue(server.lastRequest(HelpCheckApi.SET_PAY_USER) != null);
        assertNull(server.lastRequest(HelpCheckApi.PAID));
    }

    @Test
    public void aCashRequestPaidThroughAlipayGoesToReview() throws Exception {
        HelpCheckPayWayActivity pay = cashRequest("Astar");
        // Makes the payment answer paid before the pay button is tapped.
        PayTask.answerPaidForTests(true);
        pay.findViewById(R.id.login_login).performClick();
        HelpCheckPayStateActivity state = next(HelpCheckPayStateActivity.class);
        // Once paid, the order moves from type 7 to type 5 and stores a payment number.
        assertTrue(waitUntil(() -> Boolean.TRUE.equals(order("Astar").get("paid"))));
        assertTrue(screen(state).contains("支付成功"));
        assertEquals(5, order("Astar").get("type"));
        assertTrue(((String) order("Astar").get("payment_number")).startsWith("2088"));
    }
}
