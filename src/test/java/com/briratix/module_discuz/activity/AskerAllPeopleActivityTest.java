/*
 * Opens question 103 (post d-03) and waits for its title and the ANSWER text before each test. The
 * tests favourite the question, like and then stamp answer c-02, and copy the question's share
 * link from the bottom sheet. A last test, run without logging in, checks that answering and
 * favouriting start the login route and store nothing. answer() finds a comment by uuid among
 * d-03's top-level comments so that its likes and stamps sets can be checked.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

/** A question with its answers: favourite the question, like and stamp an answer, share it. */
public class AskerAllPeopleActivityTest extends AppTestBase {
    /**
     * Text of answer c-02; tap and row use it to find that answer's list row.
     */
    private static final String ANSWER = "看白皮书和代币分配。";

    private AskerAllPeopleActivity open() throws Exception {
        logIn();
        AskerAllPeopleActivity a = People.open(AskerAllPeopleActivity.class, new Intent().putExtra("coin_uuid", 103));
        assertTrue(waitUntil(() -> shows(a, "新手如何判断一个项目是否靠谱？") && shows(a, ANSWER)));
        return a;
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(String uuid) {
        // Returns null when no top-level comment of d-03 has that uuid, and the calling tests then
        // fail on the get.
        for (Map<String, Object> c : DiscuzApi.comments(server, "d-03", "")) if (uuid.equals(c.get("comment_uuid"))) return c;
        return null;
    }

    @Test
    public void showsTheQuestionWithItsAnswersAndFavouritesIt() throws Exception {
        AskerAllPeopleActivity a = open();
        assertTrue(shows(a, "先看团队和代码仓库的活跃度。") && shows(a, "陈立") && shows(a, "林舟"));
        // Counts as the server holds them before the test changes anything: two answers and one
        // favourite.
        assertEquals("2", text(a.findViewById(R.id.tv_item_answer_numb)));
        assertEquals("1", text(a.findViewById(R.id.tv_item_shoucang_numb)));
        assertEquals("收藏问题", text(a.findViewById(R.id.tv_askerall_shoucang)));

        a.findViewById(R.id.ll_askerall_shoucang).performClick();
        assertTrue(waitUntil(() -> shows(a, "已收藏")));
        assertTrue(DiscuzApi.collections(server, ME).contains("d-03"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void likesAndStampsAnAnswer() throws Exception {
        AskerAllPeopleActivity a = open();
        tap(a, ANSWER, R.id.like_layout);
        // The row's like label goes from 0 to 1 for this user's like.
        assertTrue(waitUntil(() -> "1".equals(text(row(a, ANSWER).findViewById(R.id.like)))));
        assertTrue(((Set<String>) answer("c-02").get("likes")).contains(ME));

        tap(a, ANSWER, R.id.nolike_layout); // a stamp takes the like back
        assertTrue(waitUntil(() -> "0".equals(text(row(a, ANSWER).findViewById(R.id.like)))));
        assertTrue(((Set<String>) answer("c-02").get("stamps")).contains(ME));
        assertFalse(((Set<String>) answer("c-02").get("likes")).contains(ME));
    }

    @Test
    public void sharesTheQuestionByCopyingItsLink() throws Exception {
        AskerAllPeopleActivity a = open();
        a.findViewById(R.id.askerallpeople_top_share).performClick();
        // Idles the main looper so that the sheet's fragment transaction runs before the fragment
        // list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArticleShareBottomDialog sheet = null;
        // If several sheets were attached, the last one in the list would be kept.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ArticleShareBottomDialog) sheet = (ArticleShareBottomDialog) f;
        assertNotNull(sheet);
        sheet.getView().findViewById(R.id.share_copy_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the path and post_uuid at the end of the copied link are checked, not what comes
        // before them.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/static/post.html?post_uuid=d-03"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answeringAndFavouritingAskForALogin() throws Exception {
        // Opened without logIn, so the taps go to the login route and the collections of ME stay
        // empty.
        AskerAllPeopleActivity a = People.open(AskerAllPeopleActivity.class, new Intent().putExtra("coin_uuid", 103));
        assertTrue(waitUntil(() -> shows(a, ANSWER)));
        a.findViewById(R.id.rl_askerall_answer).performClick();
        assertNotNull(started(a, "/main/LoginActivity"));
        a.findViewById(R.id.ll_askerall_shoucang).performClick();
        assertNotNull(started(a, "/main/LoginActivity"));
        assertTrue(DiscuzApi.collections(server, ME).isEmpty());
    }
}
