/*
 * Tests the post feed fragment inside a bare AppCompatActivity. show() adds DynamicFragment for a
 * parameter name, a uuid and a type, then waits until either rows or the empty view appear. row()
 * scrolls a position into place and idles the looper so its view holder exists. Logging in means
 * writing a checked user row through SQLiteUtils. The tests cover paging by scrolling to row 9,
 * liking and unliking, following, project and coin feeds, and the logged-out and failed-list
 * paths, each checked both on screen and in the server's recorded requests.
 */
package com.lorlavio.lib_common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.view.dialog.LikeDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.FeedApi;
import com.vallazo.server.Recorded;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Post feed: a user's, a project's or a coin's posts a page at a time; like and follow. */
public class DynamicFragmentTest extends AppTestBase {
    /**
     * Both fields are reassigned on every show(), so after a second show() in one test they refer
     * to the new host's views.
     */
    private RecyclerView list;
    private View root;

    private void logIn(String userUuid) {
        // Tests that never call this run with no user row and take the logged-out path checked in
        // the last test.
        CoinInfoBean user = new CoinInfoBean();
        user.setCoinUuid(userUuid);
        user.setChecked(true);
        SQLiteUtils.getInstance().insertUser(user);
    }

    private void show(String paramName, String uuid, String type) throws InterruptedException {
        // Each show() builds a new activity, so calling it twice in a test gives the second feed a
        // clean host.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DynamicFragment.newInstance(paramName, uuid, type)).commitNow();
        root = host.findViewById(android.R.id.content);
        list = root.findViewById(R.id.recyclerview);
        // The wait ends on either outcome, so a failed first page, which shows the empty view,
        // returns as soon as a filled one would.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 || root.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    private void waitUntil(BooleanSupplier cond) throws InterruptedException {
        waitUntil(cond, 10);
    }

    /** Runs the main looper while io threads work in real time, until cond holds or the time is up. */
    private void waitUntil(BooleanSupplier cond, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 3000);
        do {
            // The looper is idled before each check so that results posted by io threads reach the
            // views. The do-while makes at least one pass even for a zero time, and a condition
            // that never holds makes the call a plain pause.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private View row(int position) {
        // scrollToPosition only requests a layout; idling the main looper runs it, so
        // findViewHolderForAdapterPosition finds a bound holder instead of null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void userFeedShowsTheFirstPageAndLoadsThe2ndOnScrolling() throws Exception {
        show("user_uuid", "u-boss-1", "");
        // The first page, requested with index "1", fills ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("陈立", text(row(0), R.id.user_name));
        assertTrue(text(row(0), R.id.content).startsWith("仓位管理"));
        assertEquals("周末读书会", text(row(1), R.id.title));
        assertEquals(1, server.requests(FeedApi.USER_POSTS).size());
        Recorded first = server.requests(FeedApi.USER_POSTS).get(0);
        assertEquals("u-boss-1", first.param("user_uuid"));
        assertEquals("1", first.param("index"));

        // Scrolling to row 9, the last row of the first page, triggers the request with index "2",
        // and the adapter grows from 10 to 20 rows.
        row(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        List<Recorded> pages = server.requests(FeedApi.USER_POSTS);
        assertEquals(2, pages.size());
        assertEquals("2", pages.get(1).param("index"));
        assertTrue(text(row(17), R.id.content).startsWith("第12条动态"));
    }

    @Test
    public void likeTogglesTheCountOnScreenAndOnTheServer() throws Exception {
        logIn("u-2");
        show("user_uuid", "u-boss-1", "");
        // Post m-02 in row 1 starts at zero likes. One tap makes it 1 on screen and on the server
        // and opens a LikeDialog; a second tap takes both back to 0.
        assertEquals("0", text(row(1), R.id.like));

        row(1).findViewById(R.id.like_layout).performClick();
        waitUntil(() -> text(row(1), R.id.like).equals("1"));
        assertEquals("1", text(row(1), R.id.like));
        assertEquals(1, FeedApi.likeCount(server, "m-02"));
        // A liked count is drawn in this opaque ARGB colour.
        assertEquals(0xFFFD4A2E, ((TextView) row(1).findViewById(R.id.like)).getCurrentTextColor());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeDialog);

        row(1).findViewById(R.id.like_layout).performClick();
        waitUntil(() -> text(row(1), R.id.like).equals("0"));
        assertEquals("0", text(row(1), R.id.like));
        assertEquals(0, FeedApi.likeCount(server, "m-02"));

        server.failNext(FeedApi.USER_POSTS, 0, "down"); // a failed next page leaves the rows tappable
        row(9);
        // The second page request fails, and the test waits until it is recorded before tapping;
        // row 1 must still send its like.
        waitUntil(() -> server.requests(FeedApi.USER_POSTS).size() == 2);
        row(1).findViewById(R.id.like_layout).performClick();
        waitUntil(() -> FeedApi.likeCount(server, "m-02") == 1);
        assertEquals(1, FeedApi.likeCount(server, "m-02"));
    }

