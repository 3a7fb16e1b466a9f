/*
 * Runs the search screen on Robolectric against the test server. Helpers start the screen on a tab
 * with an optional keyword, type a search through the editor action, and read tab labels, pager
 * pages and their lists. The tests search from the field, from hot words and from history chips,
 * and check each tab's label count and rows. They follow where a row, a risk link, a follow or a
 * like button leads, and post raw requests to check the server's own input checks. Waits poll
 * until the screen reflects responses, and started activities are read from the application's
 * queue.
 */
package com.briratix.module_search;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briratix.module_quate.QuoteProject;
import com.briratix.module_quate.activity.BaseDetailNewActivity;
import com.briratix.module_search.activity.SearchActivity;
import com.briratix.module_search.adapter.SearchAllAdapter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.FeedApi;
import com.vallazo.server.SearchApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The global search: six tabs with counts, a mixed list (its rows' risks and pages; investors, exchanges, projects, wallets), history and hot words, each tab, follows and likes. */
public class SearchActivityTest extends AppTestBase {

    /**
     * Clearing the default EventBus drops subscribers left by this test's screens, so they do not
     * handle the next test's events.
     */
    @After
    public void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Setup takes the screen through create, start and resume. The content extra is set only when
     * given, so a null keyword starts with no search.
     */
    private static SearchActivity open(int tab, String content) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tab", tab);
        if (content != null) i.putExtra("content", content);
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    /**
     * Firing the search editor action on the field runs the screen's own action handler, as
     * pressing search on the keyboard would.
     */
    private static void search(SearchActivity a, String keyword) {
        EditText field = a.findViewById(R.id.search_content);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String tab(SearchActivity a, int i) {
        return ((TabLayout) a.findViewById(R.id.tabslayout)).getTabAt(i).getText().toString();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and position.
     * This fails on a null fragment if that page has not been created yet.
     */
    private static View page(SearchActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    private static RecyclerView list(SearchActivity a, int i) {
        return page(a, i).findViewById(R.id.recyclerview);
    }

    /**
     * A list with no adapter yet counts as empty, so waits can poll before the first response
     * arrives.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The class the last started activity intent names (routes start from the application), or null. */
    private static String started() {
        // Each call takes the next intent off the application's queue, so the intent is consumed.
        // The regex keeps the part after the last dot, so .activity.BossDetailActivity gives
        // BossDetailActivity.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void se1_aTypedOrHotWordSearchFillsSixTabsAndAMixedList() throws Exception {
        SearchActivity a = open(0, null);
        RecyclerView hot = a.findViewById(R.id.popular_rcyclerview);
        // The hot-word list loads on its own when the screen opens, before any search.
        assertTrue(waitUntil(() -> rows(hot) == 5));
        assertEquals("BTC", text(row(hot, 0), R.id.name));

        search(a, "btc");
        assertTrue(waitUntil(() -> tab(a, 0).equals("全部4")));
        // Each label is the kind's name followed by its count. Here the all tab's 4 equals the
        // kinds' 0+0+1+2+1.
        assertEquals(Arrays.asList("全部4", "人物0", "用户0", "项目1", "帖子2", "地址1"),
                Arrays.asList(tab(a, 0), tab(a, 1), tab(a, 2), tab(a, 3), tab(a, 4), tab(a, 5)));
        RecyclerView all = list(a, 0);
        assertTrue(waitUntil(() -> rows(all) == 4));
        assertEquals("BTC/比特币", text(row(all, 0), R.id.symbol));
        // The adapter's first item carries its own and other risk counts, 2 and 6 here.
        SearchBean.ListBean btc = ((SearchAllAdapter) all.getAdapter()).getData().get(0); // the counts its risk page opens with
        assertEquals("2/6", btc.getSelf_count() + "/" + btc.getOther_count());
        assertEquals("高 大额转出：项目方地址一周内转出超过流通量5%。", text(row(all, 0), R.id.risk_tip) + " " + text(row(all, 0), R.id.id_risk_text));
        row(all, 0).findViewById(R.id.self_risk).performClick(); // its own-risk and relation pages
        // The risk link and the relation link each start a page whose URL ends in the row's coin
        // id, c-btc.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("/static/risk_c-btc.html"));
        row(all, 0).findViewById(R.id.relationship_layout).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("/static/relation_c-btc.html"));
        // The fourth row is an address entry, so the mixed list holds more than projects.
        assertEquals("BTC 冷钱包 1", text(row(all, 3), R.id.name));

        ((EditText) a.findViewById(R.id.search_content)).setText(""); // the history and hot words again
        // Advancing the main looper two seconds lets the screen's delayed handling of the cleared
        // field run before the history panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.historylayout).getVisibility());
        row(hot, 2).findViewById(R.id.layout).performClick(); // hot word 陈立
        // The hot word reruns the search, so the all label and the same list both change to three
        // results.
        assertTrue(waitUntil(() -> tab(a, 0).equals("全部3") && rows(all) == 3));
        assertEquals("陈立", text(row(all, 0), R.id.name));
        // The server counted the typed btc search once; the hot-word tap searched a different
        // word.
        assertEquals(1, SearchApi.hotCount(server, "btc"));
    }

    @Test
    public void se1_historyKeepsTheLastFiveNewestFirstAndAChipSearchesAgain() throws Exception {
        // Built with no intent extras, the screen starts on its default tab without a keyword.
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        for (String k : new String[] {"BTC", "ETH", "DOGE", "陈", "林", "ETH", "周报"}) search(first.get(), k);
        // Seven searches leave five. The repeated ETH neither adds nor moves an entry, so of the
        // six distinct words the oldest, BTC, is dropped. The stored list is kept oldest first.
        assertEquals(Arrays.asList("ETH", "DOGE", "陈", "林", "周报"), PreferenceTool.getStringList(AppConstants.SEARCH_HISTORY_KEY));
        assertTrue(waitUntil(() -> tab(first.get(), 0).startsWith("全部")));
        first.pause().stop().destroy(); // the user leaves: its tabs must no longer answer the next screen's searches

        SearchActivity again = open(0, null);
        RecyclerView history = again.findViewById(R.id.history_rcyclerview);
        assertEquals(View.VISIBLE, again.findViewById(R.id.historylayout).getVisibility());
        // The history list shows the stored words newest first, so row 0 is 周报 and row 1 is 林.
        assertEquals("周报", text(row(history, 0), R.id.name));
        row(history, 1).findViewById(R.id.layout).performClick(); // 林
        assertTrue(waitUntil(() -> tab(again, 2).equals("用户1")));
        // A chip search shows the tab pager again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.viewPager).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS); // the tabs' refreshes run
    }

    @Test
    public void se2_eachTabSearchesItsOwnKindAndOpensTheRow() throws Exception {
        SearchActivity people = open(1, "陈");
        assertTrue(waitUntil(() -> rows(list(people, 1)) == 1));
        row(list(people, 1), 0).performClick();
        // A person row starts BossDetailActivity from the application.
        assertEquals("BossDetailActivity", started());

        SearchActivity users = open(2, "林");
        assertTrue(waitUntil(() -> rows(list(users, 2)) == 1));
        assertEquals("林舟", text(row(list(users, 2), 0), R.id.name));
        row(list(users, 2), 0).performClick();
        assertEquals("PersonalCenterActivity", started());

        SearchActivity projects = open(3, "e");
        // Even a one-letter keyword is searched: e matches four projects, the first of them ETH.
        assertTrue(waitUntil(() -> tab(projects, 3).equals("项目4") && rows(list(projects, 3)) == 4));
        assertEquals("ETH/以太坊", text(row(list(projects, 3), 0), R.id.symbol));

        SearchActivity posts = open(4, "周报");
        assertTrue(waitUntil(() -> rows(list(posts, 4)) > 0));
        row(list(posts, 4), 0).findViewById(R.id.layout).performClick();
        assertEquals("PostDetailActivity", started());

        SearchActivity addresses = open(5, "eth");
        assertTrue(waitUntil(() -> rows(list(addresses, 5)) == 2));
        assertEquals("ETH 交易所热钱包", text(row(list(addresses, 5), 0), R.id.name));

        SearchActivity none = open(2, "查无此人");
        // With no match the all label reads 0, and the users page shows its empty view instead of
        // rows.
        assertTrue(waitUntil(() -> tab(none, 0).equals("全部0")));
        assertEquals(View.VISIBLE, page(none, 2).findViewById(R.id.no_data).getVisibility());
        assertEquals(0, rows(list(none, 2)));
    }

    @Test
    public void se1_theMixedListHoldsInvestorsExchangesProjectsAndWalletsThatOpenTheirPages() throws Exception {
        SearchActivity a = open(0, "交易所");
        assertTrue(waitUntil(() -> rows(list(a, 0)) > 2));
        // An exchange row fills the project row's views with its symbol, identity, market-value
        // label and value.
        assertEquals("示例交易所 交易所 交易对 13个", text(row(list(a, 0), 0), R.id.symbol) + " " + text(row(list(a, 0), 0), R.id.id_identity)
                + " " + text(row(list(a, 0), 0), R.id.id_market_value) + " " + text(row(list(a, 0), 0), R.id.id_market_value_value));
        assertEquals("海湾交易所", text(row(list(a, 0), 1), R.id.symbol));

        SearchActivity investor = open(0, "资本");
        assertTrue(waitUntil(() -> rows(list(investor, 0)) > 0));
        row(list(investor, 0), 0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An investor row starts the shared detail page with showType 6.
        assertEquals(6, opened.getIntExtra("showType", 0));
        BaseDetailNewActivity page = Robolectric.buildActivity(BaseDetailNewActivity.class, opened).setup().get(); // its page and its feed
        assertTrue(waitUntil(() -> text(page, R.id.name).equals("星河资本")));
        // The page's pager holds the investor's feed, read through QuoteProject's text helper.
        assertTrue(waitUntil(() -> QuoteProject.texts(page.findViewById(R.id.viewPager)).contains("星河资本领投新一轮")));
    }

    @Test
    public void se3_aUserFollowsAUserAndAProjectAndLikesOpensAndForwardsAPost() throws Exception {
        // Following and liking need a logged-in user; the last test checks the case with no login.
        DialogHost.logIn();
        SearchActivity users = open(2, "林舟");
        assertTrue(waitUntil(() -> rows(list(users, 2)) == 1));
        row(list(users, 2), 0).findViewById(R.id.attentionuser_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list(users, 2), 0), R.id.attention).equals("已关注")));
        // The row's label changes only after the server has stored the follow of u-2.
        assertTrue(FeedApi.follows(server, DialogHost.USER, "u-2"));

        SearchActivity projects = open(3, "BTC");
        assertTrue(waitUntil(() -> rows(list(projects, 3)) == 1));
        row(list(projects, 3), 0).findViewById(R.id.attentionproject_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list(projects, 3), 0), R.id.attention_project).equals("已关注")));
        assertTrue(SearchApi.coinFollows(server, DialogHost.USER).contains("c-btc"));
        // A second tap on a followed project unfollows it, and the label goes back to +关注.
        row(list(projects, 3), 0).findViewById(R.id.attentionproject_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list(projects, 3), 0), R.id.attention_project).equals("+关注")));
        assertFalse(SearchApi.coinFollows(server, DialogHost.USER).contains("c-btc"));

        SearchActivity posts = open(4, "站稳六万七");
        RecyclerView list = list(posts, 4);
        assertTrue(waitUntil(() -> rows(list) == 1));
        // The count is read first so the check is relative: one tap adds exactly one like, both in
        // the row and on the server.
        int likes = FeedApi.likeCount(server, "d-01");
        row(list, 0).findViewById(R.id.like_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list, 0), R.id.like).equals(String.valueOf(likes + 1))));
        assertEquals(likes + 1, FeedApi.likeCount(server, "d-01"));
        row(list, 0).findViewById(R.id.share_layout).performClick();
        assertEquals("ForwardActivity", started());
    }

    @Test
    public void followingNeedsALoginAndTheServerRejectsAnEmptyKeywordAndABadFollow() throws Exception {
        SearchActivity users = open(2, "林舟");
        assertTrue(waitUntil(() -> rows(list(users, 2)) == 1));
        row(list(users, 2), 0).findViewById(R.id.attentionuser_layout).performClick();
        assertEquals("LoginActivity", started());
        // Without a login the tap opens the login screen and sends no follow request.
        assertNull(server.lastRequest(FeedApi.FOLLOW));

        // These calls bypass the app and post straight to the server. It answers status 0 for an
        // empty keyword, for a follow with no user_id and for a follow status of 3.
        assertEquals(0, call(SearchApi.SEARCH, "index=1&type=0&keywords="));
        assertEquals(0, call(SearchApi.COIN_FOLLOW, "coin_uuid=c-btc&status=1")); // no user
        assertEquals(0, call(SearchApi.COIN_FOLLOW, "coin_uuid=c-btc&status=3&user_id=u1001"));
    }

    /**
     * Posts the form URL-encoded as UTF-8 and returns the status field of the JSON reply.
     * getInputStream throws on an HTTP error code, so the server must answer 2xx for a status to
     * be read.
     */
    private int call(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("status").getAsInt();
    }
}
