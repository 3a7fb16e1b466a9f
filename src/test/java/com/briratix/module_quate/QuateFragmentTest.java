/*
 * Hosts the quotes fragment for a logged-in non-VIP user and checks its six tab titles, the
 * ranking page's rows and the search-type switch. ranking() digs the ranking list out of the child
 * fragments. The @After step delegates cleanup to QuoteHome.reset.
 */
package com.briratix.module_quate;

import static com.briratix.module_quate.QuoteHome.texts;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briratix.module_quate.fragment.LeaderFragment;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;

import org.junit.After;
import org.junit.Test;

/** Qb the quotes page: its six pages (the ranking first), the unread count of the watch list, the search by type. */
public class QuateFragmentTest extends AppTestBase {

    @After
    public void reset() {
        QuoteHome.reset();
    }

    /**
     * Returns null until a LeaderFragment child has its view, so the wait below keeps polling.
     */
    private static RecyclerView ranking(QuateFragment quotes) {
        for (Fragment page : quotes.getChildFragmentManager().getFragments()) {
            if (page instanceof LeaderFragment && page.getView() != null) return page.getView().findViewById(R.id.recyclerview);
        }
        return null;
    }

    @Test
    public void showsTheSixPagesTheUnreadCountAndSearchesByType() throws Exception {
        QuoteHome.logIn(server, false);
        QuateFragment quotes = new QuateFragment();
        QuoteHome.host(quotes);
        View root = quotes.getView();
        // Waits until the first tab title carries the watch list's unread count of 3 and the
        // ranking shows 10 rows; the expected string puts a newline after each title.
        assertTrue(waitUntil(() -> texts(root.findViewById(R.id.slidingTabLayout)).startsWith("关注 3\n") && ranking(quotes) != null
                && ranking(quotes).getAdapter().getItemCount() == 10));
        assertEquals("关注 3\n排行榜\n涨跌榜\n全球市值\n市值占比\n算力\n", texts(root.findViewById(R.id.slidingTabLayout)));
        assertTrue(texts(row(ranking(quotes), 0)).contains("BTC/比特币"));

        TabLayout types = root.findViewById(R.id.tablayout_search);
        // Selecting the second search type changes the hint text.
        types.getTabAt(1).select();
        assertEquals("输入项目名称，比如：“BTC”、“以太坊”", ((TextView) root.findViewById(R.id.search_title)).getText().toString());
        // Clicking the search box asks the router for the search screen.
        root.findViewById(R.id.base_search).performClick();
        assertTrue(DialogHost.askedForRoute("/search/SearchActivity"));
    }
}
