/*
 * Opens answer c-01 on question d-03 as the logged-in user and waits until the answer and one
 * reply are shown. One test likes and then stamps the answer, checking the like label and the
 * server's likes and stamps sets; it then follows the author and favourites the question. The
 * other test sends a reply through the input dialog and finds it as the last reply stored under
 * c-01.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** One answer with its replies: like, stamp, follow its author, favourite the question, reply. */
public class AskerAllDetailActivityTest extends AppTestBase {

    /**
     * Logs in before opening, so every action in the tests is sent as ME.
     */
    private AskerAllDetailActivity open() throws Exception {
        logIn();
        AskerAllDetailActivity a = People.open(AskerAllDetailActivity.class,
                new Intent().putExtra("id", 103).putExtra("post_uuid", "d-03").putExtra("comment_uuid", "c-01"));
        assertTrue(waitUntil(() -> shows(a, "先看团队和代码仓库的活跃度。") && shows(a, "谢谢，很实用。")));
        return a;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private Set<String> of(String key) {
        // Reads a set from the first top-level comment of d-03 (parent ""), which these tests
        // treat as the answer shown here.
        return (Set<String>) DiscuzApi.comments(server, "d-03", "").get(0).get(key);
    }

    @Test
    public void showsTheAnswerWithItsRepliesAndLikesStampsFollowsAndFavourites() throws Exception {
        AskerAllDetailActivity a = open();
        assertTrue(shows(a, "新手如何判断一个项目是否靠谱？") && shows(a, "陈立") && shows(a, "查看全部2个回答"));
        assertEquals("赞同 1", text(a.findViewById(R.id.asker_like_num)));

        a.findViewById(R.id.asker_like_layout).performClick();
        assertTrue(waitUntil(() -> "赞同 2".equals(text(a.findViewById(R.id.asker_like_num)))));
        assertTrue(of("likes").contains(ME));

        a.findViewById(R.id.asker_onlike_layout).performClick(); // a stamp takes the like back
        assertTrue(waitUntil(() -> "赞同 1".equals(text(a.findViewById(R.id.asker_like_num)))));
        assertTrue(of("stamps").contains(ME));
        assertFalse(of("likes").contains(ME));

        a.findViewById(R.id.attention).performClick();
        assertTrue(waitUntil(() -> shows(a, "已关注")));
        // The follow is checked on the server between ME and the answer's author id.
        assertTrue(FeedApi.follows(server, ME, "u-boss-1"));

        a.findViewById(R.id.asker_all_shoucang).performClick();
        assertTrue(waitUntil(() -> DiscuzApi.collections(server, ME).contains("d-03")));
    }

    @Test
    public void repliesToTheAnswer() throws Exception {
        AskerAllDetailActivity a = open();
        a.findViewById(R.id.asker_talk_about).performClick();
        EditText input = a.inputTextMsgDialog.findViewById(R.id.et_input_message);
        input.setText("说得对");
        a.inputTextMsgDialog.findViewById(R.id.ll_tv).performClick();
        assertTrue(waitUntil(() -> shows(a, "说得对")));
        // Parent "" lists the answers; parent c-01 lists the replies under this answer, with the
        // new one appended last.
        List<Map<String, Object>> replies = DiscuzApi.comments(server, "d-03", "c-01");
        assertEquals("说得对", replies.get(replies.size() - 1).get("content"));
        assertEquals(ME, replies.get(replies.size() - 1).get("user_uuid"));
    }
}
