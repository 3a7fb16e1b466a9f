/*
 * Checks DynamicActivity, a user's post list. Opened with ME's uuid it is titled 我的动态, and a
 * post's menu deletes the post on the server. Opened with u-3 it is titled TA的动态, and the same
 * menu only offers a report. The menu fragment's tag, delete or report, shows which of the two
 * modes it opened in.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.briratix.module_discuz.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DiscuzApi;

import org.junit.Test;

/** A user's posts; my own can be deleted, another user's only reported. */
public class DynamicActivityTest extends AppTestBase {

    @Test
    public void listsMyPostsAndDeletesOne() throws Exception {
        logIn();
        DynamicActivity a = open(DynamicActivity.class, new Intent().putExtra("user_uuid", ME));
        assertTrue(shows(a, "我的动态"));
        assertTrue(waitUntil(() -> shows(a, "这周主要看了以太坊二层网络的费用。")));
        tap(a, "这周主要看了以太坊二层网络的费用。", R.id.tv_delete);
        // For my own post, the menu is a DialogFragment tagged delete, and its buttons use ids
        // from lib_common.
        View menu = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("delete")).getView();
        menu.findViewById(com.lorlavio.lib_common.R.id.post_menu_delete).performClick();
        assertTrue(waitUntil(() -> !shows(a, "这周主要看了以太坊二层网络的费用。")));
        // The delete reached the server too: looking up m-04 there now gives null.
        assertNull(DiscuzApi.post(server, "m-04"));
    }

    @Test
    public void anotherUsersPostIsOnlyReported() throws Exception {
        logIn();
        DynamicActivity a = open(DynamicActivity.class, new Intent().putExtra("user_uuid", "u-3"));
        assertTrue(shows(a, "TA的动态"));
        assertTrue(waitUntil(() -> shows(a, "从二层提回主网一直显示处理中。")));
        tap(a, "从二层提回主网一直显示处理中。", R.id.tv_delete);
        View menu = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("report")).getView();
        // For another user's post, the delete button is hidden and the report button is shown.
        assertEquals(View.GONE, menu.findViewById(com.lorlavio.lib_common.R.id.post_menu_delete).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(com.lorlavio.lib_common.R.id.post_menu_report).getVisibility());
        // Nothing was sent by opening the menu, so dc-302 is still on the server.
        assertFalse(DiscuzApi.post(server, "dc-302") == null);
    }
}
