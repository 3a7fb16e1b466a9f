/*
 * Hosts DiscuzRecommendFragment and checks its mixed feed of 13 rows: nested lists of users (row
 * 0) and coins (row 3), a question, an article, an answer, and a talk in row 8. open waits for an
 * exact row count with the host settled, inner returns the first entry of a nested list, and menu
 * taps an entry of the dialog tagged "report". Tests cover liking, following, hiding, reporting,
 * failed and reloaded pages, a post with null user_data, and login prompts.
 */
package com.briratix.module_discuz.fragment;

import static com.briratix.module_discuz.fragment.FeedsHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.ApiServer;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;
import com.vallazo.server.Handler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The recommended feed (tab 1): posts mixed with users, projects and questions to look at; like, follow, not interested, report. */
public class DiscuzRecommendFragmentTest extends AppTestBase {
    private static final String USER = "u1001";
    private AppCompatActivity host;
    private DiscuzRecommendFragment tab;
    private RecyclerView list;

    /**
     * The count must match exactly, so open fails if the feed returns more or fewer rows.
     */
    private void open(int rowCount) throws InterruptedException {
        tab = DiscuzRecommendFragment.newInstance(10);
        host = host(tab);
        list = host.findViewById(R.id.recyclerview);
        // settled(host) keeps the tests from acting while a load is still in progress.
        assertTrue(waitUntil(() -> rows(list) == rowCount && settled(host)));
    }

    /** The first entry of the horizontal list inside a row. */
    private static View inner(View row, int listId) throws InterruptedException {
        RecyclerView inner = row.findViewById(listId);
        // A nested list lays out its entries after its row, so the wait is for a first child.
        assertTrue(waitUntil(() -> inner.getChildCount() > 0));
        return inner.getChildAt(0);
    }

