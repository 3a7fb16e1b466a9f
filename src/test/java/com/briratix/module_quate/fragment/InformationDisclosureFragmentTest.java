/*
 * Hosts the disclosure fragment for c-btc/BTC on its own through DetailHost.host and waits for its
 * content view to become visible. It then checks the project name, the issue date, the exchange
 * count, the core-member count and the two risk counts as they are formatted on screen.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.DetailHost.host;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briratix.module_quate.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** Qv a coin's information disclosure (no screen opens it yet): facts, members, risk counts. */
public class InformationDisclosureFragmentTest extends AppTestBase {

    @Test
    public void showsTheCoinsDisclosure() throws Exception {
        InformationDisclosureFragment f = host(InformationDisclosureFragment.newInstance("c-btc", "BTC"));
        // The test treats visibility of the content view as the sign that the loaded data has been
        // bound, and reads no text before it.
        assertTrue(waitUntil(() -> f.getView().findViewById(R.id.content).getVisibility() == View.VISIBLE));
        View v = f.getView();
        assertEquals("BTC/比特币", text(v, R.id.project_name));
        assertEquals("2009-01-03", text(v, R.id.faxingshijian));
        assertEquals("2", text(v, R.id.shangjiaexchange));
        // Counts appear inside fixed wording, such as "核心成员2" and "自身风险：2 条", so a change in the
        // label format fails these checks as much as a wrong number would.
        assertEquals("核心成员2", text(v, R.id.hexin));
        assertEquals("自身风险：2 条", text(v, R.id.grow));
        assertEquals("周边风险：6 条", text(v, R.id.activity));
    }
}
