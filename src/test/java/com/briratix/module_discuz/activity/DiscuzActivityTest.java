/*
 * Tests the community screen and the screens it leads to. Most tests start the app through Device,
 * store user u1001 in the local database and open the community by its ARouter path. They then
 * swipe the view_pager tabs and read the screen's text. The server records each request, so the
 * tests can check the cate, index and type parameters that were sent. The DiscuzDynamicFragment
 * tests host the fragment alone in a plain AppCompatActivity, which lets them drive its refresh
 * layout, failed loads, reload events and null user data directly.
 */
package com.briratix.module_discuz.activity;

import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.DiscuzDynamicAdapter;
import com.briratix.module_discuz.fragment.DiscuzDynamicFragment;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.android.WelcomeActivity;
import com.vallazo.device.Device;
import com.vallazo.server.ApiServer;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;
import com.vallazo.server.Handler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** The community screen by its route, its feeds by tab, a talk board's posts, the newbie area. */
public class DiscuzActivityTest extends AppTestBase {

    /** The phone on its first screen, user u1001 logged in, then the community opened by its route. */
    private Device open(boolean isNumb) {
        // Waits for WelcomeActivity first, so the app's startup has run before the user row is
        // stored and the route is opened.
        Device device = Device.launch().waitUntil(d -> d.current() instanceof WelcomeActivity, 10);
        CoinInfoBean user = new CoinInfoBean();
        user.setCoinUuid("u1001");
        user.setChecked(true);
        // The user is stored as a checked CoinInfoBean with uuid u1001. The first test expects
        // USER_CENTER requests to carry that uuid.
        SQLiteUtils.getInstance().insertUser(user);
        // is_numb is the only extra the tests vary; it is true only in the test that goes back to
        // the main screen.
        ARouter.getInstance().build("/discuz/DiscuzActivity").withBoolean("is_numb", isNumb).navigation();
        device.waitUntil(d -> d.current() instanceof DiscuzActivity, 5);
        assertTrue(device.screen(), device.current() instanceof DiscuzActivity);
        return device;
    }

    /**
     * Swipes to a page and waits for a text of that tab, then requires a text of another tab to be
     * gone. This shows the pager replaced its content rather than adding to it.
     */
    private static void tab(Device device, int page, String shows, String notShown) {
        device.swipe("view_pager", page).waitForText(shows, 10);
        assertFalse(device.screen(), device.screen().contains(notShown));
    }

    @Test
    public void eachTabShowsItsFeedFromTheServer() throws Exception {
        // u1001 follows u-2 before launch, so the 关注 tab on page 1 has u-2's posts to show.
        People.post(server, FeedApi.FOLLOW, "u1001", "user_uuid", "u-2");
        Device device = open(false);
        device.waitForText("我的第一篇周报", 10).expect("热门").expect("新手区");
        tab(device, 1, "关注的几个项目本周都发了进展公告。", "我的第一篇周报"); // 关注: posts of u-2, whom the user follows
        device.expect("冷钱包和交易所钱包该怎么分配？");
        tab(device, 2, "仓位管理比择时更重要。", "关注的几个项目");
        tab(device, 3, "冷钱包和交易所钱包该怎么分配？", "仓位管理比择时");
        tab(device, 4, "二层网络的提现要等多久？", "冷钱包和交易所钱包");
        tab(device, 5, "BTC讨论区", "冷钱包和交易所钱包");
        tab(device, 6, "什么是区块链", "BTC讨论区");
        tab(device, 7, "我的第一篇周报", "什么是区块链");
        // Across all the tabs only four cate values reach COMMUNITY_INDEX. Comparing them as a set
        // ignores order and repeats.
        assertEquals(Set.of("1", "4", "2", "3"), server.requests(DiscuzApi.COMMUNITY_INDEX).stream().map(r -> r.param("cate")).collect(Collectors.toSet()));
        assertEquals("u1001", server.lastRequest(DiscuzApi.USER_CENTER).param("user_uuid"));
    }

    @Test
    public void aPlainPostOfTheViewsTabOpensItsDetail() {
        Device device = open(false);
        tab(device, 2, "仓位管理比择时更重要。", "关注的几个项目");
        device.tap("仓位管理比择时更重要。").waitUntil(d -> d.current() instanceof PostDetailActivity, 5);
        assertTrue(device.screen(), device.current() instanceof PostDetailActivity);
    }

