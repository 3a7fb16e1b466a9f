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

/** D3 (activity form): the questions (each title shown after a space); a tap opens one with its answers. */
public class AskerAllListActivityTest extends AppTestBase {

    @Test
    public void listsTheQuestionsAndOpensOne() throws Exception {
        AskerAllListActivity a = open(AskerAllListActivity.class, new Intent());
        assertTrue(waitUntil(() -> shows(a, " LTC 减半前后行情如何看？") && shows(a, " 新手如何判断一个项目是否靠谱？")));
        assertTrue(shows(a, " EOS 的资源模型现在还值得研究吗？"));
        assertFalse(shows(a, " 以太坊升级后的费用变化")); // an article, not a question

        tap(a, " 新手如何判断一个项目是否靠谱？", R.id.ll_attention_wendajia_shownulll);
        Intent next = started(a, "/discuz/AskerAllPeopleActivity");
        assertNotNull(next);
        assertEquals(103, next.getIntExtra("coin_uuid", 0));
    }
}
