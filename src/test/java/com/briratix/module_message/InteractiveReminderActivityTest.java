/*
 * Drives the interaction-reminder screen under Robolectric against the test server. One test
 * reaches it through the message tab's fourth category row and checks the badge after returning.
 * The other builds the screen directly and checks routing and the throttling of quick taps. Both
 * tests log in through DialogHost first and use the MessageHost helpers for rows, text and router
 * checks.
 */
package com.briratix.module_message;

import static com.briratix.module_message.MessageHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_message.home.InteractiveReminderActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Interaction reminders: answers to the user's question and help-check request, each opening its page. */
public class InteractiveReminderActivityTest extends AppTestBase {
    /**
     * Clears the default EventBus after each test, so subscriptions made by the tab and by Badge
     * in one test do not receive events from the next.
     */
    @After
    public void freshEventBus() {
        reset();
    }

    @Test
    public void remindsOfAnswersAndOpensTheQuestion() throws Exception {
        DialogHost.logIn();
        // Badge starts at -1 and is registered before host() builds the tab, so a count of 9
        // proves that a badge event actually arrived.
        Badge badge = new Badge();
        AppCompatActivity host = host();
        RecyclerView categories = categories(host);
        assertTrue(waitUntil(() -> rows(categories) == 4 && badge.count == 9));
        row(categories, 3).performClick();
        // Peeked rather than taken, so follow() can still consume this intent; the kept reference
        // is later passed to receiveResult as the screen's result.
        Intent started = shadowOf(host).peekNextStartedActivity();
        InteractiveReminderActivity a = follow(host, InteractiveReminderActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 3));
        assertEquals("陈立 回答了你的问题：如何看一个项目的链上数据？", text(row(list, 0), R.id.title));
        assertEquals("林舟 回答了你的问题：如何看一个项目的链上数据？", text(row(list, 1), R.id.title));
        assertEquals("陈立 回答了你的查询：0x3f5c…a21b 地址", text(row(list, 2), R.id.title));
        // Only the help-check row is checked for a visible mark.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_mark).getVisibility());

        row(list, 0).performClick();
        // The expected uuid is read from the server's own first comment on post m-03, so the check
        // follows whatever the server seeds.
        assertRouted("/discuz/AskerAllDetailActivity", "comment_uuid", DiscuzApi.comments(server, "m-03", "").get(0).get("comment_uuid"));

        a.finish();
        // The RESULT_OK return makes the tab fetch its counts again; 9 falls to 6 because this
        // category's 3 unread items are now read.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> badge.count == 6));
    }

    @Test
    public void opensTheHelpCheckAnswerAndWantsTwoSecondsBetweenTaps() throws Exception {
        DialogHost.logIn();
        InteractiveReminderActivity a = Robolectric.buildActivity(InteractiveReminderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 3));
        // Row 2, the help-check answer, routes with answer_id 1.
        row(list, 2).performClick();
        assertRouted("/search/HelpCheckDetailActivity", "answer_id", 1);
        // This tap comes at once, inside the two-second gap, so only the wait toast appears: the
        // question route is not asked for and no activity is pending.
        row(list, 0).performClick();
        assertEquals("请稍等~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, routerAsked("/discuz/AskerAllDetailActivity"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
