/*
 * Starts BaseDetailActivity through its route with an investor uuid and showType 6, waits for the
 * name from the fake server, and checks the head info and risk counts. Clicking more info is then
 * read from the Intent Robolectric recorded, whose ppid and showType extras must match.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.DetailHost.start;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_quate.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** Qv the older detail screen (no screen opens it yet) by its route: head info, risk counts, more base info. */
public class BaseDetailActivityTest extends AppTestBase {

    @Test
    public void showsHeadInfoAndRisksAndOpensTheBaseInfo() throws Exception {
        BaseDetailActivity a = start(ARouter.getInstance().build("/quate/BaseDetailActivity").withString("uuid", "inv-1").withInt("showType", 6));
        // Only the name is awaited; the other fields are read right after and are expected to be
        // filled by then.
        assertTrue(waitUntil(() -> "星河资本".equals(text(a, R.id.project_name))));
        assertEquals("成立时间", text(a, R.id.head_info_title));
        assertEquals("2016-05-01", text(a, R.id.head_info_value));
        assertEquals("自身风险：2 条", text(a, R.id.grow));
        assertEquals("司法风险 1 条", text(a, R.id.tv_risk1));

        a.findViewById(R.id.more_info).performClick();
        // getNextStartedActivity hands back the recorded Intent without launching it; the showType
        // 6 given to the route must arrive unchanged.
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectBaseInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("601", info.getStringExtra("ppid"));
        assertEquals(6, info.getIntExtra("showType", 0));
    }
}
