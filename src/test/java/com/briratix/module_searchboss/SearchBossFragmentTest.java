/*
 * Hosts SearchBossFragment in a bare AppCompatActivity and checks its trending list against the
 * SEARCH endpoint. The first page holds ten people. A load-more asks for index 2 and appends two
 * more. A pull to refresh goes back to ten rows, and tapping a card starts BossDetailActivity.
 */
package com.briratix.module_searchboss;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.SearchBossApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The boss tab: trending people a page at a time, pull to refresh, a card opens the person. */
public class SearchBossFragmentTest extends AppTestBase {

    @After
    public void reset() {
        Boss.reset();
    }

    @Test
    public void trendingPeopleLoadMorePagesAndRefresh() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchBossFragment tab = new SearchBossFragment();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smartRefresh);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10));
        assertEquals("陈立", text(row(list, 0), R.id.hot_name));
        assertEquals("比特币、泰达币", text(row(list, 0), R.id.project_list));
        // The trending list is the SEARCH request with type 0.
        assertEquals("0", server.lastRequest(SearchBossApi.SEARCH).params().get("type"));

        refresh.autoLoadMore();
        // Page two adds two rows, taking the list from 10 to 12, and the refresh layout returns to
        // None.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None));
        // The load-more asked for page index 2.
        assertEquals("2", server.lastRequest(SearchBossApi.SEARCH).params().get("index"));
        assertEquals("马骁", text(row(list, 11), R.id.hot_name));

        refresh.autoRefresh();
        // The refresh replaces the list instead of appending to it, giving ten rows rather than
        // 22.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None));

        // Tapping the second card starts the detail screen with that person's uuid as user_uuid.
        row(list, 1).findViewById(R.id.onClick).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BossDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u-boss-2", detail.getStringExtra("user_uuid"));
    }
}
