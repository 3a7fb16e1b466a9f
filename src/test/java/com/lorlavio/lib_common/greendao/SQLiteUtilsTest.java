/*
 * Writes and reads back three local tables: a followed coin looked up and deleted by coin uuid
 * through the SQLiteUtils singleton, a page status looked up by page name, and a push read mark
 * set through ComUtil. Each lookup is also tried with a key that was never written, which shows
 * the queries match on the key instead of returning every row.
 */
package com.lorlavio.lib_common.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.greendao.entity.LabelCount;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

import java.util.List;

/** The coin, page-status and push-read tables give back what their callers wrote. */
public class SQLiteUtilsTest extends AppTestBase {

    @Test
    public void coinsPageStatusesAndPushReadingsAreStoredAndReadBack() {
        SQLiteUtils db = SQLiteUtils.getInstance();

        CoinBean2 coin = new CoinBean2();
        coin.setCoinUuid("coin-btc");
        coin.setName("Bitcoin");
        coin.setNowUsPrice("64000");
        db.insertCoin(coin);
        // The lookup is given the coin uuid, not the name "Bitcoin", and it still finds the row.
        List<CoinBean2> found = db.getCoinsByName("coin-btc");
        assertEquals(1, found.size());
        assertEquals("Bitcoin", found.get(0).getName());
        assertEquals("64000", found.get(0).getNowUsPrice());
        assertTrue(db.getCoinsByName("coin-eth").isEmpty());
        // The delete gets a fresh bean with only the uuid set, so deletion matches on the uuid
        // alone.
        CoinBean2 unfollow = new CoinBean2();
        unfollow.setCoinUuid("coin-btc");
        db.deleteCoinByName(unfollow);
        assertTrue(db.getCoinsByName("coin-btc").isEmpty());

        db.insertPageStatus(new LabelCount("QuateFragment", 1));
        List<LabelCount> pages = db.getPageStatuses("QuateFragment");
        assertEquals(1, pages.size());
        assertEquals(1, pages.get(0).getCount());
        assertTrue(db.getPageStatuses("QuotaNewFragment").isEmpty());

        assertFalse(ComUtil.getPushReadingState("post-7"));
        // addPushUUid stores the id as the title of a push-reading row, which is what
        // getPushReadingState and getPushReadings then find.
        ComUtil.addPushUUid("post-7");
        assertTrue(ComUtil.getPushReadingState("post-7"));
        assertEquals("post-7", db.getPushReadings("post-7").get(0).getTitle());
        assertTrue(db.getPushReadings("post-8").isEmpty());
    }
}
