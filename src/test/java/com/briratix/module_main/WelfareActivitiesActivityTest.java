/*
 * Opens the welfare list with type 1. It waits for the list to fill from the server and checks
 * that the BUDGET_LIST request sent that same type.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.vallazo.android.AppTestBase;
import com.vallazo.server.HubApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Welfare activity list: the budget list of the type it is opened with. */
public class WelfareActivitiesActivityTest extends AppTestBase {

    @Test
    public void opensWithTheListOfItsType() throws Exception {
        Hub.logIn("u1001");
        WelfareActivitiesActivity list = Hub.start(WelfareActivitiesActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelfareActivitiesActivity.class).putExtra("type", 1));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The rows come from an async request, so the adapter count is polled until it reaches
        // exactly two.
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 2));
        // The type extra is sent as the string "1".
        assertEquals("1", server.lastRequest(HubApi.BUDGET_LIST).param("type"));
    }
}
