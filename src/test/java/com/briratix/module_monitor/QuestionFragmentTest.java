/*
 * Tests the monitor Q&A feed hosted by its route. show() waits for its three posts. A logged-in
 * user likes a post, which shows a LikeDialog and updates the server, follows the author, and
 * opens an image in a viewer. Deleting uses the row's button, which opens a "delete" menu on the
 * user's own post and a "report" menu on another user's. Without a login, like and follow only
 * route to the login screen.
 */
package com.briratix.module_monitor;

import static com.briratix.module_monitor.MonitorHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.view.dialog.LikeDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The monitor Q&A feed (cate 8 of the community's posts): like, follow, preview, delete my post, report. */
public class QuestionFragmentTest extends AppTestBase {
    /**
     * Both fields are set by show() before each test uses them.
     */
    private AppCompatActivity host;
    private RecyclerView list;

    private void show() throws InterruptedException {
        host = host("/monitor/QuestionFragment");
        list = host.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 3));
    }

    @Test
    public void likesFollowsAndPreviewsImages() throws Exception {
        logIn();
        show();
        assertEquals("陈立", text(row(list, 0), R.id.user_name));
        assertEquals("0", text(row(list, 0), R.id.like));

        // The count goes from "0" to "1", a LikeDialog appears, and the server records one like on
        // q-01.
        row(list, 0).findViewById(R.id.like_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list, 0), R.id.like).equals("1")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeDialog);
        assertEquals(1, FeedApi.likeCount(server, "q-01"));
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals("+关注", text(row(list, 0), R.id.attention));
        // Following makes the server record USER following u-boss-1, and a success toast appears.
        row(list, 0).findViewById(R.id.attention_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list, 0), R.id.attention).equals("已关注")));
        assertTrue(FeedApi.follows(server, USER, "u-boss-1"));
        assertEquals("关注成功", lastToast());

        ((ViewGroup) row(list, 0).findViewById(R.id.content_img_layout)).getChildAt(1).performClick();
        // Tapping the second image starts an ACTION_VIEW intent whose data ends with that image's
        // path.
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertTrue(preview.getDataString().endsWith("/static/monitor_qa_02.png"));
    }

    @Test
    public void deletesMyPostAndReportsAnother() throws Exception {
        logIn();
        show();
        row(list, 2).findViewById(R.id.tv_delete).performClick(); // q-03 is mine
        // The delete button opens a menu fragment tagged "delete"; its delete entry removes the
        // post.
        waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("delete") != null);
        host.getSupportFragmentManager().findFragmentByTag("delete").getView().findViewById(R.id.post_menu_delete).performClick();
        // The list drops from 3 to 2 rows, and the server no longer has q-03.
        assertTrue(waitUntil(() -> rows(list) == 2));
        assertNull(DiscuzApi.post(server, "q-03"));

        row(list, 1).findViewById(R.id.tv_delete).performClick(); // q-02 is another user's
        waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("report") != null);
        host.getSupportFragmentManager().findFragmentByTag("report").getView().findViewById(R.id.post_menu_report).performClick();
        // The report entry starts ReportActivity; handing it RESULT_OK gives the success toast
        // while q-02 stays on the server.
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        shadowOf(host).receiveResult(report, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> "举报成功，我们会尽快处理".equals(lastToast())));
        assertTrue(DiscuzApi.post(server, "q-02") != null);
    }

    @Test
    public void asksForALoginBeforeLikingOrFollowing() throws Exception {
        show();
        row(list, 0).findViewById(R.id.like_layout).performClick();
        // Where the login route exists, askedForRoute takes the started intent off the queue, so
        // the second check needs a fresh start from the follow tap.
        assertTrue(askedForRoute("/main/LoginActivity"));
        row(list, 0).findViewById(R.id.attention_layout).performClick();
        assertTrue(askedForRoute("/main/LoginActivity"));
        // Neither tap reached the server.
        assertTrue(server.requests(FeedApi.LIKE).isEmpty());
        assertTrue(server.requests(FeedApi.FOLLOW).isEmpty());
    }
}
