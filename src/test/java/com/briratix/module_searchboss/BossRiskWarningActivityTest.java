/*
 * Drives BossRiskWarningActivity under Robolectric against the test server. Each test starts with
 * Boss.logIn, as a VIP or not, and the @After runs Boss.reset to pair with it. A test opens the
 * screen with intent extras and finds each ViewPager page through its fragment tag. It then polls
 * with waitUntil until the server-backed lists, refresh states or toggles settle. The cases cover
 * own risks loaded a page at a time, the surrounding-risk tab, turning monitoring on and off, and
 * the locked VIP panel.
 */
package com.briratix.module_searchboss;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_searchboss.activity.BossRiskWarningActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.MembershipApi;
import com.vallazo.server.SearchBossApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Risk warnings of a person or project, own and surrounding, a page at a time; risk monitoring; the locked panel. */
public class BossRiskWarningActivityTest extends AppTestBase {

    @After
    public void reset() {
        Boss.reset();
    }

    /**
     * Copies the given extras onto an explicit intent. setup then takes the activity through
     * create, start, resume and visible, so its views exist before the test reads them.
     */
    private static BossRiskWarningActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossRiskWarningActivity.class).putExtras(extras);
        return Robolectric.buildActivity(BossRiskWarningActivity.class, intent).setup().get();
    }

    /**
     * Extras for a person: type 2 and person true. The tab titles take their numbers from
     * self_count 6 and other_count 3, as the first test checks.
     */
    private static Intent person() {
        return new Intent().putExtra("type", 2).putExtra("ppid", "u-boss-1").putExtra("username", "陈立").putExtra("person", true)
                .putExtra("self_count", 6).putExtra("other_count", 3);
    }

    /**
     * Looks up a pager page by the tag FragmentPagerAdapter gives its fragments,
     * android:switcher:<pager id>:<position>. The fragment is there only once the pager has
     * created that position.
     */
    private static View page(BossRiskWarningActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    @Test
    public void aVipPagesThroughOwnAndSurroundingRisks() throws Exception {
        Boss.logIn(server, true);
        BossRiskWarningActivity a = open(person());
        TabLayout tabs = a.findViewById(R.id.tabslayout);
        assertEquals("自身风险6", tabs.getTabAt(0).getText().toString());
        assertEquals("周边风险3", tabs.getTabAt(1).getText().toString());
        RecyclerView own = page(a, 0).findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = page(a, 0).findViewById(R.id.refreshLayout);
        // The first page brings five rows. Waiting for the refresh layout to return to None as
        // well means the load-more below starts from a settled layout.
        assertTrue(waitUntil(() -> own.getAdapter().getItemCount() == 5 && refresh.getState() == RefreshState.None));
        assertEquals("被列为被执行人", text(row(own, 0), R.id.gains));
        // For a VIP the locked panel stays hidden.
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.ll_restricted).getVisibility());
        refresh.autoLoadMore();
        // The next page adds one row, making six, which matches self_count 6.
        assertTrue(waitUntil(() -> own.getAdapter().getItemCount() == 6 && refresh.getState() == RefreshState.None));
        // The SELF_RISK requests are counted now. Another load-more once all six rows are shown
        // must leave this number unchanged.
        int asked = server.requests(SearchBossApi.SELF_RISK).size();
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> refresh.getState() == RefreshState.None));
        assertEquals(6, own.getAdapter().getItemCount());
        assertEquals(asked, server.requests(SearchBossApi.SELF_RISK).size());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView around = page(a, 1).findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> around.getAdapter().getItemCount() == 2));
        assertEquals("比特币", text(row(around, 0), R.id.name));
        // The surrounding tab shows two projects, each row with its own total risk count.
        assertEquals("全部风险(2)", text(row(around, 0), R.id.risk_count));
    }

    @Test
    public void aVipTurnsAProjectsMonitoringOnAndOffOthersAreAskedToBuyVip() throws Exception {
        Boss.logIn(server, true);
        // as a project page opens it: the coin uuid as ppid
        BossRiskWarningActivity a = open(new Intent().putExtra("ppid", "c-btc").putExtra("symbol", "BTC").putExtra("username", "比特币")
                .putExtra("isProj_in", true).putExtra("coin_id", 1));
        View on = a.findViewById(R.id.riskmonitor_layout), off = a.findViewById(R.id.riskmonitor_layout_done);
        RecyclerView own = page(a, 0).findViewById(R.id.recyclerview);
        // For a project the monitoring button starts in its off form, and the own list holds two
        // rows.
        assertTrue(waitUntil(() -> on.getVisibility() == View.VISIBLE && own.getAdapter().getItemCount() == 2));
        assertEquals("大额转出", text(row(own, 0), R.id.gains));
        // Turning monitoring on stores the pair of user id and coin_id 1 on the server and swaps
        // the button to its done form. Turning it off removes the pair again.
        on.performClick();
        assertTrue(waitUntil(() -> off.getVisibility() == View.VISIBLE && on.getVisibility() == View.GONE));
        assertTrue(SearchBossApi.store(server).monitors.contains(List.of(DialogHost.USER, 1)));
        off.performClick();
        assertTrue(waitUntil(() -> on.getVisibility() == View.VISIBLE));
        assertFalse(SearchBossApi.store(server).monitors.contains(List.of(DialogHost.USER, 1)));

        // Dropping the VIP grade to 0 makes the same click open the buy_vip dialog instead.
        ComUtil.setVipGrade(0);
        on.performClick();
        assertTrue(waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("buy_vip") instanceof VipRecharageDialogFragment));
        // The VIP's on and off clicks account for both ADD_RISK requests, so the non-VIP click
        // sent none.
        assertEquals(2, server.requests(SearchBossApi.ADD_RISK).size());
    }

    @Test
    public void withoutVipTheLockedPanelSellsAPlanThatStaysUnpaid() throws Exception {
        // Logs in without VIP, so the own page shows the locked panel in place of the list.
        Boss.logIn(server, false);
        BossRiskWarningActivity a = open(person());
        View locked = page(a, 0).findViewById(R.id.ll_restricted);
        // The panel fills its second plan slot with the plan's title and price once the plan data
        // arrives.
        assertTrue(waitUntil(() -> locked.getVisibility() == View.VISIBLE && text(locked, R.id.tv_vip_name2).equals("季度会员")));
        assertEquals("78", text(locked, R.id.tv_vip_price2));
        // Picks the second plan, then pays. Paying ends in the toast about the missing payment
        // client.
        locked.findViewById(R.id.rl_vip2).performClick();
        locked.findViewById(R.id.tv_start_pay).performClick();
        assertTrue(waitUntil(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // The order is still recorded on the server, first in the list, with the chosen plan's
        // title and pay_type UNPAID.
        Map<String, Object> order = MembershipApi.store(server).orders.get(0);
        assertEquals("季度会员", order.get("title"));
        assertEquals(MembershipApi.UNPAID, order.get("pay_type"));
    }
}
