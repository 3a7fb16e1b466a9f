/*
 * Tests the message tab hosted in a plain activity. The category list sits in the push list's
 * header and needs a login. The push feed loads without one, a page at a time through the refresh
 * layout. One test checks the per-category unread counts against the badge, then opens a push and
 * checks that it is stored as read and drawn grey. The other test pages through the pushes until
 * none are left.
 */
package com.briratix.module_message;

import static com.briratix.module_message.MessageHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.ComUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.MessageApi;

import org.junit.After;
import org.junit.Test;

/** The message tab: unread counts per category, the push feed a page at a time, opening a push. */
public class MessageFragmentTest extends AppTestBase {
    /**
     * Clears the default EventBus after each test, so the tab stays subscribed only within its own
     * test.
     */
    @After
    public void freshEventBus() {
        reset();
    }

    @Test
    public void showsUnreadCountsAndPushesAndOpensAPushAsRead() throws Exception {
        DialogHost.logIn();
        Badge badge = new Badge();
        AppCompatActivity host = host();
        RecyclerView categories = categories(host), pushes = host.findViewById(R.id.push_recyclerView);
        // The push list's first row is the header holding the categories, so a full first page
        // shows as 1 + PUSH_PAGE_SIZE rows.
        assertTrue(waitUntil(() -> rows(categories) == 4 && rows(pushes) == 1 + MessageApi.PUSH_PAGE_SIZE));
        assertEquals("@我", text(row(categories, 0), R.id.title_new));
        assertEquals("陈立 提到了你：这周读《精通比特币》，@演示用户 @林舟 一起来。", text(row(categories, 0), R.id.des));
        // The category counts 2 + 1 + 3 + 3 add up to the badge's 9.
        String[] counts = {"2", "1", "3", "3"};
        for (int i = 0; i < 4; i++) assertEquals(counts[i], text(row(categories, i), R.id.num_remind));
        assertEquals(9, badge.count);

        // Row 1 is the first push, after the header.
        View first = row(pushes, 1);
        assertEquals("BTC 站稳六万七，短线关注量能", text(first, R.id.info));
        assertFalse(ComUtil.getPushReadingState("d-01"));
        first.performClick();
        assertTrue(ComUtil.getPushReadingState("d-01"));
        assertRouted("/discuz/PostDetailActivity", "post_uuid", "d-01");
        // A read push is drawn grey (#ff9e9e9e), while the unread push below it keeps the dark
        // #ff212121.
        assertTrue(waitUntil(() -> ((TextView) row(pushes, 1).findViewById(R.id.info)).getCurrentTextColor() == Color.parseColor("#ff9e9e9e")));
        assertEquals(Color.parseColor("#ff212121"), ((TextView) row(pushes, 2).findViewById(R.id.info)).getCurrentTextColor());
    }

    @Test
    public void pushesComeAPageAtATimeWithoutALoginWhileTheCountsNeedOne() throws Exception {
        AppCompatActivity host = host();
        RecyclerView categories = categories(host), pushes = host.findViewById(R.id.push_recyclerView);
        SmartRefreshLayout refresh = host.findViewById(R.id.smartRefresh);
        // Without a login the pushes still load (the header plus five), and the index request is
        // made, yet the category list stays empty.
        assertTrue(waitUntil(() -> rows(pushes) == 1 + 5 && server.lastRequest(MessageApi.INDEX) != null));
        assertEquals(0, rows(categories));

        // Each load grows the list 5 → 10 → 11. The last page holds a single push, so a further
        // autoLoadMore is refused.
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> rows(pushes) == 1 + 10 && refresh.getState() == RefreshState.None));
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> rows(pushes) == 1 + 11 && refresh.getState() == RefreshState.None));
        assertEquals("新人周报：以太坊二层网络的费用", text(row(pushes, 11), R.id.info));
        assertFalse(refresh.autoLoadMore()); // the last page is in: no more to load
        // Three push requests, one per page; the refused load sent none.
        assertEquals(3, server.requests(MessageApi.PUSHES).size());
    }
}
