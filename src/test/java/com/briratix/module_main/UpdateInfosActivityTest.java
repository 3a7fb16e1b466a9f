/*
 * Builds the checklist state entirely from Intent extras: a flag of 1 shows "已完成" and a flag of 0,
 * or no flag at all, shows "去完成". The test taps the open head-image step and checks the Intent for
 * the profile editor. It then posts a FreshHeadAndNameBean and checks that the same step now reads
 * done.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorlavio.lib_common.bean.event.FreshHeadAndNameBean;
import com.vallazo.android.AppTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Level-up checklist: done and open steps from the level page; an open step leads to its screen. */
public class UpdateInfosActivityTest extends AppTestBase {

    @Test
    public void showsDoneAndOpenStepsAndLeadsToTheProfileEditor() {
        // is_name=1 and is_mobile=1 give the two done rows; is_head_img=0 leaves the head-image
        // row open; the qyrz row has no extra and stays open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateInfosActivity.class)
                .putExtra("username", "演示用户").putExtra("is_name", 1).putExtra("is_mobile", 1).putExtra("is_head_img", 0);
        UpdateInfosActivity checklist = Hub.start(UpdateInfosActivity.class, intent);
        assertEquals("已完成", text(checklist, R.id.xgyhm_attention));
        assertEquals("已完成", text(checklist, R.id.bdsjh_attention));
        assertEquals("去完成", text(checklist, R.id.sctx_attention));
        assertEquals("去完成", text(checklist, R.id.qyrz_attention));

        checklist.findViewById(R.id.sctx_attention_layout).performClick();
        Intent edit = Hub.started();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("演示用户", edit.getStringExtra("username"));
        // The editor Intent carries isUpdateInfos_in=true; the default of false makes a missing
        // extra fail.
        assertTrue(edit.getBooleanExtra("isUpdateInfos_in", false));

        EventBus.getDefault().post(new FreshHeadAndNameBean(true));
        // Idling the main Looper lets any delivery queued for the main thread run before the label
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已完成", text(checklist, R.id.sctx_attention));
    }
}
