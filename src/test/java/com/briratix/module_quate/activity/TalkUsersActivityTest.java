/*
 * Drives the participants screen for coin "c-btc" as a logged-in user against the test server and
 * checks its list and its follow control. The list is read through the RecyclerView's adapter,
 * both for its data and for its bound rows. Clicking follow on the first participant is checked in
 * three places: the adapter's data, the server's follow record and the row's label. The reset
 * after each test clears what logging in and starting the screen left in DetailHost.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.DetailHost.start;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_quate.DetailHost;
import com.briratix.module_quate.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlavio.lib_common.bean.quate.TalkUsersBean;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.FeedApi;

import org.junit.After;
import org.junit.Test;

/** Qt the people taking part in a project's board, latest poster first; follow one. */
public class TalkUsersActivityTest extends AppTestBase {

    @After
    public void resetApp() {
        // Runs after every test so that the login and the started screen of one test do not carry
        // into the next.
        DetailHost.reset();
    }

    /**
     * getAdapter only gives a plain RecyclerView.Adapter, so the element type is asserted by an
     * unchecked cast; a different adapter would fail only when its data is read.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<TalkUsersBean.UserListBean, ?> people(TalkUsersActivity a) {
        return (BaseQuickAdapter<TalkUsersBean.UserListBean, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void listsTheParticipantsAndFollowsOne() throws Exception {
        DetailHost.logIn(server, false);
        TalkUsersActivity a = start(ARouter.getInstance().build("/quate/TalkUsersActivity").withString("coin_uuid", "c-btc"));
        // Loading is asynchronous, so the test polls until exactly two participants have arrived
        // before it reads any row.
        assertTrue(waitUntil(() -> people(a).getData().size() == 2));
        assertEquals("(2)", text(a, R.id.tv_personal_numb));
        // Row position 1 shows data entry 0, as the later checks on getData().get(0) and on this
        // same row show, so one view sits ahead of the data.
        View first = row(a.findViewById(R.id.recyclerview), 1);
        assertEquals("陈立", text(first, R.id.user_name));
        assertEquals("+关注", text(first, R.id.attention));

        // The click goes to the row's attention layout rather than the label itself; the follow
        // request then runs asynchronously.
        first.findViewById(R.id.attention_layout_user).performClick();
        // Waiting on is_follow turning 1 makes sure the server reply has been applied before the
        // server record and the label are checked.
        assertTrue(waitUntil(() -> people(a).getData().get(0).getIs_follow() == 1));
        assertTrue(FeedApi.follows(server, DialogHost.USER, "u-boss-1"));
        // The row is looked up again instead of reusing first, because the adapter may have
        // rebound a fresh view after the data changed.
        assertEquals("已关注", text(row(a.findViewById(R.id.recyclerview), 1), R.id.attention));
    }
}
