/*
 * Drives ForwardActivity through its three kinds of forward: a post, a comment and an answer. The
 * forward helper builds the extras the forward buttons send; only comment_uuid, the type flag and,
 * for answers, last_post_uuid and isAsker differ. Each send must finish the activity. The result
 * is checked in the requests the server recorded and in ME's personal posts read back from the
 * server.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Forward a post, a comment or an answer, with text, an @mention and a picture. */
public class ForwardActivityTest extends AppTestBase {

    /** The extras a post's or a comment's forward button sends (the chain ends with the forwarded text). */
    private static Intent forward(String post, String comment, String author, String text) {
        // The chain has a single link, the forwarded author and text, which the screen shows as
        // @author followed by the text.
        ForwardPostBean last = new ForwardPostBean();
        last.setUser_name(author);
        last.setContent(text);
        ArrayList<ForwardPostBean> chain = new ArrayList<>();
        chain.add(last);
        // type is true only when no comment uuid is given. The parent, last and parent-post uuids
        // are all set to the same post, and the answer case overrides last_post_uuid afterwards.
        return new Intent().putExtra("follow_user_comment_list", chain).putExtra("parent_content", text)
                .putExtra("parent_username", author).putExtra("parent_uuid", post).putExtra("last_post_uuid", post)
                .putExtra("parent_post_uuid", post).putExtra("comment_uuid", comment).putExtra("type", comment == null);
    }

    @Test
    public void forwardsAPostWithTextAMentionAndAPicture() throws Exception {
        logIn();
        // The storage permission is granted before the screen opens, so the picture step runs
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ForwardActivity a = open(ForwardActivity.class, forward("d-02", null, "林舟", "升级之后，二层网络的费用明显下降"));
        assertTrue(shows(a, "@林舟") && shows(a, "升级之后，二层网络的费用明显下降"));
        EditText input = a.findViewById(R.id.et_input_message);
        input.setText("好文");

        a.findViewById(R.id.release_).performClick();
        // The first mention request is cancelled. No name is inserted, and the second tap must
        // still start the picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null); // backed out
        a.findViewById(R.id.release_).performClick();
        Intent contacts = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        // The name comes back only under result code 1003, in the atsomeone extra.
        shadowOf(a).receiveResult(contacts, 1003, new Intent().putExtra("atsomeone", "Mia"));
        // The mention is appended after the typed text with a space on each side: 好文 plus " @Mia "
        // gives "好文 @Mia ".
        assertEquals("好文 @Mia ", input.getText().toString());

        a.findViewById(R.id.release_img).performClick(); // the picker hands over one picture
        // The single picture handed over becomes one item in the image list.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        a.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(a::isFinishing));
        // The picture is uploaded once, before the post is stored.
        assertEquals(1, server.requests("api/app/uploadImgApi").size());
        String mine = post(server, DiscuzApi.PERSONAL_POSTS, ME, "user_uuid", ME);
        // The stored content is "好文 @Mia" without the trailing space. It carries an uploaded image
        // path and refers back to d-02.
        assertTrue(mine.contains("\"content\":\"好文 @Mia\"") && mine.contains("/static/upload/") && mine.contains("\"post_uuid\":\"d-02\""));
    }

    @Test
    public void forwardsACommentAndAnAnswer() throws Exception {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ForwardActivity a = open(ForwardActivity.class, forward("d-03", "c-02", "林舟", "看白皮书和代币分配。"));
        ((EditText) a.findViewById(R.id.et_input_message)).setText("补充一句");
        ((CheckBox) a.findViewById(R.id.forward)).setChecked(true); // and comment on it
        a.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(a::isFinishing));
        // With a comment uuid given, the forward goes to FORWARD_COMMENT carrying c-02.
        assertEquals("c-02", server.lastRequest(DiscuzApi.FORWARD_COMMENT).param("comment_uuid"));
        // With the box checked, the same text is also stored as a comment under c-02.
        assertTrue(post(server, DiscuzApi.DETAIL, ME, "post_uuid", "c-02", "post_type", "2").contains("\"content\":\"补充一句\""));

        // as an answer's page sends it: the answer as the post, the question as the last post, no comment
        ForwardActivity answer = open(ForwardActivity.class, forward("c-01", null, "陈立", "先看团队和代码仓库的活跃度。")
                .putExtra("last_post_uuid", "d-03").putExtra("isAsker", true));
        ((EditText) answer.findViewById(R.id.et_input_message)).setText("转给大家");
        // The answer has no comment uuid, yet with isAsker set it goes out through FORWARD_COMMENT
        // with post_type 2.
        answer.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(answer::isFinishing));
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.lastRequest(DiscuzApi.FORWARD_COMMENT).param("post_type"));
        String mine = post(server, DiscuzApi.PERSONAL_POSTS, ME, "user_uuid", ME);
        // ME's new post holds both the typed text and the forwarded answer's text.
        assertTrue(mine, mine.contains("\"content\":\"转给大家\"") && mine.contains("先看团队和代码仓库的活跃度。"));

        // a comment forwarded with a picture goes out as a comment's forward too
        ForwardActivity withPicture = open(ForwardActivity.class, forward("d-03", "c-02", "林舟", "看白皮书和代币分配。"));
        ((EditText) withPicture.findViewById(R.id.et_input_message)).setText("附图");
        // Adding a picture must not move a comment forward onto the post-forward path.
        withPicture.findViewById(R.id.release_img).performClick();
        withPicture.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(withPicture::isFinishing));
        // Three FORWARD_COMMENT requests in all: the comment, the answer and this one with the
        // picture.
        assertEquals(3, server.requests(DiscuzApi.FORWARD_COMMENT).size());
        assertEquals("c-02", server.lastRequest(DiscuzApi.FORWARD_COMMENT).param("comment_uuid"));
    }
}
