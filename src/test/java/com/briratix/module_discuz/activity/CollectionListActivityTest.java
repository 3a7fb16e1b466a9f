/*
 * Exercises CollectionListActivity, the favourites list. Posts are collected for ME on the server,
 * and the tests check the rows, the like counter, the tap through to the post detail and the empty
 * view. The last test pins the paging. There are 11 favourites at 10 a page. A next-page load
 * followed by the CODE_AX reload event must leave exactly page one, not page one added onto the 11
 * rows already shown.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.FeedApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

/** My favourites, liked from the list; a tap opens the post. */
public class CollectionListActivityTest extends AppTestBase {

    @Test
    public void listsMyFavouritesAndLikesOne() throws Exception {
        logIn();
        // Collecting uses the numeric post_id, while the rows, the like count and the detail
        // intent use the d-01 style uuid of the same post.
        post(server, DiscuzApi.COLLECT, ME, "post_id", "101");
        post(server, DiscuzApi.COLLECT, ME, "post_id", "102");
        CollectionListActivity a = open(CollectionListActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, "BTC 站稳六万七，短线关注量能。") && shows(a, "以太坊升级后的费用变化")));
        assertEquals("1", ((TextView) row(a, "BTC 站稳六万七，短线关注量能。").findViewById(R.id.like)).getText().toString());

        tap(a, "BTC 站稳六万七，短线关注量能。", R.id.like_layout);
        assertTrue(waitUntil(() -> "2".equals(((TextView) row(a, "BTC 站稳六万七，短线关注量能。").findViewById(R.id.like)).getText().toString())));
        // The like goes from 1 to 2 both on the row and in the server's count for d-01.
        assertEquals(2, FeedApi.likeCount(server, "d-01"));

        tap(a, "BTC 站稳六万七，短线关注量能。", R.id.content);
        Intent detail = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // A tap on the content opens the post detail with the uuid, not the numeric id used to
        // collect it.
        assertEquals("d-01", detail.getStringExtra("post_uuid"));
    }

    @Test
    public void noFavouritesShowsTheEmptyView() throws Exception {
        logIn();
        CollectionListActivity a = open(CollectionListActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, "暂无数据")));
    }

    @Test
    public void aReloadAfterTheNextPageShowsPageOneOnce() throws Exception {
        logIn();
        // The collection set is written directly. With 11 ids at 10 a page, page one fills 10 rows
        // and page two adds 1.
        DiscuzApi.collections(server, ME).addAll(List.of("d-01", "d-02", "d-03", "d-04", "d-05", "d-06", "d-07", "d-08", "d-09", "p-01", "p-02")); // 11, 10 a page
        CollectionListActivity a = open(CollectionListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 11));
        // The count is first awaited to move off 11 and then asserted to be 10. A reload that
        // appended page one to the old rows would give 21 and fail here.
        EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_AX));
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() != 11));
        assertEquals(10, list.getAdapter().getItemCount());
        // The reload asks for index 1, so the page counter was reset and did not carry on to page
        // 3.
        assertEquals("1", server.lastRequest(DiscuzApi.COLLECTIONS).param("index"));
    }
}
