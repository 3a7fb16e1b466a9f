/*
 * Hosts AttentionNewFragment after logIn(USER) and calls autoRefresh, because the tab refreshes
 * when it comes into view. open waits for the header row, row 0, to list the recommended projects.
 * The tests follow from the header and then see it turn into the followed projects' market row
 * above their posts. They also swap the batch and deselect two projects before following.
 */
package com.briratix.module_discuz.fragment;

import static com.briratix.module_discuz.fragment.FeedsHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;

import java.util.Set;

/** The follow feed (tab 0 of the community): recommended projects to follow in one tap, then the followed projects and their posts. */
public class AttentionNewFragmentTest extends AppTestBase {
    /**
     * The user whose followed coins are read back from the server.
     */
    private static final String USER = "u1001";
    private AppCompatActivity host;
    private RecyclerView list;

    /** The tab as its host shows it: refreshed when it comes into view; its header is row 0. */
    private View open() throws InterruptedException {
        logIn(USER);
        AttentionNewFragment tab = AttentionNewFragment.newInstance(10);
        host = host(tab);
        list = host.findViewById(R.id.recyclerview);
        // The host does not bring the tab into view, so the refresh is triggered by hand.
        tab.autoRefresh();
        assertTrue(waitUntil(() -> "BTC".equals(text(row(list, 0), R.id.tv_attention_name1)) && settled(host)));
        return row(list, 0);
    }

    @Test
    public void followsTheSixRecommendedProjectsInOneTapThenListsTheirPosts() throws Exception {
        View header = open();
        assertEquals("BNB", text(header, R.id.tv_attention_name6));
        assertEquals("$59722.22", text(header, R.id.tv_attention_value1));

        header.findViewById(R.id.tv_attention_login).performClick();
        // One tap follows all six recommended projects at once.
        assertTrue(waitUntil(() -> DiscuzApi.followedCoins(server, USER).size() == 6));
        assertTrue(waitUntil(() -> "关注成功".equals(lastToast())));

        // Once the user follows projects, the header switches to market rows (symbol1) and posts
        // fill the rows below.
        assertTrue(waitUntil(() -> "BTC/比特币".equals(text(row(list, 0), R.id.symbol1)) && rows(list) > 2));
        header = row(list, 0);
        assertEquals("#1", text(header, R.id.market_title1));
        assertEquals("+2.30%", text(header, R.id.increase1));
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_attention_all).getVisibility());
        // newest first: a talk on ETH by 林舟
        assertEquals("林舟", text(row(list, 1), R.id.user_name));

        // Tapping a post's content starts PostDetailActivity directly, with the post's uuid as an
        // extra.
        row(list, 1).findViewById(R.id.content).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("dc-401", detail.getStringExtra("post_uuid"));
    }

    @Test
    public void followsOnlyTheChosenProjectsAndChangesTheBatch() throws Exception {
        View header = open();
        // tv_change_date loads the next batch of recommendations, whose first entry is TRX.
        header.findViewById(R.id.tv_change_date).performClick();
        assertTrue(waitUntil(() -> "TRX".equals(text(row(list, 0), R.id.tv_attention_name1)) && settled(host)));

        header = row(list, 0);
        header.findViewById(R.id.rl_click2).performClick(); // ADA off
        header.findViewById(R.id.rl_click4).performClick(); // ETH off
        header.findViewById(R.id.tv_attention_login).performClick();
        assertTrue(waitUntil(() -> !DiscuzApi.followedCoins(server, USER).isEmpty()));
        // After positions 2 and 4 are turned off, only four ids are sent, and exactly four coins
        // end up followed.
        assertEquals("9,1,5,10", server.lastRequest(DiscuzApi.COIN_FOLLOW).param("ids"));
        assertEquals(Set.of("c-trx", "c-btc", "c-sol", "c-ltc"), DiscuzApi.followedCoins(server, USER));
    }
}
