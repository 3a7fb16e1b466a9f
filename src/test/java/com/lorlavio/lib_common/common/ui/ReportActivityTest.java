/*
 * Checks ReportActivity's commit button. With no box checked it shows a toast and stays open. With
 * one box checked it shows the success toast and finishes. The test server's request count does
 * not change at any point.
 */
package com.lorlavio.lib_common.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lorlavio.lib_common.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A report needs at least one reason; it closes the screen without a request. */
public class ReportActivityTest extends AppTestBase {

    @Test
    public void reportWithAReasonClosesAndNothingIsSent() {
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The server's requests are counted before any click, so the last assertion can show that
        // the report sent none.
        int requests = server.requests.size();

        a.findViewById(R.id.commit_report).performClick();
        assertEquals("您至少选择一项", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((CheckBox) a.findViewById(R.id.cb3)).setChecked(true);
        // Checking cb3 alone meets the rule of at least one reason.
        a.findViewById(R.id.commit_report).performClick();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(requests, server.requests.size());
    }
}
