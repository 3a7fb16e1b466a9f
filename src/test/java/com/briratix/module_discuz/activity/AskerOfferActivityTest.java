/*
 * Drives the answer screen three ways as the logged-in user: answering question d-04 with text and
 * one picture, filling in help-check take 201, and sending twice in a row. Each test waits for the
 * screen to finish and then reads what the server stored. That is either the last comment on d-04,
 * with its content, author and uploaded picture path, or node 201, with its order id and content.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.HelpCheckAnswersApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Answer a question with text and a picture; fill in a help-check answer (opened from module_search). */
public class AskerOfferActivityTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void answersAQuestionWithTextAndAPicture() throws Exception {
        logIn();
        AskerOfferActivity a = open(AskerOfferActivity.class, new Intent().putExtra("uuid", "d-04")
                .putExtra("post_title", "EOS 的资源模型现在还值得研究吗？").putExtra("ask_people", true));
        assertTrue(shows(a, "EOS 的资源模型现在还值得研究吗？"));
        ((EditText) a.findViewById(R.id.et_input_message)).setText("仍值得学习");
        a.findViewById(R.id.release_img).performClick(); // the picker hands over one picture
        a.findViewById(R.id.send).performClick();
        // Finishing shows that the send has completed, so the stored comment is read only after
        // it.
        assertTrue(waitUntil(a::isFinishing));
        List<Map<String, Object>> answers = DiscuzApi.comments(server, "d-04", "");
        Map<String, Object> mine = answers.get(answers.size() - 1);
        assertEquals("仍值得学习", mine.get("content"));
        assertEquals(ME, mine.get("user_uuid"));
        // The comment holds the picture's uploaded server path, under /static/upload/, not a local
        // file.
        List<String> pic = (List<String>) mine.get("pic");
        assertEquals(1, pic.size());
        assertTrue(pic.get(0).contains("/static/upload/"));
    }

    @Test
    public void fillsInAHelpCheckAnswer() throws Exception {
        logIn();
        // the user's take 201 (Solana's 项目团队, still to fill in), as 我的接单 opens it
        AskerOfferActivity a = open(AskerOfferActivity.class, new Intent().putExtra("id", 201).putExtra("list_describe", "核心成员与背景")
                .putExtra("post_title", "Solana").putExtra("list_title", "项目团队").putExtra("is_my_getform", true));
        assertTrue(shows(a, "查询Solana的项目团队") && shows(a, "(核心成员与背景)") && shows(a, "提交"));
        ((EditText) a.findViewById(R.id.et_input_message)).setText("核心成员来自头部公链团队");
        a.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> filled = HelpCheckAnswersApi.node(server, 201);
        // Order 110 is not in the intent; the server attaches it to take 201.
        assertEquals(110, filled.get("order_id"));
        assertEquals("核心成员来自头部公链团队", filled.get("content"));
        assertEquals(ME, filled.get("user_uuid"));
    }

    @Test
    public void aSecondSendWithinTwoSecondsIsRefused() throws Exception {
        logIn();
        AskerOfferActivity a = open(AskerOfferActivity.class, new Intent().putExtra("uuid", "d-04").putExtra("post_title", "EOS"));
        ((EditText) a.findViewById(R.id.et_input_message)).setText("答案");
        a.findViewById(R.id.send).performClick();
        // The second tap comes at once, well inside the two-second window, so it brings the wait
        // toast instead of a second answer.
        a.findViewById(R.id.send).performClick();
        assertEquals("请稍等~", ShadowToast.getTextOfLatestToast());
        assertTrue(waitUntil(a::isFinishing));
        assertEquals(2, DiscuzApi.comments(server, "d-04", "").size()); // the seed's one and this one
    }
}
