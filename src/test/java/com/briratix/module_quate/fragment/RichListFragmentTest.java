/*
 * Opens the c-btc project, switches to the "富豪榜" tab and reads the holders list and the pie
 * legend. Holder addresses come from QuoteProjectApi.holder, so the first row can be matched to
 * holder 1. Clicking a holder's address starts AddressDetailActivity with the address and the coin
 * symbol. The second test replaces the adapter data with a single holder whose rate is empty, and
 * checks that its rank still renders.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.QuoteProject.openProject;
import static com.briratix.module_quate.QuoteProject.page;
import static com.briratix.module_quate.QuoteProject.tab;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.AddressDetailActivity;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.briratix.module_quate.adapter.RichListAdapter;
import com.google.gson.Gson;
import com.lorlavio.lib_common.bean.quate.RichListbean;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteProjectApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Qn the rich list tab: the shares of the top holders, the holders a page at a time; a holder opens its address. */
public class RichListFragmentTest extends AppTestBase {

    @Test
    public void holdersAndTheirShares() throws Exception {
        ProjectDetailActivity a = openProject("c-btc", "BTC");
        tab(a, "富豪榜");
        View rich = page(a, RichListFragment.class).getView();
        RecyclerView holders = rich.findViewById(R.id.recyclerview_rich), legend = rich.findViewById(R.id.legend_pie);
        // The wait uses ">= 20" because it only needs the first page of holders, whatever else has
        // loaded.
        assertTrue(waitUntil(() -> holders.getAdapter().getItemCount() >= 20));
        String first = QuoteProjectApi.holder(server, "c-btc", 1);
        assertEquals("#1", text(row(holders, 0), R.id.rank));
        assertEquals(first, text(row(holders, 0), R.id.address));
        // The amount has thousands separators and two decimals, while the share has four decimals
        // and a percent sign.
        assertEquals("498,874.79", text(row(holders, 0), R.id.amount));
        assertEquals("2.5453%", text(row(holders, 0), R.id.rate_value));
        // Row 0 of the legend is the TOP1-10 group at 14.87%; row 3 shows 60.00%.
        assertEquals("TOP1-10", text(row(legend, 0), R.id.legend_name));
        assertEquals("14.87%", text(row(legend, 0), R.id.legend_value));
        assertEquals("60.00%", text(row(legend, 3), R.id.legend_value));

        row(holders, 0).findViewById(R.id.address).performClick();
        // The start is read from the application's shadow, which records activities started from
        // any context in the app.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddressDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first, opened.getStringExtra("addr"));
        // The type extra is the symbol that the project was opened with, not the coin uuid.
        assertEquals("BTC", opened.getStringExtra("type"));
    }

    @Test
    public void aHolderWithoutARateStillShowsItsRank() throws Exception {
        ProjectDetailActivity a = openProject("c-btc", "BTC");
        tab(a, "富豪榜");
        RecyclerView holders = page(a, RichListFragment.class).getView().findViewById(R.id.recyclerview_rich);
        assertTrue(waitUntil(() -> holders.getAdapter().getItemCount() >= 20));
        ((RichListAdapter) holders.getAdapter()).setNewData(new ArrayList<>(List.of(new Gson().fromJson("{\"rank\":3,\"rate\":\"\"}", RichListbean.class))));
        // The rank is still bound as "#3" even though the rate is empty.
        assertEquals("#3", text(row(holders, 0), R.id.rank));
    }
}
