/*
 * Covers RiskWarningActivity's two ways in. With a ppid it shows two tabs, own and surrounding,
 * whose adapters hold each risk as one formatted string. With a uuid alone it shows a single tab
 * fed by the PERSONAL_RISK request, which carries that uuid. The lines helper reaches each tab's
 * BaseQuickAdapter through the pager fragment tag, and waitUntil polls until the server data
 * arrives.
 */
package com.briratix.module_searchboss;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_searchboss.activity.RiskWarningActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.SearchBossApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older risk page: by ppid (own and surrounding risk lines), or by uuid alone (own lines). */
public class RiskWarningActivityTest extends AppTestBase {

    /**
     * Returns the adapter of the list on pager page i. Its getData holds the rows as plain
     * strings, so the tests compare whole lines.
     */
    private static BaseQuickAdapter<?, ?> lines(RiskWarningActivity a, int i) {
        RecyclerView list = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)
                .getView().findViewById(R.id.recyclerview);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void byPpidShowsOwnAndSurroundingRiskLines() throws Exception {
        // Goes through ARouter so the typed extras reach the activity as the app sends them: an
        // int type, strings for ppid and username, and a boolean person.
        ARouter.getInstance().build("/searchboss/RiskWarningActivity").withInt("type", 2).withString("ppid", "u-boss-1")
                .withString("username", "陈立").withBoolean("person", true).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RiskWarningActivity a = Robolectric.buildActivity(RiskWarningActivity.class, intent).setup().get();
        // With person true the header names the person risk type.
        assertEquals("人物风险:", text(a, R.id.risk_type));
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabslayout)).getTabCount());
        assertTrue(waitUntil(() -> lines(a, 0).getData().size() == 5));
        // A line joins the level in corner brackets, the date, and the title. The detail follows
        // after a full-width colon.
        assertEquals("【高】2024-05-20 被列为被执行人：因合同纠纷被法院列为被执行人，执行标的120万元。", lines(a, 0).getData().get(0));

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The surrounding tab is filled only after the pager moves to it, and it brings three
        // lines.
        assertTrue(waitUntil(() -> lines(a, 1).getData().size() == 3));
        assertEquals("【高】2024-05-18 大额转出：项目方地址一周内转出超过流通量5%。", lines(a, 1).getData().get(0));
    }

    @Test
    public void byPpidScrollingLoadsTheNextPageOfRiskLines() throws Exception {
        // Only type and ppid are given, with no username or person extra, and paging still works.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiskWarningActivity.class).putExtra("type", 2).putExtra("ppid", "u-boss-1");
        RiskWarningActivity a = Robolectric.buildActivity(RiskWarningActivity.class, intent).setup().get();
        assertTrue(waitUntil(() -> lines(a, 0).getData().size() == 5));
        ((RecyclerView) a.findViewById(R.id.recyclerview)).scrollBy(0, 1);
        // The one-pixel scroll just above loads the next page, taking the lines from five to six.
        assertTrue(waitUntil(() -> lines(a, 0).getData().size() == 6));
    }

    @Test
    public void byUuidAloneShowsOwnRiskLines() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiskWarningActivity.class).putExtra("uuid", "u-boss-3").putExtra("username", "赵敏");
        RiskWarningActivity a = Robolectric.buildActivity(RiskWarningActivity.class, intent).setup().get();
        // Without a ppid only the own-risk tab exists.
        assertEquals(1, ((TabLayout) a.findViewById(R.id.tabslayout)).getTabCount());
        assertTrue(waitUntil(() -> lines(a, 0).getData().size() == 1));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The row's content view shows the same formatted string that the adapter data holds.
        assertEquals("【中】2024-05-01 关联公司注销：担任法定代表人的公司已注销。", text(row(list, 0), R.id.content));
        // The uuid extra is forwarded as the request's uuid parameter.
        assertEquals("u-boss-3", server.lastRequest(SearchBossApi.PERSONAL_RISK).param("uuid"));
    }
}
