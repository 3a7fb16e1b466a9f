/*
 * Exercises the watch list through QuoteHome and the AppTestBase server. Each test hosts a
 * fragment with open, which also records the hosting activity in host. A coin is followed or
 * unfollowed by long-pressing a ranking row and tapping a popup entry. When logged in, the follow
 * set lives on the server under QuoteHomeApi.follows. When logged out, the coins go to the
 * SQLiteUtils database and no follow request reaches the server. Tests poll conditions with
 * waitUntil rather than fixed sleeps, apart from two short pauses.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.QuoteHome.texts;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_quate.QuoteHome;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.briratix.module_quate.adapter.QuateAttentionAdapter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;
import com.vallazo.server.QuoteHomeApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

/** Qc the watch list (followed coins and posts); Qi adding or removing a coin: on the server when logged in, else locally; a full list asks for VIP. */
public class WatchListTest extends AppTestBase {
    /**
     * Activity hosting the fragment from the latest open call; later assertions read its fragment
     * manager and started activities.
     */
    private AppCompatActivity host;

    /**
     * Hosts the fragment first, because getView and the list inside it only exist once the
     * fragment has been attached by QuoteHome.host.
     */
    private RecyclerView open(android.support.v4.app.Fragment page, int id) {
        host = QuoteHome.host(page);
        return page.getView().findViewById(id);
    }

