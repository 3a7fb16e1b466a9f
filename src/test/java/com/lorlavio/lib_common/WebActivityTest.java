/*
 * Checks that the /lib_common/WebActivity route resolves to WebActivity. The test then starts the
 * activity with url and title extras. It reads the loaded URL from the web view's shadow and the
 * title from the toolbar, then checks that the back button finishes the screen.
 */
package com.lorlavio.lib_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.utils.X5WebView;
import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The routed web page loads its url under its title; back closes it. */
public class WebActivityTest extends AppTestBase {

    @Test
    public void pageLoadsItsUrlUnderItsTitleAndBackClosesIt() {
        // routeOf maps a path to its class without starting anything.
        assertEquals(WebActivity.class, ARouter.getInstance().routeOf("/lib_common/WebActivity"));
        String url = server.url("/static/vip_privileges.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", "VIP会员特权");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        X5WebView web = a.findViewById(R.id.webView);
        // X5WebView gives access to its platform WebView through getView, whose shadow records the
        // URL loaded.
        assertEquals(url, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertEquals("VIP会员特权", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // isShown is true only when the view and all its ancestors are visible, so the title is on
        // screen and not merely set.
        assertTrue(a.findViewById(R.id.toolbar_title).isShown());

        a.findViewById(R.id.toolbar_back).performClick();
        assertTrue(a.isFinishing());
    }
}