    /** Opens a row's menu and taps one of its entries. */
    private void menu(View row, int menuId, String tag, int entry) throws InterruptedException {
        row.findViewById(menuId).performClick();
        // Both post and article menus are found by the tag "report", and their view is read only
        // once the dialog has been added.
        assertTrue(waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null));
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(entry).performClick();
    }

    @Test
    public void showsTheMixedFeedThenLikesAndFollows() throws Exception {
        logIn(USER);
        open(13);
        assertEquals("陈立", text(inner(row(list, 0), R.id.daka_recommend_item_recycleview), R.id.tv_daka_recommend_name));
        assertEquals(" 二层网络的提现要等多久？", text(row(list, 2), R.id.attention_wendajia_mix_shownulll));
        assertEquals("比特币", text(inner(row(list, 3), R.id.recommend_item_recycleview), R.id.discuz_recommend_item_name));
        RecyclerView coins = row(list, 3).findViewById(R.id.recommend_item_recycleview);
        // Every range shown must not start with "--", and at least one must begin with a single
        // minus followed by a digit.
        boolean fall = false; // a fall shows its range with the one sign it carries
        for (int i = 0; i < coins.getChildCount(); i++) {
            String range = text(coins.getChildAt(i), R.id.discuz_recommend_item_zhangdie);
            assertFalse(range, range.startsWith("--"));
            fall |= range.matches("-\\d.*%");
        }
        assertTrue(fall);
        assertEquals("我的第一篇周报", text(row(list, 4), R.id.attention_wenzhang_title_null));
        assertEquals("二层网络的提现要等多久？", text(row(list, 6), R.id.wendajia_special_answer_title1));

        View post = row(list, 8); // a talk by 陈立
        assertEquals("陈立", text(post, R.id.user_name));
        post.findViewById(R.id.like_layout).performClick();
        // row(list, 8) is looked up again inside the lambda, so each check reads the row view
        // currently shown.
        assertTrue(waitUntil(() -> "1".equals(text(row(list, 8), R.id.like))));
        assertEquals(1, FeedApi.likeCount(server, "dc-202"));

        assertEquals("+关注", text(row(list, 8), R.id.attention));
        row(list, 8).findViewById(R.id.attention_layout).performClick();
        assertTrue(waitUntil(() -> "已关注".equals(text(row(list, 8), R.id.attention))));
        // The server records that USER now follows the talk's author.
        assertTrue(FeedApi.follows(server, USER, "u-boss-1"));
    }

    @Test
    public void hidesAPostIAmNotInterestedInAndReportsAnother() throws Exception {
        logIn(USER);
        open(13);
        // Choosing "not interested" removes the row at once, so the count drops from 13 to 12
        // before any reload.
        menu(row(list, 8), R.id.tv_delete, "report", R.id.post_menu_not_interested);
        assertTrue(waitUntil(() -> rows(list) == 12));
        // The SHIELD request names the hidden post by its id.
        assertEquals("9202", server.lastRequest(DiscuzApi.SHIELD).param("post_id"));
        int asked = server.requests(DiscuzApi.RECOMMENDED_POSTS).size();
        tab.autoRefresh(); // the server leaves it out from now on
        assertTrue(waitUntil(() -> server.requests(DiscuzApi.RECOMMENDED_POSTS).size() > asked && settled(host)));
        // Another post takes the hidden one's place, so the count is 13 again and row 8 is now an
        // article.
        assertEquals(13, rows(list));
        assertEquals("周末读书会", text(row(list, 8), R.id.attention_wenzhang_title_null));

        // Articles open the same menu through their own delete button.
        menu(row(list, 8), R.id.attention_wenzhang_delete_null, "report", R.id.post_menu_report);
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen is answered with RESULT_OK, which leads to the success toast.
        shadowOf(host).receiveResult(report, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> "举报成功，我们会尽快处理".equals(lastToast())));
    }

    @Test
    public void aFailedNextPageLeavesTheRowsTappableAndIsAskedForAgain() throws Exception {
        // No logIn here; after the failed page the rows must still react, and a like tap routes to
        // login.
        open(13);
        server.failNext(DiscuzApi.RECOMMENDED_POSTS, 0, "down");
        int asked = server.requests(DiscuzApi.RECOMMENDED_POSTS).size();
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> server.requests(DiscuzApi.RECOMMENDED_POSTS).size() == asked + 1 && settled(host)));
        row(list, 1).findViewById(R.id.like_layout).performClick();
        assertNotNull(routed("/main/LoginActivity"));
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> rows(list) > 13));
        // index "2" shows the retry asked for the second page again, not a third page.
        assertEquals("2", server.lastRequest(DiscuzApi.RECOMMENDED_POSTS).param("index"));
    }

    @Test
    public void aReloadAfterANextPageShowsPage1Once() throws Exception {
        open(13);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        // Each event is sent after a fresh second page (13 + 10 = 23 rows) and must bring the list
        // back to the 13 rows of page one.
        for (int reload : new int[] {AppConstants.CODE_LOAD_POSTS, AppConstants.CODE_RELOAD_POSTS}) {
            refresh.autoLoadMore();
            assertTrue(waitUntil(() -> rows(list) == 23 && settled(host)));
            EventBus.getDefault().post(new BaseEventBean(reload));
            assertTrue(waitUntil(() -> rows(list) != 23));
            assertEquals(13, rows(list));
            assertEquals("1", server.lastRequest(DiscuzApi.RECOMMENDED_POSTS).param("index"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPostWithoutUserDataOpensAndShowsItsMenu() throws Exception {
        // The original handler is kept, both to wrap it and to put it back in finally so later
        // tests get posts with author data.
        Handler posts = server.routes.get(ApiServer.normalise(DiscuzApi.RECOMMENDED_POSTS));
        server.route(DiscuzApi.RECOMMENDED_POSTS, (p, r) -> { // the talk by 陈立 comes without its author
            Map<String, Object> answer = (Map<String, Object>) posts.handle(p, r);
            for (Object row : (List<Object>) ((Map<String, Object>) answer.get("data")).get("list")) {
                // Only the talk dc-202 loses its user_data; every other row passes through
                // unchanged.
                if ("dc-202".equals(((Map<String, Object>) row).get("post_uuid"))) ((Map<String, Object>) row).put("user_data", null);
            }
            return answer;
        });
        try {
            open(13);
            // Even without author data, tapping the content opens the detail for this post.
            row(list, 8).findViewById(R.id.content).performClick();
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("dc-202", detail.getStringExtra("post_uuid"));
            // The menu button must still open the "report" dialog for a post without user data.
            row(list, 8).findViewById(R.id.tv_delete).performClick();
            assertTrue(waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("report") != null));
        } finally {
            // Restoring the route runs even when an assertion fails.
            server.route(DiscuzApi.RECOMMENDED_POSTS, posts);
        }
    }

    @Test
    public void asksForALoginBeforeLikingOrFollowing() throws Exception {
        // Logged out: both like and follow must route to login and send no request to the server.
        open(13);
        row(list, 1).findViewById(R.id.like_layout).performClick();
        assertNotNull(routed("/main/LoginActivity"));
        row(list, 1).findViewById(R.id.attention_layout).performClick();
        assertNotNull(routed("/main/LoginActivity"));
        assertTrue(server.requests(FeedApi.LIKE).isEmpty());
        assertTrue(server.requests(FeedApi.FOLLOW).isEmpty());
    }
}
