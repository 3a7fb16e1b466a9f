/*
 * Starts ProjectRiskWarningActivity by Intent with uuid c-btc and index 1 and checks that the
 * pager opens on the second tab. It then takes that tab's fragment by its pager tag and waits
 * until a risk-details request was sent and the fragment's refresh header is hidden. The request
 * must carry the page's uuid and type 1.
 */
package com.briratix.module_quate.activity;

import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.fragment.ProjectAroundRiskFragment;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Recorded;
import com.vallazo.server.SearchBossApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A project's risk warnings (no screen opens them yet) by Intent: the surrounding-risk tab asks for the page's project and stops refreshing on the answer. */
public class ProjectRiskWarningActivityTest extends AppTestBase {

    @Test
    public void surroundingTabAsksForThePagesProject() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectRiskWarningActivity.class).putExtra("uuid", "c-btc").putExtra("index", 1);
        ProjectRiskWarningActivity a = Robolectric.buildActivity(ProjectRiskWarningActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabslayout);
        assertEquals("周边风险", tabs.getTabAt(1).getText());
        // The index extra picks the page the pager starts on.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());

        ProjectAroundRiskFragment around = (ProjectAroundRiskFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // Waiting on both conditions ensures the answer was handled, not only that the request
        // went out.
        assertTrue(waitUntil(() -> server.lastRequest(SearchBossApi.RISK_DETAILS) != null && around.refreshHeader.getVisibility() == View.GONE));
        Recorded asked = server.lastRequest(SearchBossApi.RISK_DETAILS);
        assertEquals("c-btc", asked.params().get("uuid"));
        assertEquals("1", asked.params().get("type"));
    }
}
