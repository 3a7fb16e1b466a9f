/*
 * Follows a comment thread from end to end. The thread is reached by tapping the comment in
 * PostDetailActivity, so CommentActivity is built from the intent the app itself starts. A reply
 * is then sent through the input dialog, and a reply is liked and unliked. A reply to a reply is
 * checked to keep its target across a like made in between. Stored replies are read back by
 * posting to DiscuzApi.DETAIL for comment c-01 with post_type 2.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A comment's thread, opened from the post's comments: read the replies, reply, like a reply. */
public class CommentActivityTest extends AppTestBase {

    @Test
    public void readsRepliesRepliesAndLikesAReply() throws Exception {
        logIn();
        PostDetailActivity post = open(PostDetailActivity.class, new Intent().putExtra("post_uuid", "d-03"));
        assertTrue(waitUntil(() -> row(post, "先看团队和代码仓库的活跃度。") != null));
        tap(post, "先看团队和代码仓库的活跃度。", R.id.root_view);
        Intent thread = shadowOf(post).getNextStartedActivity();
        // The tap only records the intent that was started, so the activity is built and set up
        // from that intent by hand.
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, thread).setup().get();
        assertTrue(shows(a, "1条回复") && shows(a, "谢谢，很实用。"));

        a.findViewById(R.id.talk_about).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_input_message)).setText("同意");
        reply.findViewById(R.id.ll_tv).performClick();
        RecyclerView replies = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> replies.getAdapter().getItemCount() == 2 && shows(a, "同意")));
        // Reads c-01's replies from the server, to prove the reply was stored and not only drawn
        // in the list.
        String stored = post(server, DiscuzApi.DETAIL, ME, "post_uuid", "c-01", "post_type", "2", "index", "1");
        assertTrue(stored.contains("\"content\":\"同意\""));

        replies.scrollToPosition(1); // the reply "谢谢，很实用。" is second now
        assertTrue(waitUntil(() -> replies.findViewHolderForAdapterPosition(1) != null));
        View thanks = replies.findViewHolderForAdapterPosition(1).itemView;
        // A reply row inside the thread keeps its own comment block hidden.
        assertEquals(View.GONE, thanks.findViewById(R.id.comment_layout).getVisibility());
        thanks.findViewById(R.id.like_layout).performClick();
        assertTrue(waitUntil(() -> "1".equals(((TextView) replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_num)).getText().toString())));

        // a reply to that reply is begun, a row is liked, then the talk button sends: still addressed to that reply
        replies.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The first option of the long-press menu starts a reply addressed to that row.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chose_unit_one).performClick();
        replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_layout).performClick();
        // A second tap on like undoes the first, bringing the count from 1 back to 0.
        assertTrue(waitUntil(() -> "0".equals(((TextView) replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_num)).getText().toString())));
        a.findViewById(R.id.talk_about).performClick();
        ((EditText) reply.findViewById(R.id.et_input_message)).setText("好的");
        reply.findViewById(R.id.ll_tv).performClick();
        assertTrue(waitUntil(() -> replies.getAdapter().getItemCount() == 3));
        // The like tapped in between must not drop the reply target. The stored text carries the
        // 回复@Mia: prefix, and the list grows from 2 to 3.
        assertTrue(post(server, DiscuzApi.DETAIL, ME, "post_uuid", "c-01", "post_type", "2", "index", "1").contains("\"content\":\"回复@Mia:好的\""));
    }
}