    @Test
    public void aTalkBoardListsItsLatestPosts() {
        Device device = open(false);
        device.swipe("view_pager", 5).waitForText("BTC讨论区", 10);
        // The talk board list is reached from the talk tab's tv_talklist_login view.
        device.tap("tv_talklist_login").waitUntil(d -> d.current() instanceof TalkRecommendActivity, 5);
        device.waitForText("ETH讨论区", 10).expect("BTC讨论区").expect("减半之后的算力格局").expect("人参与讨论");
    }

    @Test
    public void theNewbieAreaOpensATopicAndAllItsEntries() {
        Device device = open(false);
        device.swipe("view_pager", 6).waitForText("如何看项目", 10);
        device.tap("钱包").waitUntil(d -> d.current() instanceof NewUserTypeV3Activity, 5);
        device.waitForText("钱包怎么选", 10).expect("冷钱包").expect("离线保存私钥").expect("安全");
        // The 钱包 topic sends type 3 to NEWBIES_V3, the value its intent carries in the next test.
        assertEquals("3", server.lastRequest(DiscuzApi.NEWBIES_V3).param("type"));
        device.tap("btn_more").waitUntil(d -> d.current() instanceof MoreNewUserInfoV3Activity, 5);
        device.waitForText("钱包怎么选", 10);
        // The page of all entries for one topic must not show another topic's entry.
        assertFalse(device.screen().contains("什么是区块链"));
    }

