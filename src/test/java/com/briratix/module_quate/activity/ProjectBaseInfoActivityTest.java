/*
 * Starts ProjectBaseInfoActivity either by its route with ppid and showType or by a plain Intent
 * with only a ppid, waits for the rows, and checks them and the type parameter sent. Without a
 * showType the request carries type 1. An unknown ppid ends in an error toast and an empty list.
 */
package com.briratix.module_quate.activity;

import static com.briratix.module_quate.DetailHost.adapter;
import static com.briratix.module_quate.DetailHost.start;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_quate.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteDetailApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Qr base info ("百科") of an investor, exchange or project by its id and showType, or of a coin. */
public class ProjectBaseInfoActivityTest extends AppTestBase {

    @Test
    public void entityRowsByIdAndShowType() throws Exception {
        ProjectBaseInfoActivity a = start(ARouter.getInstance().build("/quate/ProjectBaseInfoActivity")
                .withString("symbol", "百科").withString("ppid", "701").withInt("showType", 7));
        // The adapter helper searches from a root view, so the decor view covers the whole screen.
        assertTrue(waitUntil(() -> adapter(a.getWindow().getDecorView(), R.id.recyclerview).getData().size() == 5));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Row index 2 is the third row of the list.
        assertEquals("交易对", text(row(list, 2), R.id.title));
        assertEquals("13个", text(row(list, 2), R.id.content));
        // showType 7 given on the route reaches the request as type 7.
        assertEquals("7", server.lastRequest(QuoteDetailApi.BASE_INFO).param("type"));
    }

    @Test
    public void coinRowsWithoutShowTypeAndAnUnknownProject() throws Exception {
        Intent coin = new Intent(RuntimeEnvironment.getApplication(), ProjectBaseInfoActivity.class).putExtra("ppid", "c-btc");
        ProjectBaseInfoActivity a = Robolectric.buildActivity(ProjectBaseInfoActivity.class, coin).setup().get();
        assertTrue(waitUntil(() -> adapter(a.getWindow().getDecorView(), R.id.recyclerview).getData().size() == 7));
        // Row index 4 is the fifth of the seven coin rows.
        assertEquals("2009-01-03 18:15:05", text(row(a.findViewById(R.id.recyclerview), 4), R.id.content));
        // With no showType extra the request carries type 1.
        assertEquals("1", server.lastRequest(QuoteDetailApi.BASE_INFO).param("type"));

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ProjectBaseInfoActivity.class).putExtra("ppid", "nothing");
        ProjectBaseInfoActivity b = Robolectric.buildActivity(ProjectBaseInfoActivity.class, unknown).setup().get();
        // The toast comes asynchronously, so it is awaited rather than read at once.
        assertTrue(waitUntil(() -> "no such project".equals(ShadowToast.getTextOfLatestToast())));
        // No rows may be added for an unknown project.
        assertEquals(0, adapter(b.getWindow().getDecorView(), R.id.recyclerview).getData().size());
    }
}