    @Test
    public void followReachesTheServerAndMarksEveryRowOfTheAuthor() throws Exception {
        logIn("u-3");
        show("user_uuid", "u-boss-1", "");
        assertEquals("+关注", text(row(0), R.id.attention));

        row(0).findViewById(R.id.attention_layout).performClick();
        waitUntil(() -> text(row(0), R.id.attention).equals("已关注"));
        assertTrue(FeedApi.follows(server, "u-3", "u-boss-1"));
        assertEquals("已关注", text(row(0), R.id.attention));
        // Row 5 is another post by u-boss-1, so one follow tap on row 0 changes the label on both
        // rows.
        assertEquals("已关注", text(row(5), R.id.attention));
        assertEquals("u-boss-1", server.lastRequest(FeedApi.FOLLOW).param("user_uuid"));
    }

    @Test
    public void projectAndCoinFeedsListTheirOwnPostsWithTheForwardedOriginal() throws Exception {
        // The project feed sends its page number as "page", where the user and coin feeds use
        // "index", and it passes type "9" through.
        show("ppid", "proj-1", "9");
        assertEquals(5, list.getAdapter().getItemCount());
        Recorded sent = server.lastRequest(FeedApi.PROJECT_POSTS);
        assertEquals("1", sent.param("page"));
        assertEquals("9", sent.param("type"));
        // Row 3 is a forwarded post; its original shows in forward_layout, prefixed with "@" and
        // the original author's name.
        View forward = row(3);
        assertEquals(View.VISIBLE, forward.findViewById(R.id.forward_layout).getVisibility());
        assertTrue(text(forward, R.id.forward_content).startsWith("@陈立:第1条动态"));

        show("coin_uuid", "c-btc", "");
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("1", server.lastRequest(FeedApi.COIN_POSTS).param("index"));
    }

    @Test
    public void loggedOutLikeAndFollowSendNothingAndAFailedListShowsTheEmptyView() throws Exception {
        show("user_uuid", "u-boss-1", "");
        // Both taps happen logged out. The one-second pause lets any request reach the server
        // before the test checks that none did.
        row(1).findViewById(R.id.like_layout).performClick();
        row(1).findViewById(R.id.attention_layout).performClick();
        waitUntil(() -> false, 1);
        assertTrue(server.requests(FeedApi.LIKE).isEmpty());
        assertTrue(server.requests(FeedApi.FOLLOW).isEmpty());
        assertEquals("0", text(row(1), R.id.like));
        assertTrue("goes to the login screen", com.lorlavio.lib_common.dialog.DialogHost.askedForRoute("/main/LoginActivity"));

        // This failure makes show() return on the empty view instead of on rows.
        server.failNext(FeedApi.USER_POSTS, 0, "down");
        show("user_uuid", "u-boss-1", "");
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_data).getVisibility());
        assertFalse(list.getAdapter().getItemCount() > 0);
    }
}