    @Test
    public void aNewbieTopicLoadsTheNextPageOfItsOtherEntries() throws Exception {
        List<Map<String, Object>> others = DiscuzApi.newbieOthers(server);
        // Nineteen copies of the second entry plus the original give 21 wallet entries, one more
        // than the first page holds.
        for (int i = 0; i < 20; i++) others.add(new LinkedHashMap<>(others.get(1))); // 21 wallets
        NewUserTypeV3Activity a = People.open(NewUserTypeV3Activity.class, new Intent().putExtra("type", "3").putExtra("title", "钱包"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 23)); // its post, "more", the title, 20 wallets
        list.scrollBy(0, 100_000);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 25)); // the title and the 21st
        // Scrolling to the end asks for index 2, and the count grows from 23 to 25.
        assertEquals("2", server.lastRequest(DiscuzApi.NEWBIES_V3).param("index"));
    }

    @Test
    public void aFailedNextPageOfTheDynamicTabLeavesItsRowsTappableAndIsAskedForAgain() throws Exception {
        DiscuzDynamicFragment tab = DiscuzDynamicFragment.newInstance(0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.autoRefresh();
        assertTrue(waitUntil(() -> People.shows(host, "关注的几个项目本周都发了进展公告。")));
        // The count taken after failNext lets the wait below see exactly one further POST_LIST
        // request, the one that fails.
        server.failNext(DiscuzApi.POST_LIST, 0, "down");
        int asked = server.requests(DiscuzApi.POST_LIST).size();
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // The failure must also end the load-more state, which must go back to None rather than
        // keep running.
        assertTrue(waitUntil(() -> server.requests(DiscuzApi.POST_LIST).size() == asked + 1 && refresh.getState() == RefreshState.None));
        // These fragment tests never log in, so a like tap on a row still bound after the failure
        // opens the login route.
        People.tap(host, "关注的几个项目本周都发了进展公告。", R.id.like_layout);
        assertNotNull(People.started(host, "/main/LoginActivity"));
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> server.requests(DiscuzApi.POST_LIST).size() == asked + 2));
        // After the failure, the same page is asked for again: index is still 2, not 3.
        assertEquals("2", server.lastRequest(DiscuzApi.POST_LIST).param("index"));
    }

    @Test
    public void aReloadAfterANextPageOfTheDynamicTabShowsPage1Once() throws Exception {
        DiscuzDynamicFragment tab = DiscuzDynamicFragment.newInstance(0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        tab.autoRefresh();
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None));
        // Each reload message is tried after its own load-more to 20 rows, and each must bring the
        // list back to the 10 rows of page one.
        for (int reload : new int[] {AppConstants.MSG_RELOAD_LIST, AppConstants.MSG_RELOAD_DATA}) {
            refresh.autoLoadMore();
            assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None));
            EventBus.getDefault().post(new BaseEventBean(reload));
            assertTrue(waitUntil(() -> list.getAdapter().getItemCount() != 20));
            assertEquals(10, list.getAdapter().getItemCount());
            assertEquals("1", server.lastRequest(DiscuzApi.POST_LIST).param("index"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDynamicRowWithoutUserDataOpensItsPostShowsItsMenuAndTakesFollowEvents() throws Exception {
        // The real handler is kept so the wrapper can call it, and so the finally block can put it
        // back.
        Handler posts = server.routes.get(ApiServer.normalise(DiscuzApi.POST_LIST));
        server.route(DiscuzApi.POST_LIST, (p, r) -> { // a talk and an article come without their author
            Map<String, Object> answer = (Map<String, Object>) posts.handle(p, r);
            for (Object row : (List<Object>) ((Map<String, Object>) answer.get("data")).get("list")) {
                // Only dc-401 and m-04 lose their user_data; every other row is left as served.
                if (Set.of("dc-401", "m-04").contains(((Map<String, Object>) row).get("post_uuid"))) ((Map<String, Object>) row).put("user_data", null);
            }
            return answer;
        });
        try {
            DiscuzDynamicFragment tab = DiscuzDynamicFragment.newInstance(0);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            tab.autoRefresh();
            assertTrue(waitUntil(() -> People.shows(host, "关注的几个项目本周都发了进展公告。") && People.shows(host, "我的第一篇周报")));
            People.tap(host, "关注的几个项目本周都发了进展公告。", R.id.content);
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            // A row without user data still starts PostDetailActivity with its own post_uuid.
            assertEquals("dc-401", detail.getStringExtra("post_uuid"));

            BaseEventBean followed = new BaseEventBean(AppConstants.MSG_FOLLOW_CHANGED);
            followed.setUser_uuid("u-boss-1");
            followed.setIs_follow(1);
            // A follow event for u-boss-1 with is_follow 1 is expected to leave dc-202 marked as
            // followed, even though rows with null user_data are in the list.
            EventBus.getDefault().post(followed);
            RecyclerView list = host.findViewById(R.id.recyclerview);
            assertTrue(((DiscuzDynamicAdapter) list.getAdapter()).getData().stream().anyMatch(post -> "dc-202".equals(post.getPost_uuid()) && post.getIs_follow() == 1));
            People.tap(host, "关注的几个项目本周都发了进展公告。", R.id.tv_delete);
            // A row's tv_delete opens the post menu under the report tag.
            assertNotNull(host.getSupportFragmentManager().findFragmentByTag("report"));
        } finally {
            // The original POST_LIST handler is restored even if an assertion fails, so later
            // requests get the unaltered answer.
            server.route(DiscuzApi.POST_LIST, posts);
        }
    }

    @Test
    public void aTabChosenAgainReloadsItsFeedAndBackAfterAHelpCheckGoesToTheMainScreen() {
        Device device = open(true);
        device.swipe("view_pager", 5).waitForText("BTC 站稳六万七，短线关注量能。", 10);
        // d-01 is edited on the server after page 5 has loaded. Seeing the new text there after
        // the swipe to page 6 and back proves that choosing the tab again reloaded it.
        DiscuzApi.post(server, "d-01").put("content", "BTC 站上六万八。");
        device.swipe("view_pager", 6).waitForText("什么是区块链", 10);
        tab(device, 5, "BTC 站上六万八。", "BTC 站稳六万七");

        device.back();
        // When the main screen's route is not registered in this build, ARouter's no-route log
        // line stands as proof that going back asked for that path.
        Class<?> main = ARouter.getInstance().routeOf("/main/MianMainActivity");
        assertTrue(device.screen(), main != null ? main.isInstance(device.current())
                : ShadowLog.getLogsForTag("ARouter").stream().anyMatch(i -> i.msg.equals("no route for /main/MianMainActivity")));
        // Either way, going back must leave the community screen.
        assertFalse(device.current() instanceof DiscuzActivity);
    }
}
