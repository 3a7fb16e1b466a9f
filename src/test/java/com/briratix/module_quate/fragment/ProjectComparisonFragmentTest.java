/*
 * Builds the comparison fragment from a coin uuid, an icon path and a name, and checks its index
 * and market lists. Both lists come from the CONTRAST request, whose coin_uuids lists each
 * compared coin followed by a comma. The first test clicks the second entry of the chosen list,
 * runs the project search that this starts, and hands its result back to the fragment, which then
 * reloads for both coins. The second test recreates the host activity and checks that the rebuilt
 * fragment still compares the same coin.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.DetailHost.adapter;
import static com.briratix.module_quate.DetailHost.host;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.SearchProjectActivity;
import com.lorlavio.lib_common.bean.quate.ProjectChooseBean;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteDetailApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Qv the project comparison (no screen opens it yet), with a project found by the project search. */
public class ProjectComparisonFragmentTest extends AppTestBase {

    @Test
    public void comparesTheProjectWithOneFoundBySearch() throws Exception {
        ProjectComparisonFragment f = host(new ProjectComparisonFragment("c-btc", "/static/coin_btc.png", "Bitcoin"));
        // The index list loads four rows for the single coin.
        assertTrue(waitUntil(() -> adapter(f.getView(), R.id.recyclerview_index).getData().size() == 4));
        assertEquals("新增地址数", text(row(f.getView().findViewById(R.id.recyclerview_index), 0), R.id.title));
        assertEquals("排名#1", text(row(f.getView().findViewById(R.id.recyclerview_market), 0), R.id.rank));
        assertEquals("c-btc,", server.lastRequest(QuoteDetailApi.CONTRAST).param("coin_uuids"));

        // Position 1 of the chosen list is the second entry, which the project picked in the
        // search later fills; clicking it starts the search screen.
        row(f.getView().findViewById(R.id.recyclerview), 1).performClick();
        // getNextStartedActivity hands back the intent the fragment started, so the search
        // activity built from it receives the same extras.
        Intent search = shadowOf(f.getActivity()).getNextStartedActivity();
        SearchProjectActivity s = Robolectric.buildActivity(SearchProjectActivity.class, search).setup().get();
        ((TextView) s.findViewById(R.id.search_content)).setText("eth");
        ((TextView) s.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The IME search action set on the line above is what sends the query; typing alone does
        // not start it.
        assertTrue(waitUntil(() -> adapter(s.getWindow().getDecorView(), R.id.rcyclerview).getData().size() == 2)); // Ethereum, and Tether by its English name
        assertEquals("Ethereum/以太坊", text(row(s.findViewById(R.id.rcyclerview), 0), R.id.project_name));
        row(s.findViewById(R.id.rcyclerview), 0).performClick();
        // Picking a result finishes the search screen, which leaves its result code and intent on
        // the shadow.
        assertTrue(s.isFinishing());

        // The search activity was built separately, not started through the fragment's host, so
        // its result is passed to the fragment directly with the fragment's request code.
        f.onActivityResult(ProjectComparisonFragment.searchRequestCode, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(waitUntil(() -> adapter(f.getView(), R.id.recyclerview_market).getData().size() == 2));
        // The reload keeps the original coin first and adds the found one, each with a trailing
        // comma.
        assertEquals("c-btc,c-eth,", server.lastRequest(QuoteDetailApi.CONTRAST).param("coin_uuids"));
        // The found project replaces the second entry of the chosen list.
        assertEquals("c-eth", ((ProjectChooseBean) adapter(f.getView(), R.id.recyclerview).getData().get(1)).getCoin_uuid());
    }

    @Test
    public void aComparisonRebuiltAfterARotationKeepsItsProject() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment at once, so it exists before the activity is recreated.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProjectComparisonFragment("c-btc", "/static/coin_btc.png", "Bitcoin")).commitNow();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment from saved state instead of calling the test's constructor again.
        host.recreate();
        // The fragment is looked up anew, because the instance added earlier belongs to the
        // destroyed activity.
        ProjectComparisonFragment f = (ProjectComparisonFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(waitUntil(() -> adapter(f.getView(), R.id.recyclerview).getData().size() == 2));
        assertEquals("c-btc", ((ProjectChooseBean) adapter(f.getView(), R.id.recyclerview).getData().get(0)).getCoin_uuid());
    }
}
