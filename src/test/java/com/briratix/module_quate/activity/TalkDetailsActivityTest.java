/*
 * Opens TalkDetailsActivity by route with a coin uuid, a symbol and jump_to_wendajia, and open
 * waits until posts are listed and the board title is set. Tests cover the latest posts with like
 * and follow against the fake feed server, the questions list when jump_to_wendajia is true, and
 * the release button. That button sends a logged-out user to LoginActivity and a logged-in one
 * through a dialog to ReleaseActivity. DetailHost.reset runs after each test.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.DetailHost.start;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_discuz.activity.ReleaseActivity;
import com.briratix.module_quate.DetailHost;
import com.briratix.module_quate.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Qs a project's discussion board: its latest posts and its questions; like, follow an author, write a post. */
public class TalkDetailsActivityTest extends AppTestBase {

    @After
    public void resetApp() {
        DetailHost.reset();
    }

    private static TalkDetailsActivity open(String coin, String symbol, boolean questions) throws InterruptedException {
        TalkDetailsActivity a = start(ARouter.getInstance().build("/quate/TalkDetailActivity")
                .withString("coin_uuid", coin).withString("symbol", symbol).withBoolean("jump_to_wendajia", questions));
        // The list and the title are awaited together, as they may arrive at different times.
        assertTrue(waitUntil(() -> posts(a).getData().size() > 0 && text(a, R.id.talk_name).endsWith("讨论区")));
        return a;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<PostDataBean, ?> posts(TalkDetailsActivity a) {
        // The cast assumes the list's adapter holds PostDataBean items.
        return (BaseQuickAdapter<PostDataBean, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void latestPostsThenLikeAndFollowTheAuthor() throws Exception {
        DetailHost.logIn(server, false);
        TalkDetailsActivity a = open("c-btc", "BTC", false); // as the project page opens it
        assertEquals("BTC讨论区", text(a, R.id.talk_name));
        assertEquals("2", text(a, R.id.tv_talk_numb));
        assertEquals("dc-201", posts(a).getData().get(0).getPost_uuid()); // an article, then a talk
        assertEquals("d-01", posts(a).getData().get(1).getPost_uuid());
        // Latest posts are asked for with type 0; the questions test checks type 1.
        assertEquals("0", server.lastRequest(DiscuzApi.PROJECT_POSTS).param("type"));

        // Row 2 holds the post at data index 1, as the like check below shows, so the list has one
        // row ahead of its data.
        View talk = row(a.findViewById(R.id.recyclerview), 2);
        talk.findViewById(R.id.like_layout).performClick();
        assertTrue(waitUntil(() -> posts(a).getData().get(1).getIs_like() == 1));
        // The like reaches the fake server, whose count for the post is then 2.
        assertEquals(2, FeedApi.likeCount(server, "d-01"));

        talk.findViewById(R.id.attention_layout).performClick();
        // The follow must be recorded on the server for the logged-in user and the post's author.
        assertTrue(waitUntil(() -> FeedApi.follows(server, DialogHost.USER, "u-boss-1")));
    }

    @Test
    public void questionsTabListsTheProjectsQuestions() throws Exception {
        TalkDetailsActivity a = open("c-ltc", "LTC", true);
        assertEquals("d-08", posts(a).getData().get(0).getPost_uuid());
        assertEquals("5", posts(a).getData().get(0).getType());
        assertEquals("1", server.lastRequest(DiscuzApi.PROJECT_POSTS).param("type"));
    }

    @Test
    public void writingAPostOpensTheReleaseScreenForTheProject() throws Exception {
        TalkDetailsActivity loggedOut = open("c-btc", "BTC", false);
        loggedOut.findViewById(R.id.release).performClick();
        // Logged out, the release button starts LoginActivity directly.
        assertEquals("com.briratix.module_main.LoginActivity", next().getComponent().getClassName());

        DetailHost.logIn(server, false);
        TalkDetailsActivity a = open("c-btc", "BTC", false);
        a.findViewById(R.id.release).performClick();
        // Logged in, the button opens a dialog; its talk option starts ReleaseActivity once the
        // main looper has run.
        ShadowDialog.getLatestDialog().findViewById(R.id.shuoshuo_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent release = next();
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(AppConstants.TYPE_TALK, release.getIntExtra("type", 0));
        assertEquals("c-btc", release.getStringExtra("uuid"));
        // The symbol is prefilled as a mention in the new post.
        assertEquals("@BTC", release.getStringExtra("context"));
    }

    private static Intent next() {
        // Reads from the application's shadow, so activities started from any context, the dialog
        // included, are seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
