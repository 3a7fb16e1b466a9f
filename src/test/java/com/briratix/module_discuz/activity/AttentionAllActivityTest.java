/*
 * Checks AttentionAllActivity, the list of followed projects. Coins are added to ME's followed set
 * directly on the server. The test then checks the rows, the paging parameter sent, the route and
 * coin_uuid a row opens, and the reminder-settings link. A second test covers an empty follow set.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;

/** All the projects I follow, in one page of up to 100; a row opens the project; the reminder link. */
public class AttentionAllActivityTest extends AppTestBase {

    @Test
    public void listsAllMyFollowedProjects() throws Exception {
        logIn();
        DiscuzApi.followedCoins(server, ME).add("c-btc");
        DiscuzApi.followedCoins(server, ME).add("c-ltc");
        AttentionAllActivity a = open(AttentionAllActivity.class, new Intent());
        assertTrue(shows(a, "关注的项目"));
        assertTrue(waitUntil(() -> shows(a, "BTC/比特币") && shows(a, "LTC/莱特币")));
        // The page parameter carries 100, the size of the single page, so every followed project
        // is fetched in one request.
        assertEquals("100", server.lastRequest(DiscuzApi.FOLLOWED_COINS).param("page"));

        tap(a, "LTC/莱特币", R.id.attention_rank_layout);
        // Projects open by route, so the check is on the started route and its coin_uuid extra.
        Intent project = started(a, "/quate/ProjectDetailActivity");
        assertEquals("c-ltc", project.getStringExtra("coin_uuid"));

        a.findViewById(R.id.go_settting).performClick();
        assertNotNull(started(a, "/main/MarketReminderActivity"));
    }

    @Test
    public void followingNothingShowsTheEmptyView() throws Exception {
        logIn();
        AttentionAllActivity a = open(AttentionAllActivity.class, new Intent());
        // No coins are added here, so the server's list is empty and the empty view must show.
        assertTrue(waitUntil(() -> shows(a, "暂无数据")));
    }
}
