package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** The questions in their activity form (each title shown after a space); a tap opens one with its answers. */
public class AskerAllListActivityTest extends AppTestBase {

    @Test
    public void listsTheQuestionsAndOpensOne() throws Exception {
        AskerAllListActivity a = open(AskerAllListActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, " 二层网络的提现要等多久？") && shows(a, " 冷钱包和交易所钱包该怎么分配？")));
        assertTrue(shows(a, " 如何看一个项目的链上数据？"));
        assertFalse(shows(a, " 我的第一篇周报")); // an article, not a question

        tap(a, " 冷钱包和交易所钱包该怎么分配？", R.id.ll_attention_wendajia_shownulll);
        Intent next = started(a, "/discuz/AskerAllPeopleActivity");
        assertNotNull(next);
        assertEquals(9301, next.getIntExtra("coin_uuid", 0));
    }
}
