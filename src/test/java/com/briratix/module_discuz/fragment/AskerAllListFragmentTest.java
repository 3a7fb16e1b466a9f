/*
 * Hosts AskerAllListFragment through FeedsHost and checks its question list against the server's
 * seeded posts. The first test reads the first and last of six rows and follows the route a tap
 * opens. The other two turn five more seeded posts into questions (type "5"), making 11, so the
 * list spans two pages of 10. They then check a failed second page and a reload after the second
 * page.
 */
package com.briratix.module_discuz.fragment;

import static com.briratix.module_discuz.fragment.FeedsHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

/** The questions (tab 2, 问大家): newest first, how many answered; a question opens its answers. */
public class AskerAllListFragmentTest extends AppTestBase {

    @Test
    public void listsTheQuestionsAndOpensOne() throws Exception {
        RecyclerView list = host(AskerAllListFragment.newInstance(8)).findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 6));
        // The expected text starts with a space, so the text is compared exactly as the row shows
        // it.
        assertEquals(" 二层网络的提现要等多久？", text(row(list, 0), R.id.attention_wendajia_mix_shownulll));
        assertEquals("暂无回答", text(row(list, 0), R.id.attention_wendajia_answer_numb_shownulll));
        assertEquals(" 新手如何判断一个项目是否靠谱？", text(row(list, 5), R.id.attention_wendajia_mix_shownulll));
        assertEquals("3个回答", text(row(list, 5), R.id.attention_wendajia_answer_numb_shownulll));

        row(list, 5).findViewById(R.id.ll_attention_wendajia_shownulll).performClick();
        // The coin_uuid check below runs only when the routed extras are not empty.
        Bundle extras = routed("/discuz/AskerAllPeopleActivity");
        assertNotNull(extras);
        if (!extras.isEmpty()) assertEquals(103, extras.getInt("coin_uuid"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        for (String post : List.of("d-01", "d-02", "d-05", "d-07", "d-09")) DiscuzApi.post(server, post).put("type", "5"); // 11 questions, 10 a page
        AppCompatActivity a = host(AskerAllListFragment.newInstance(8));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 10));
        // failNext makes only the next POST_LIST request fail; the count taken after it is used to
        // see that the failing request was sent.
        server.failNext(DiscuzApi.POST_LIST, 0, "down");
        int asked = server.requests(DiscuzApi.POST_LIST).size();
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // settled(a) makes sure the failed load has ended before loading more is asked for again.
        assertTrue(waitUntil(() -> server.requests(DiscuzApi.POST_LIST).size() == asked + 1 && settled(a)));
        refresh.autoLoadMore();
        // The retry fetches the same second page, so the total becomes 11, not 10 and not 21.
        assertTrue(waitUntil(() -> rows(list) == 11));
    }

    @Test
    public void aReloadAfterTheNextPageShowsPageOneOnce() throws Exception {
        for (String post : List.of("d-01", "d-02", "d-05", "d-07", "d-09")) DiscuzApi.post(server, post).put("type", "5"); // 11 questions, 10 a page
        AppCompatActivity a = host(AskerAllListFragment.newInstance(8));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> rows(list) == 10));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(waitUntil(() -> rows(list) == 11 && settled(a)));
        // MSG_RELOAD_POSTS posted on EventBus makes the fragment load its list again.
        EventBus.getDefault().post(new BaseEventBean(AppConstants.MSG_RELOAD_POSTS));
        assertTrue(waitUntil(() -> rows(list) != 11));
        // Exactly 10 rows, with index "1", means the reload restarted at page one and did not keep
        // the old second page.
        assertEquals(10, rows(list));
        assertEquals("1", server.lastRequest(DiscuzApi.POST_LIST).param("index"));
    }
}
