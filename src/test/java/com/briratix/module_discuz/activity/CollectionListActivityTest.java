package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.junit.Test;

/** My favourites, liked from the list; a tap opens the post. */
public class CollectionListActivityTest extends AppTestBase {

    @Test
    public void listsMyFavouritesAndLikesOne() throws Exception {
        logIn();
        post(server, DiscuzApi.COLLECT, ME, "post_id", "101");
        post(server, DiscuzApi.COLLECT, ME, "post_id", "102");
        CollectionListActivity a = open(CollectionListActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, "BTC 站稳六万七，短线关注量能。") && shows(a, "以太坊升级后的费用变化")));
        assertEquals("1", ((TextView) row(a, "BTC 站稳六万七，短线关注量能。").findViewById(R.id.like)).getText().toString());

        tap(a, "BTC 站稳六万七，短线关注量能。", R.id.like_layout);
        assertTrue(waitUntil(() -> "2".equals(((TextView) row(a, "BTC 站稳六万七，短线关注量能。").findViewById(R.id.like)).getText().toString())));
        assertEquals(2, FeedApi.likeCount(server, "d-01"));

        tap(a, "BTC 站稳六万七，短线关注量能。", R.id.content);
        Intent detail = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("d-01", detail.getStringExtra("post_uuid"));
    }

    @Test
    public void noFavouritesShowsTheEmptyView() throws Exception {
        logIn();
        CollectionListActivity a = open(CollectionListActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, "暂无数据")));
    }
}
