/*
 * Publishes through ReleaseActivity, where the type extra picks a talk, an article or a question.
 * release opens the screen, and type fills a field and moves the cursor to its end. inMyList
 * counts a content string in ME's posts fetched from PERSONAL_POSTS. Each test taps send, waits
 * for the activity to finish, then checks the RELEASE requests, the stored post and the toast.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.AppConstants;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Publish a talk, an article and a question (pictures, @mentions); each send stores one post in the author's list. */
public class ReleaseActivityTest extends AppTestBase {

    private static ReleaseActivity release(Intent extras) {
        return open(ReleaseActivity.class, extras);
    }

    private static void type(ReleaseActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        // A mention is inserted at the cursor, so "今天的观察 " followed by the chosen name becomes
        // "今天的观察 @林舟", as the test asserts.
        field.setSelection(text.length()); // the cursor after the typed text
    }

    private int inMyList(String content) throws Exception {
        String mine = post(server, DiscuzApi.PERSONAL_POSTS, ME, "user_uuid", ME);
        // With limit -1, split keeps trailing empty pieces, so n matches always give n + 1 pieces;
        // one match at the very end gives ["…", ""], which counts as 1.
        return mine.split("\"content\":\"" + content + "\"", -1).length - 1;
    }

    @Test
    public void publishesATalkWithAPictureAndAMentionOnce() throws Exception {
        logIn();
        // The storage permission is granted in advance for the picture step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseActivity a = release(new Intent().putExtra("type", AppConstants.RELEASE_SHUOSHUO));
        assertTrue(shows(a, "发表说说"));
        type(a, R.id.et_input_message, "今天的观察 ");
        a.findViewById(R.id.release_).performClick();
        // Tapping release_ starts ContactActivity for a result; the test returns a result with
        // code 1003 and the picked name in "atsomeone".
        Intent contacts = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        shadowOf(a).receiveResult(contacts, 1003, new Intent().putExtra("atsomeone", "林舟"));
        a.findViewById(R.id.release_img).performClick(); // the picker hands over one picture
        a.findViewById(R.id.send).performClick();

        assertTrue(waitUntil(a::isFinishing));
        // Exactly one RELEASE request means a single send produced a single post.
        assertEquals(1, server.requests(DiscuzApi.RELEASE).size());
        assertEquals(1, inMyList("今天的观察 @林舟"));
        Map<String, Object> stored = DiscuzApi.post(server, "dp-1");
        // The mention typed by name is stored as the user's id.
        assertEquals(List.of("u-2"), stored.get("at_users"));
        assertTrue(((List<?>) stored.get("pic")).get(0).toString().contains("/static/upload/"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishesAnArticleAndAProjectQuestionWithTitles() throws Exception {
        logIn();
        ReleaseActivity article = release(new Intent().putExtra("type", AppConstants.RELEASE_WENZHANG));
        type(article, R.id.et_input_message, "正文内容");
        article.findViewById(R.id.send).performClick();
        // Without a title the send is refused with a toast, and the activity stays open for the
        // retry.
        assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
        type(article, R.id.input_message_title, "我的第一篇文章");
        // Without this pause the second tap would be refused and the activity would never finish.
        Thread.sleep(2000); // sends closer than 2 s apart are refused
        article.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(article::isFinishing));
        // An article is sent with type "4".
        assertEquals("4", server.lastRequest(DiscuzApi.RELEASE).param("type"));
        assertEquals(1, inMyList("正文内容"));

        // The uuid and is_project_wendajia extras tie the question to a project; no body text is
        // typed for it.
        ReleaseActivity ask = release(new Intent().putExtra("type", AppConstants.RELEASE_TIWEN)
                .putExtra("uuid", "c-eth").putExtra("is_project_wendajia", true));
        type(ask, R.id.input_message_title, "ETH 手续费还会再降吗？");
        ask.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(ask::isFinishing));
        // The finished screen hands result code 5000 back to its caller.
        assertEquals(5000, shadowOf(ask).getResultCode());
        assertEquals("c-eth", server.lastRequest(DiscuzApi.RELEASE).param("coin_uuid"));
        // A question is sent with type "5", together with the project's coin_uuid.
        assertEquals("5", server.lastRequest(DiscuzApi.RELEASE).param("type"));
    }
}
