package com.briratix.module_quate.activity;

import static com.briratix.module_quate.DetailHost.adapter;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briratix.module_quate.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Qv a project's risk warnings (no screen opens them yet) by Intent: own and surrounding risk tabs, at the asked one. */
public class ProjectRiskWarningActivityTest extends AppTestBase {

    @Test
    public void showsBothTabsAtTheAskedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectRiskWarningActivity.class).putExtra("uuid", "c-btc").putExtra("index", 1);
        ProjectRiskWarningActivity a = Robolectric.buildActivity(ProjectRiskWarningActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabslayout);
        assertEquals("自身风险", tabs.getTabAt(0).getText());
        assertEquals("周边风险", tabs.getTabAt(1).getText());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(0);
        View self = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        assertTrue(waitUntil(() -> adapter(self, R.id.recyclerview).getData().size() == 2));
    }
}
