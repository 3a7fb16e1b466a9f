/*
 * Opens a person's profile screen for u-boss-1 as a logged-in user, with or without VIP as set
 * through Boss, and checks what each user can see and open. A VIP sees the risk counts and the
 * three paged lists of projects, companies and posts unmasked. For a VIP the graph and risk links
 * start their screens with the person's id. Without VIP the first two pages show a permissions
 * mask, the graph opens a buy dialog, and the mask's button opens the membership centre.
 * Boss.reset after each test clears the VIP grade and the EventBus.
 */
package com.briratix.module_searchboss;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_membership.activity.MemberShipCenterActivity;
import com.briratix.module_quate.activity.BaseDetailNewActivity;
import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.briratix.module_searchboss.activity.BossRiskWarningActivity;
import com.briratix.module_searchboss.activity.RelationshipActivity;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.vallazo.android.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A person's profile: header, joined projects, related companies (each opens its page), latest posts; the VIP masks and what they open. */
public class BossDetailActivityTest extends AppTestBase {

    @After
    public void reset() {
        Boss.reset();
    }

    /**
     * Waiting for the name 陈立 means the profile response has been drawn before any check reads the
     * header.
     */
    private static BossDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossDetailActivity.class).putExtra("user_uuid", "u-boss-1");
        BossDetailActivity a = Robolectric.buildActivity(BossDetailActivity.class, intent).setup().get();
        assertTrue(waitUntil(() -> text(a, R.id.name).equals("陈立")));
        return a;
    }

    private static View page(BossDetailActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    /**
     * Takes the next started intent off the application's queue, or null when none is left, so
     * each intent is read once.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aVipSeesTheProfileWithProjectsCompaniesAndPosts() throws Exception {
        Boss.logIn(server, true);
        BossDetailActivity a = open();
        assertEquals("自身风险：6 条", text(a, R.id.risk_tip1));
        assertEquals("周边风险：3 条", text(a, R.id.risk_tip2));
        assertEquals("司法风险 3 条", text(a, R.id.tv_risk1));
        RecyclerView projects = page(a, 0).findViewById(R.id.recyclerview);
        RecyclerView companies = page(a, 1).findViewById(R.id.recyclerview);
        RecyclerView posts = page(a, 2).findViewById(R.id.recyclerview);
        // The three pages load separately, so all their counts are awaited together; the posts
        // page only needs some rows.
        assertTrue(waitUntil(() -> projects.getAdapter().getItemCount() == 2 && companies.getAdapter().getItemCount() == 2
                && posts.getAdapter().getItemCount() > 0));
        // For a VIP the permissions mask over the projects page stays hidden.
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.ll_permissions_mask).getVisibility());
        assertEquals("BTC", text(row(projects, 0), R.id.project_name));
        assertEquals("Ta是创始人", text(row(projects, 0), R.id.role));
        assertEquals("阿尔法链科技有限公司", text(row(companies, 0), R.id.project_name));
        row(companies, 1).findViewById(R.id.layout).performClick(); // a related company's page, as an investor
        // The started intent is built into a real activity, so the company page loads its own
        // data.
        BaseDetailNewActivity company = Robolectric.buildActivity(BaseDetailNewActivity.class, nextStarted()).setup().get();
        assertTrue(waitUntil(() -> text(company, R.id.name).equals("远川创投有限公司")));
        TabLayout tabs = a.findViewById(R.id.tabslayout);
        // The first two tab labels carry the list counts, 2 each here.
        assertEquals("关联项目2", tabs.getTabAt(0).getText().toString());
        assertEquals("关联公司2", tabs.getTabAt(1).getText().toString());

        a.findViewById(R.id.relationship_layout).performClick();
        Intent graph = nextStarted();
        assertEquals(RelationshipActivity.class.getName(), graph.getComponent().getClassName());
        // The graph URL ends with the person's uuid: relation_u-boss-1.html.
        assertTrue(graph.getStringExtra("url").endsWith("/static/relation_u-boss-1.html"));
        a.findViewById(R.id.risk_layout).performClick();
        Intent risk = nextStarted();
        assertEquals(BossRiskWarningActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("u-boss-1", risk.getStringExtra("ppid"));
        // The risk screen gets the person's uuid as ppid, and the self-risk count 6 shown in the
        // header.
        assertEquals(6, risk.getIntExtra("self_count", 0));
    }

    @Test
    public void withoutVipTheListsAreMaskedAndTheGraphAsksToBuyVip() throws Exception {
        Boss.logIn(server, false);
        BossDetailActivity a = open();
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.ll_permissions_mask).getVisibility());
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.ll_permissions_mask).getVisibility());

        a.findViewById(R.id.relationship_layout).performClick();
        // The buy dialog is found by its fragment tag, and no screen is started for the graph.
        assertTrue(waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("buy_vip") instanceof VipRecharageDialogFragment));
        assertNull(nextStarted());

        page(a, 0).findViewById(R.id.tv_get_vip_pay).performClick();
        Intent center = nextStarted();
        assertEquals(MemberShipCenterActivity.class.getName(), center.getComponent().getClassName());
        // The mask's button opens the membership centre with enterSpecialPage set.
        assertTrue(center.getBooleanExtra("enterSpecialPage", false));
    }
}
