package com.briratix.module_quate.activity;

import static com.briratix.module_quate.QuoteProject.openProject;
import static com.briratix.module_quate.QuoteProject.text;
import static com.briratix.module_quate.QuoteProject.texts;
import static com.briratix.module_quate.QuoteProject.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briratix.module_quate.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** Qj a project's page: prices, talk and Q&A, and its tabs. */
public class ProjectDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheProjectWithItsTabs() throws Exception {
        ProjectDetailActivity a = openProject("c-btc", "BTC");
        View content = a.findViewById(R.id.main_content);
        assertTrue(waitUntil(() -> content.getVisibility() == View.VISIBLE));
        assertEquals("BTC/比特币", text(a, R.id.name));
        assertEquals("¥430,000.00", text(a, R.id.price));
        assertEquals("+2.30%", text(a, R.id.increase_range));
        System.out.println(texts(content));
    }
}
