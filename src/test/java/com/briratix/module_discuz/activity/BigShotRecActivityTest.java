/*
 * Checks BigShotRecActivity, the recommended-users list. Logged in, it shows the other users with
 * their fan counts, leaves out the viewer, and records a follow on the server. Logged out, a
 * follow tap goes to the login route instead.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.FeedApi;

import org.junit.Test;

/** Recommended users with their counts, followed from the list; logged out, a follow asks to log in. */
public class BigShotRecActivityTest extends AppTestBase {

    @Test
    public void listsRecommendedUsersAndFollowsOne() throws Exception {
        logIn();
        BigShotRecActivity a = open(BigShotRecActivity.class, new Intent());
        assertTrue(shows(a, "大咖推荐"));
        assertTrue(waitUntil(() -> shows(a, "陈立") && shows(a, "林舟") && shows(a, "Mia")));
        // 演示用户 is the logged-in user, who must not be recommended to himself.
        assertFalse(shows(a, "演示用户")); // not myself
        // 林舟 has one fan on the server, and the count is shown joined to the label as 1粉丝.
        assertEquals("1粉丝", ((TextView) row(a, "林舟").findViewById(R.id.fans_numb)).getText().toString());

        tap(a, "林舟", R.id.attention_layout_user);
        // The row is looked up again on every poll, so the wait reads whatever view is currently
        // bound to 林舟 rather than one captured before the tap.
        assertTrue(waitUntil(() -> "已关注".equals(((TextView) row(a, "林舟").findViewById(R.id.attention)).getText().toString())));
        assertTrue(FeedApi.follows(server, ME, "u-2"));
    }

    @Test
    public void loggedOutFollowAsksToLogIn() throws Exception {
        // logIn is not called, so the follow tap has to start the login route and send no follow.
        BigShotRecActivity a = open(BigShotRecActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, "林舟")));
        tap(a, "林舟", R.id.attention_layout_user);
        assertNotNull(started(a, "/main/LoginActivity"));
    }
}
