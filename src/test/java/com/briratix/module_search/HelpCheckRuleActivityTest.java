/*
 * Starts the rules screen once for each type from 1 to 5 and checks its title and the server page
 * its web view loads.
 */
package com.briratix.module_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.briratix.module_search.activity.HelpCheckRuleActivity;
import com.lorlavio.lib_common.utils.X5WebView;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** The rules and agreement pages by type, from the server. */
public class HelpCheckRuleActivityTest extends AppTestBase {

    @Test
    public void eachTypeOpensItsPageWithItsTitle() {
        String[] titles = {"帮我查规则", "用户协议", "隐私条款", "余额常见问题", "特权说明"};
        String[] pages = {"introduce", "agreement", "privacy", "yuequestion", "level_txt"};
        for (int type = 1; type <= 5; type++) {
            HelpCheckRuleActivity rule = HelpCheck.start(HelpCheckRuleActivity.class, HelpCheck.intent(HelpCheckRuleActivity.class).putExtra("type", type));
            assertTrue(HelpCheck.screen(rule).contains(titles[type - 1]));
            // The X5 wrapper's inner view is cast to a platform WebView so that Robolectric's
            // shadow can report the last URL loaded.
            WebView page = (WebView) ((X5WebView) rule.findViewById(R.id.webView)).getView();
            // The type indexes both arrays from one: type 3 expects the title 隐私条款 and a URL
            // ending in api/apph5/privacy.
            assertEquals(server.baseUrl() + "api/apph5/" + pages[type - 1], shadowOf(page).getLastLoadedUrl());
        }
    }
}
