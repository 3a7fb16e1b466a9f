/*
 * Exercises PostDetailActivity against the test server. The detail helper opens a post by
 * post_uuid and waits for the tab bar, and rows counts the comment list's items. Each test then
 * clicks like, follow, favourite, share, comment and forward and checks the labels, the server's
 * counts and stored posts, the clipboard and the toasts. The last test seeds a web source_url
 * while logged out, then checks the web body and the login route.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A post's detail: native body or web page, comments a page at a time, like, follow, favourite, comment (and forward), copy link. */
public class PostDetailActivityTest extends AppTestBase {

    private static PostDetailActivity detail(String postUuid) throws InterruptedException {
        PostDetailActivity a = open(PostDetailActivity.class, new Intent().putExtra("post_uuid", postUuid));
        // The tab bar becoming visible is the sign that the post has loaded; without this wait,
        // the assertions would run against an empty screen.
        assertTrue(waitUntil(() -> a.findViewById(R.id.tablayout).getVisibility() == View.VISIBLE));
        return a;
    }

    private static int rows(PostDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Reads the adapter's item count rather than laid-out children, so rows off screen are
        // counted too.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void readsATalkAndLikesFollowsFavouritesAndCopiesItsLink() throws Exception {
        logIn();
        PostDetailActivity a = detail("d-01");
        assertTrue(shows(a, "BTC 站稳六万七，短线关注量能。") && shows(a, "陈立") && shows(a, "评论1"));
        assertTrue(waitUntil(() -> shows(a, "同意，量能是关键。")));

        a.findViewById(R.id.bottom_layout).findViewById(R.id.like_layout).performClick();
        assertTrue(waitUntil(() -> shows(a, "赞同 2")));
        // The server's like count is checked along with the label, so the click must have reached
        // the server.
        assertEquals(2, FeedApi.likeCount(server, "d-01"));

        a.findViewById(R.id.attention).performClick();
        assertTrue(waitUntil(() -> shows(a, "已关注")));
        assertTrue(FeedApi.follows(server, ME, "u-boss-1"));

        assertTrue(a.findViewById(R.id.top_share_shoucang).isShown() && a.findViewById(R.id.top_share).isShown());
        a.findViewById(R.id.top_share_shoucang).performClick();
        assertTrue(waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));

        a.findViewById(R.id.top_share).performClick();
        // This wait is not asserted; if the sheet never appears, sheet(a) on the next line returns
        // null and the call on it throws.
        waitUntil(() -> sheet(a) != null);
        sheet(a).getView().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the suffix is compared, which leaves the server's base URL out of the check.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/static/post.html?post_uuid=d-01"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the share bottom sheet among the activity's fragments, or null while it is not
     * added.
     */
    private static Fragment sheet(PostDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ArticleShareBottomDialog) return f;
        return null;
    }

    @Test
    public void pagesCommentsThenCommentsAndForwards() throws Exception {
        logIn();
        // Ten more comments are posted as "u-3" before opening, so d-02 shows "评论11" and its
        // comments span two pages of 10.
        for (int i = 1; i <= 10; i++) post(server, DiscuzApi.COMMENT, "u-3", "post_uuid", "d-02", "content", "评论" + i);
        PostDetailActivity a = detail("d-02");
        assertTrue(shows(a, "评论11"));
        assertTrue(waitUntil(() -> rows(a) == 10));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The eleventh comment comes with the second page.
        assertTrue(waitUntil(() -> rows(a) == 11));

        // talk_about opens the input dialog, whose views are reached through the activity's
        // inputTextMsgDialog field.
        a.findViewById(R.id.talk_about).performClick();
        ((EditText) a.inputTextMsgDialog.findViewById(R.id.et_input_message)).setText("说得好");
        ((CheckBox) a.inputTextMsgDialog.findViewById(R.id.forward)).setChecked(true);
        // With forward checked, sending also stores the comment as a post in ME's own list, which
        // is checked below.
        a.inputTextMsgDialog.findViewById(R.id.ll_tv).performClick();
        // The header label here has a space ("评论 12"), unlike "评论11" before the send.
        assertTrue(waitUntil(() -> rows(a) == 12 && shows(a, "评论 12")));
        assertTrue(shows(a, "说得好"));
        // Reads ME's posts through the same PERSONAL_POSTS endpoint; the forwarded comment must
        // carry show_type 2.
        String mine = post(server, DiscuzApi.PERSONAL_POSTS, ME, "user_uuid", ME);
        assertTrue(mine.contains("\"content\":\"说得好\"") && mine.contains("\"show_type\":2"));
    }

    @Test
    public void showsAWebPageAndAsksALoggedOutUserToLogIn() throws Exception {
        // Giving the seeded post a source_url makes the detail show a web page; with no logIn
        // call, the user is logged out.
        DiscuzApi.post(server, "d-07").put("source_url", "/static/d07.html");
        PostDetailActivity a = open(PostDetailActivity.class, new Intent().putExtra("post_uuid", "d-07"));
        ViewGroup page = a.findViewById(R.id.webview);
        // The WebView is added to the webview container at run time, so one child means it has
        // been created.
        assertTrue(waitUntil(() -> page.getChildCount() == 1));
        assertTrue(shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl().endsWith("/static/d07.html"));
        assertEquals(View.GONE, a.findViewById(R.id.webview_layout).getVisibility());

        a.findViewById(R.id.attention).performClick();
        assertNotNull(started(a, "/main/LoginActivity"));
        // Tapping follow while logged out must not send any FOLLOW request.
        assertTrue(server.requests(FeedApi.FOLLOW).isEmpty());
    }
}