    /**
     * Ranking list of the first tab, once its ten rows are in; in every test here, row 1 of this
     * list is the coin stored as "c-eth".
     */
    private RecyclerView ranking() throws InterruptedException {
        RecyclerView list = open(LeaderFragment.newInstance(0), R.id.recyclerview);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10));
        QuoteHome.pause(300); // the watch list (logged in) comes in too
        return list;
    }

    @After
    public void reset() {
        QuoteHome.reset();
    }

    /**
     * Following "c-btc" on the server puts one coin row at position 0, ahead of the followed
     * posts.
     */
    @Test
    public void showsTheFollowedCoinsAndPosts() throws Exception {
        QuoteHome.logIn(server, false);
        QuoteHomeApi.follows(server, DialogHost.USER).add("c-btc");
        RecyclerView list = open(new AttentionFragment(), R.id.recyclerview_discuz);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 4));
        assertTrue(texts(row(list, 0)).contains("BTC/比特币"));
        assertTrue(texts(row(list, 1)).contains("我的第一篇周报"));
        assertTrue(texts(row(list, 3)).contains("今天开始记录自己的观察。"));
    }

    @Test
    public void loggedInALongPressAddsAndRemovesACoinOnTheServer() throws Exception {
        QuoteHome.logIn(server, false);
        Set<String> mine = QuoteHomeApi.follows(server, DialogHost.USER);
        RecyclerView list = ranking();
        // Counts the watch-list loads so far, so that a later increase shows the add made the list
        // load again.
        int loads = server.requests(QuoteHomeApi.WATCH_LIST).size();
        row(list, 1).performLongClick();
        QuoteHome.tapPopup("添加关注");
        assertTrue(waitUntil(() -> mine.contains("c-eth") && "添加成功".equals(ShadowToast.getTextOfLatestToast())
                && server.requests(QuoteHomeApi.WATCH_LIST).size() > loads));
        // Lets the add's follow-up load settle before the second long press, so the popup offers
        // the remove entry.
        QuoteHome.pause(300);
        row(list, 1).performLongClick();
        QuoteHome.tapPopup("取消关注");
        assertTrue(waitUntil(() -> !mine.contains("c-eth") && "取消成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aFullWatchListAsksForVip() throws Exception {
        QuoteHome.logIn(server, false);
        Set<String> mine = QuoteHomeApi.follows(server, DialogHost.USER);
        // Five coins already followed make the list full, so adding a sixth must open the VIP
        // dialog instead.
        mine.addAll(List.of("c-btc", "c-usdt", "c-bnb", "c-sol", "c-xrp"));
        RecyclerView list = ranking();
        row(list, 1).performLongClick();
        QuoteHome.tapPopup("添加关注");
        assertTrue(waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("buy_vip") instanceof VipRecharageDialogFragment));
        // Still five after the attempt, so the add never reached the server.
        assertEquals(5, mine.size());
    }

    @Test
    public void loggedOutTheCoinsAreKeptOnThePhone() throws Exception {
        // No logIn here, so the follow goes to the phone's database.
        RecyclerView list = ranking();
        row(list, 1).performLongClick();
        QuoteHome.tapPopup("添加关注");
        // The tapped row 1 is the coin stored as "c-eth", and it is the only one in the database.
        assertEquals("c-eth", SQLiteUtils.getInstance().getAllCoins().get(0).getCoinUuid());

        RecyclerView watch = open(new AttentionFragment(), R.id.recyclerview_discuz);
        assertTrue(waitUntil(() -> watch.getAdapter().getItemCount() == 1));
        assertTrue(texts(row(watch, 0)).contains("ETH/以太坊"));
        row(watch, 0).performLongClick();
        QuoteHome.tapPopup("取消关注");
        assertTrue(waitUntil(() -> SQLiteUtils.getInstance().getAllCoins().isEmpty() && watch.getAdapter().getItemCount() == 0));
        // Both the add and the remove stayed local, since no coin-follow request was recorded.
        assertTrue(server.requests(QuoteHomeApi.COIN_FOLLOW).isEmpty());
    }

    @Test
    public void aFailedSecondPageOfPostsComesAgainWithoutTheCoinsOnceMore() throws Exception {
        QuoteHome.logIn(server, false);
        QuoteHomeApi.follows(server, DialogHost.USER).add("c-btc");
        // The four coins followed on the post side make the first page fill to 11 items before any
        // paging.
        DiscuzApi.followedCoins(server, DialogHost.USER).addAll(List.of("c-btc", "c-eth", "c-trx", "c-ltc"));
        RecyclerView list = open(new AttentionFragment(), R.id.recyclerview_discuz);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None));
        // Only the next watch-list request fails, so load more hits a busy answer once and then
        // works again.
        server.failNext(QuoteHomeApi.WATCH_LIST, 0, "busy");
        refresh.autoLoadMore();
        // Two watch-list requests are the first page and the failed second page; the refresh
        // layout returning to None shows the failure ended the loading.
        assertTrue(waitUntil(() -> server.requests(QuoteHomeApi.WATCH_LIST).size() == 2 && refresh.getState() == RefreshState.None));
        row(list, 0).findViewById(R.id.rank_layout).performClick(); // the failure does not leave taps ignored
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertTrue(detail != null && ProjectDetailActivity.class.getName().equals(detail.getComponent().getClassName()));
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 11));
        // The retried page asks again for index "2", so the failed page did not move the page
        // counter on.
        assertEquals("2", server.lastRequest(QuoteHomeApi.WATCH_LIST).param("index"));
        // Exactly one leader item means the coin section was not added a second time when the
        // retried page arrived.
        assertEquals(1, ((QuateAttentionAdapter) list.getAdapter()).getData().stream().filter(c -> c.getItemType() == QuateAttentionAdapter.ITEM_TYPE_LEADER).count());
    }

    @Test
    public void aSyncSendsTheStoredCoinsWithoutHoldingTheMainThread() throws Exception {
        QuoteHome.logIn(server, false);
        for (String uuid : List.of("c-eth", "c-trx", "c-ltc")) {
            CoinBean2 coin = new CoinBean2();
            coin.setCoinUuid(uuid);
            SQLiteUtils.getInstance().insertCoin(coin);
        }
        open(new AttentionFragment(), R.id.recyclerview_discuz);
        assertTrue(waitUntil(() -> server.requests(QuoteHomeApi.WATCH_LIST).size() == 1));
        // Times only the post call, so the delay measured is the time the main thread spends
        // handling the sync event.
        long start = System.nanoTime();
        EventBus.getDefault().post(new BaseEventBean(AppConstants.MSG_USER_SYNC));
        long ms = (System.nanoTime() - start) / 1_000_000;
        assertTrue("the main thread was held " + ms + " ms", ms < 400); // 200 ms a coin, were they sent on it
        // Three stored coins give three coin-follow requests. At 200 ms each, sending them on the
        // posting thread would take at least 600 ms and fail the 400 ms bound above.
        assertTrue(waitUntil(() -> server.requests(QuoteHomeApi.COIN_FOLLOW).size() == 3));
        assertTrue(QuoteHomeApi.follows(server, DialogHost.USER).containsAll(List.of("c-eth", "c-trx", "c-ltc")));
    }
}
