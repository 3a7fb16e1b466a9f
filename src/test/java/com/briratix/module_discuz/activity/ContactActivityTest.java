/*
 * Checks ContactActivity as the @-mention picker. After ME follows u-2 and u-3 on the server, only
 * those two are listed. A tap finishes the screen with result code 1003 and the chosen name in the
 * atsomeone extra.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.FeedApi;

import org.junit.Test;

/** The @contact picker lists the people I follow; a tap hands the name back (result 1003). */
public class ContactActivityTest extends AppTestBase {

    @Test
    public void picksAContactFromThePeopleIFollow() throws Exception {
        logIn();
        post(server, FeedApi.FOLLOW, ME, "user_uuid", "u-2");
        post(server, FeedApi.FOLLOW, ME, "user_uuid", "u-3");
        ContactActivity a = open(ContactActivity.class, new Intent().putExtra("user_uuid", ME));
        assertTrue(waitUntil(() -> shows(a, "林舟") && shows(a, "Mia")));
        assertTrue(shows(a, "联系人"));
        // 陈立 is not followed by ME, so the picker must leave him out.
        assertFalse(shows(a, "陈立"));

        tap(a, "Mia", R.id.layout);
        assertTrue(a.isFinishing());
        // ForwardActivityTest feeds the name back with this same code, 1003, and not RESULT_OK.
        assertEquals(1003, shadowOf(a).getResultCode());
        assertEquals("Mia", shadowOf(a).getResultIntent().getStringExtra("atsomeone"));
    }
}
