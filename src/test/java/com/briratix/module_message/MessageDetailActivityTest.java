/*
 * Tests the message detail screen, whose "type" extra selects mentions, comments or likes. One
 * test reaches the screen from the tab's first category, likes a mention and opens another, then
 * checks that the badge and the category count drop after the screen returns. The other test posts
 * extra mentions straight to the test server so the list needs a second page. It then opens the
 * comment and like lists directly and checks what each row shows.
 */
package com.briratix.module_message;

import static com.briratix.module_message.MessageHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_message.home.MessageDetailActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;
import com.vallazo.server.MessageApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** @me, comments and likes, a page at a time; liking a post; opening it. */
public class MessageDetailActivityTest extends AppTestBase {
    /**
     * Clears the default EventBus after each test, so subscribers left over from one test do not
     * hear the next test's events.
     */
    @After
    public void freshEventBus() {
        reset();
    }

    /**
     * Types 1, 2 and 3 open the mention, comment and like lists, as the second test's checks show.
     */
    private static MessageDetailActivity open(int type) {
        return Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void listsMentionsLikesOneOpensItAndTheCountGoes() throws Exception {
        DialogHost.logIn();
        Badge badge = new Badge();
        AppCompatActivity host = host();
        RecyclerView categories = categories(host);
        assertTrue(waitUntil(() -> rows(categories) == 4 && badge.count == 9));
        row(categories, 0).performClick();
        // Peeked so follow() can still take the intent; it is later handed back to receiveResult.
        Intent started = shadowOf(host).peekNextStartedActivity();
        MessageDetailActivity a = follow(host, MessageDetailActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 2 + 1)); // the two mentions and the footer
        assertEquals("陈立", text(row(list, 0), R.id.user_name));
        assertEquals("林舟", text(row(list, 1), R.id.user_name));

        row(list, 0).findViewById(R.id.like_layout).performClick();
        // The count in row 0 goes from its shown value to "1", and the server records one like on
        // m-02, so row 0 is that post while row 1 routes to m-01.
        assertTrue(waitUntil(() -> "1".equals(text(row(list, 0), R.id.like))));
        assertEquals(1, FeedApi.likeCount(server, "m-02"));
        row(list, 1).performClick();
        assertRouted("/discuz/PostDetailActivity", "post_uuid", "m-01");

        a.finish();
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> badge.count == 7)); // the server counts the two mentions read
        // Once its unread count is gone, the @ category hides its count view.
        assertEquals(View.GONE, row(categories, 0).findViewById(R.id.num_remind).getVisibility());
    }

    @Test
    public void pagesMentionsAndNamesWhoCommentedAndLiked() throws Exception {
        DialogHost.logIn();
        OkHttpClient http = new OkHttpClient();
        // Nine mentions of the demo user are posted as u-3 through the release endpoint; with the
        // two seeded mentions that makes eleven, more than fit in the first page of PAGE_SIZE rows
        // plus the footer.
        for (int i = 1; i <= 9; i++) {
            FormBody form = new FormBody.Builder().add("user_id", "u-3").add("type", "3").add("content", "@演示用户 第" + i + "条").build();
            http.newCall(new Request.Builder().url(server.baseUrl() + DiscuzApi.RELEASE).post(form).build()).execute().close();
        }
        MessageDetailActivity mentions = open(1);
        RecyclerView list = mentions.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == MessageApi.PAGE_SIZE + 1));
        // Scrolling far past the end triggers the next page, requested with index 2, which brings
        // the list to eleven mentions plus the footer.
        list.scrollBy(0, 100_000);
        assertTrue(waitUntil(() -> rows(list) == 11 + 1));
        assertEquals("2", server.lastRequest(MessageApi.LIST).param("index"));
        // Row 10, the last row, holds a seeded mention's author, so the seeded pair comes after
        // the nine new posts.
        assertEquals("林舟", text(row(list, 10), R.id.user_name));

        RecyclerView comments = open(2).findViewById(R.id.recyclerview);
        // The comment list has one item plus the footer; each row shows the commenter, the comment
        // and the content of the post it answers.
        assertTrue(waitUntil(() -> rows(comments) == 1 + 1));
        assertEquals("Mia", text(row(comments, 0), R.id.user_name));
        assertEquals("写得很清楚，期待下一篇。", text(row(comments, 0), R.id.content));
        assertEquals("【我的第一篇周报】这周主要看了以太坊二层网络的费用。", text(row(comments, 0), R.id.parent_content));

        RecyclerView likes = open(3).findViewById(R.id.recyclerview);
        // Three likes plus the footer; the desc line differs depending on whether an article or a
        // Q&A was liked.
        assertTrue(waitUntil(() -> rows(likes) == 3 + 1));
        assertEquals("陈立", text(row(likes, 0), R.id.user_name));
        assertEquals("赞了这篇文章", text(row(likes, 0), R.id.desc));
        assertEquals("赞了这条问答", text(row(likes, 2), R.id.desc));
        // A liked Q&A also opens the post detail route, with m-03 as the post uuid.
        row(likes, 2).performClick();
        assertRouted("/discuz/PostDetailActivity", "post_uuid", "m-03");
    }
}
