package com.briratix.module_discuz.fragment;

import static com.briratix.module_discuz.fragment.FeedsHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** The help-check requests (tab 3, 帮我查) from the help-check store: reward, answers and days left; a request opens its detail (module_search). */
public class HelpCheckListFragmentTest extends AppTestBase {

    @Test
    public void listsTheRequestsAndOpensOne() throws Exception {
        RecyclerView list = host(HelpCheckListFragment.newInstance()).findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 5)); // the help-check store's published requests, newest first, then the public ones
        View first = row(list, 0);
        assertEquals("来 求助查询Solana的相关信息", text(first, R.id.tv_title));
        assertEquals("100", text(first, R.id.tv_detail_numb_value));
        assertEquals("2", text(first, R.id.tv_detail_offer_numb));
        assertEquals("7", text(first, R.id.tv_detail_surplus_numb));
        assertEquals("来 求助查询0x3f5c…a21b 地址的相关信息", text(row(list, 2), R.id.tv_title));

        row(list, 1).findViewById(R.id.layout).performClick();
        assertNotNull(routed("/search/HelpCheckDetailListActivity"));
    }
}
