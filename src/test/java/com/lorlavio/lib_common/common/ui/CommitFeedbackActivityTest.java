/*
 * Fills in and submits CommitFeedbackActivity's form, then checks both the screen and what the
 * test server stored through CommonApi.feedbacks. A sent feedback is stored trimmed with its
 * contact, and the form closes. A blank one raises a toast without any request. A refused one
 * leaves the typed text in place and stores nothing. The local waitUntil pumps the main looper
 * while the request runs off it.
 */
package com.lorlavio.lib_common.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lorlavio.lib_common.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.CommonApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Feedback is sent with its contact and stored; an empty or refused one keeps the form. */
public class CommitFeedbackActivityTest extends AppTestBase {

    /**
     * Each call builds a fresh activity, fills the question and contact fields, and taps commit
     * once.
     */
    private CommitFeedbackActivity submit(String question, String contact) {
        CommitFeedbackActivity a = Robolectric.buildActivity(CommitFeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_question)).setText(question);
        ((EditText) a.findViewById(R.id.contact_way)).setText(contact);
        a.findViewById(R.id.commit_feedback).performClick();
        return a;
    }

    /**
     * Sleeps 20 ms and idles the main looper until cond holds or 30 seconds pass. It returns
     * nothing, so the callers assert the outcome again afterwards.
     */
    private static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void feedbackAndContactAreStoredAndTheFormCloses() throws Exception {
        // The spaces around the question are trimmed before it is stored.
        CommitFeedbackActivity a = submit("  行情页加载太慢  ", "13800000000");
        waitUntil(a::isFinishing);

        assertTrue(a.isFinishing());
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> stored = CommonApi.feedbacks(server.state());
        assertEquals(1, stored.size());
        assertEquals("行情页加载太慢", stored.get(0).get("content"));
        assertEquals("13800000000", stored.get(0).get("mobile"));
    }

    @Test
    public void emptyFeedbackIsNotSentAndARefusedOneKeepsTheForm() throws Exception {
        CommitFeedbackActivity empty = submit("   ", "13800000000");
        // A blank question is rejected on the main thread, so one idle is enough for the toast to
        // appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请您输入反馈的内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // No FEEDBACK request was made at all.
        assertNull(server.lastRequest(CommonApi.FEEDBACK));

        // Makes the next FEEDBACK request fail.
        server.failNext(CommonApi.FEEDBACK, 0, "refused");
        CommitFeedbackActivity refused = submit("图表打不开", "");
        // The latest dialog closing marks the point where the failed request has finished.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An empty contact does not stop the request from being sent.
        assertEquals("图表打不开", server.lastRequest(CommonApi.FEEDBACK).param("content"));
        assertFalse(refused.isFinishing());
        assertEquals("图表打不开", ((EditText) refused.findViewById(R.id.edit_question)).getText().toString());
        // The refusal leaves the server's stored feedback list empty.
        assertTrue(CommonApi.feedbacks(server.state()).isEmpty());
    }
}
