/*
 * Drives AttentionActivity as my follows list (type 0) and as a user's fans list (type 1) against
 * the test server. Each tap on a row's follow button is checked twice: by the button's text and by
 * the follow relation stored on the server. The fans half runs on the server state the first half
 * leaves behind.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.FeedApi;

import org.junit.Test;

/** My follows (type 0) and a user's fans (type 1), following and unfollowing from the rows. */
public class AttentionActivityTest extends AppTestBase {

    @Test
    public void myFollowsAndAUsersFans() throws Exception {
        logIn();
        // Seeds the follow before the screen opens, so the first load of my follows already has 林舟
        // (u-2) marked as followed.
        post(server, "api/app/addUserFollowApi", ME, "user_uuid", "u-2");
        AttentionActivity mine = open(AttentionActivity.class, new Intent().putExtra("type", 0).putExtra("user_uuid", ME));
        assertTrue(shows(mine, "我的关注"));
        assertTrue(waitUntil(() -> shows(mine, "林舟")));
        assertTrue(shows(mine, "已关注"));
        tap(mine, "林舟", R.id.attention_layout); // unfollow
        assertTrue(waitUntil(() -> shows(mine, "+关注")));
        // The button text could change without any request being sent, so the server is asked
        // whether ME still follows u-2.
        assertFalse(FeedApi.follows(server, ME, "u-2"));

        AttentionActivity fans = open(AttentionActivity.class, new Intent().putExtra("type", 1).putExtra("user_uuid", "u-2"));
        assertTrue(shows(fans, "TA的粉丝"));
        assertTrue(waitUntil(() -> shows(fans, "Mia")));
        tap(fans, "Mia", R.id.attention_layout);
        assertTrue(waitUntil(() -> shows(fans, "已关注")));
        // Mia is u-3, so following her from u-2's fans list is stored as ME following u-3.
        assertTrue(FeedApi.follows(server, ME, "u-3"));

        tap(fans, "Mia", R.id.layout);
        // A tap on the row's layout, outside the follow button, starts the profile with that row's
        // user id instead of toggling the follow.
        Intent profile = org.robolectric.Shadows.shadowOf(fans).getNextStartedActivity();
        assertEquals("u-3", profile.getStringExtra("user_uuid"));
    }
}
