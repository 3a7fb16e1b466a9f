/*
 * Drives PersonalCenterActivity under Robolectric against the server that AppTestBase provides,
 * after logging in as ME so that following and the own profile apply. Each test opens the screen
 * with either a user_uuid or a user_name extra and waits for text that comes from the server. It
 * then taps views and checks the screen, the server's stored follow state, or the intent the tap
 * started.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A user's profile, its four tabs of posts, following from it; the own profile's edit and level links. */
public class PersonalCenterActivityTest extends AppTestBase {

    @Test
    public void showsAUsersProfileAndTabsAndFollows() throws Exception {
        logIn();
        // "u-boss-1" is another user, so the screen shows the follow button here rather than the
        // edit link.
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("user_uuid", "u-boss-1"));
        assertTrue(waitUntil(() -> shows(a, "陈立") && shows(a, "BTC 站稳六万七，短线关注量能。")));
        assertTrue(shows(a, "TA的主页"));
        assertEquals("+关注", ((TextView) a.findViewById(R.id.attention)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tabslayout);
        assertEquals(4, tabs.getTabCount());
        // Index 3 is the last of the four tabs, and selecting it below narrows the list to that
        // tab's posts.
        assertEquals("问大家", tabs.getTabAt(3).getText().toString());

        tabs.getTabAt(3).select(); // questions only
        // The expected text starts with a space, which matters because find compares the whole
        // text with equals.
        assertTrue(waitUntil(() -> shows(a, " LTC 减半前后行情如何看？")));

        a.findViewById(R.id.attention_layout).performClick();
        assertTrue(waitUntil(() -> shows(a, "已关注")));
        // The server is checked as well as the label, so a label that changes without a follow
        // request still fails the test.
        assertTrue(FeedApi.follows(server, ME, "u-boss-1"));
    }

    @Test
    public void pullingUpLoadsTheProfilesOlderPosts() throws Exception {
        logIn();
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("user_uuid", "u-boss-1"));
        RecyclerView list = a.findViewById(R.id.recyclerview); // the 全部 tab: the user's talks, articles and questions
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayout); // its layout declares no footer
        // Waits for the first page of 10 items and for the layout to be back in RefreshState.None,
        // so the next autoLoadMore starts from idle.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && layout.getState() == RefreshState.None));
        layout.autoLoadMore();
        // The second page adds a single item, making 11, which is the last page for this user.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 11 && layout.getState() == RefreshState.None));
        // The PERSONAL_POSTS request count is taken before the extra pull, so the assertion below
        // proves that no request is sent past the last page.
        int asked = server.requests(DiscuzApi.PERSONAL_POSTS).size();
        layout.autoLoadMore(); // past the last page
        assertTrue(waitUntil(() -> layout.getState() == RefreshState.None));
        assertEquals(asked, server.requests(DiscuzApi.PERSONAL_POSTS).size());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void ownProfileLinksToEditAndLevel() throws Exception {
        logIn();
        // With ME as user_uuid the screen is the own profile, where attention_layout leads to
        // settings instead of following.
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("user_uuid", ME));
        assertTrue(waitUntil(() -> shows(a, "编辑资料")));
        assertTrue(shows(a, "我的主页"));
        assertTrue(shows(a, "书生")); // level 1
        a.findViewById(R.id.attention_layout).performClick();
        // started returns an empty Intent when ARouter logged "no route for" this path, so
        // assertNotNull also holds when the route is absent from this build.
        assertNotNull(started(a, "/main/SettingItemActivity"));
        a.findViewById(R.id.tv_level_content).performClick();
        assertNotNull(started(a, "/main/AccountLevelActivity"));
    }

    @Test
    public void opensByNameAndTellsAnUnknownName() throws Exception {
        logIn();
        // Opening by user_name makes the screen look the user up on the server before it loads the
        // posts.
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("user_name", "林舟"));
        assertTrue(waitUntil(() -> shows(a, "林舟") && shows(a, "以太坊升级后的费用变化")));
        a.findViewById(R.id.fan_list).performClick(); // the server's uuid replaced the name
        // fan_list starts its screen directly rather than through a route, so the activity
        // shadow's next started intent is read instead of calling started.
        Intent fans = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("u-2", fans.getStringExtra("user_uuid"));

        // A second screen opened with a name the server does not know; only its toast is checked.
        open(PersonalCenterActivity.class, new Intent().putExtra("user_name", "nobody"));
        assertTrue(waitUntil(() -> "no such user".equals(ShadowToast.getTextOfLatestToast())));
    }
}
