/*
 * Builds the quotes home fragment in a plain host activity and waits for the fake server's
 * hot-word and post answers to fill its views. It then checks the tab strip and that tapping a
 * word asks the dialog host for the search route. After each test, QuoteHome.reset clears the VIP
 * grade and EventBus so this screen's subscriptions don't reach the next test.
 */
package com.briratix.module_quate;

import static com.briratix.module_quate.QuoteHome.texts;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.view.SmoothScrollLayout;
import com.lorlavio.lib_common.widget.CustomSlidingTabLayout.CustomSlidingTablayout;
import com.lorlavio.lib_common.widget.flowlayout.TagFlowLayout;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteHomeApi;

import org.junit.After;
import org.junit.Test;

/** Qa the quotes home: hot words that open the search, recommended posts, the five tabs. */
public class QuotaNewFragmentTest extends AppTestBase {

    @After
    public void reset() {
        QuoteHome.reset();
    }

    @Test
    public void showsHotWordsPostsAndTabsAndAWordOpensTheSearch() throws Exception {
        QuotaNewFragment home = new QuotaNewFragment();
        QuoteHome.host(home);
        TagFlowLayout words = home.getView().findViewById(R.id.fl_quate_hot_keyword);
        SmoothScrollLayout posts = home.getView().findViewById(R.id.smoothScrollLayout);
        // Loading is asynchronous, so every view check waits here first; the count of five chips
        // matches the page value of 5 checked in the request below.
        assertTrue(waitUntil(() -> words.getChildCount() == 5 && posts.getVisibility() == View.VISIBLE && posts.getChildCount() > 0));
        assertEquals("BTC", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("5", server.lastRequest(QuoteHomeApi.HOT_KEYWORDS).params().get("page"));
        assertTrue(texts(posts).contains("周报"));
        CustomSlidingTablayout tabs = home.getView().findViewById(R.id.slidingTabLayout);
        // texts writes one line per TextView, depth first, so the titles appear in strip order and
        // the last one also ends with a newline.
        assertEquals("关注\n资讯\n问大家\n帮我查\n风险监控\n", texts(tabs));

        words.getChildAt(0).performClick();
        assertTrue(DialogHost.askedForRoute("/search/SearchActivity"));
    }
}
