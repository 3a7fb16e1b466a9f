/*
 * Opens the c-btc project, switches to the "钱包" tab and checks the wallet list, a title row
 * followed by wallet rows. A wallet's button starts BaseDetailNewActivity with the wallet's uuid
 * and showType 9; the test builds that activity and checks its name, description and posts. The
 * second test hosts the fragment directly with 21 wallets on the server and scrolls to the end to
 * trigger the next page.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_quate.QuoteProject;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.BaseDetailNewActivity;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Ql the wallets tab: the wallet kinds under their title; one opens its detail, with its posts. */
public class WalletFragmentTest extends AppTestBase {

    @Test
    public void listsWalletsAndOpensOne() throws Exception {
        ProjectDetailActivity a = openProject("c-btc", "BTC");
        tab(a, "钱包");
        RecyclerView wallets = page(a, WalletFragment.class).getView().findViewById(R.id.recyclerview);
        // The title row plus one wallet.
        assertTrue(waitUntil(() -> wallets.getAdapter().getItemCount() == 2));
        assertEquals("钱包", text(row(wallets, 0), R.id.tv_title));
        assertEquals("冷钱包", text(row(wallets, 1), R.id.tv_name));

        // The click goes to the row's btn_content view; row 1 is the first wallet after the title.
        row(wallets, 1).findViewById(R.id.btn_content).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseDetailNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("o-2", opened.getStringExtra("uuid"));
        // The default 0 passed to getIntExtra makes a missing showType fail against 9.
        assertEquals(9, opened.getIntExtra("showType", 0));

        BaseDetailNewActivity wallet = Robolectric.buildActivity(BaseDetailNewActivity.class, opened).setup().get(); // the wallet's page and its posts
        assertTrue(waitUntil(() -> text(wallet, R.id.name).equals("冷钱包")));
        assertEquals("离线保存私钥", text(wallet, R.id.project_desc));
        // The posts load separately in the view pager, so they have their own wait.
        assertTrue(waitUntil(() -> QuoteProject.texts(wallet.findViewById(R.id.viewPager)).contains("冷钱包备份心得")));
    }

    @Test
    public void loadsTheNextPageAtTheEnd() throws Exception {
        // The test changes the server's wallet list directly before the fragment asks for it.
        List<Map<String, Object>> others = DiscuzApi.newbieOthers(server);
        // Each copy is a new map, so the twenty added wallets are separate entries and not one
        // shared object.
        for (int i = 0; i < 20; i++) others.add(new LinkedHashMap<>(others.get(1))); // 21 wallets, 20 a page
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get(); // a host where the list scrolls itself
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalletFragment.newInstance("3", "钱包")).commitNow();
        RecyclerView wallets = host.findViewById(R.id.recyclerview);
        // The first page shows the title and 20 wallets, one short of all 21.
        assertTrue(waitUntil(() -> wallets.getAdapter().getItemCount() == 21));
        // A large scroll reaches the list's end, which starts loading the next page.
        wallets.scrollBy(0, 100_000);
        assertTrue(waitUntil(() -> wallets.getAdapter().getItemCount() == 23)); // the title and the 21st
    }
}
