/*
 * Drives the level screen against the test server in two tests. One logs in, waits for the
 * embedded page to load, then feeds the page's chrome client an alert naming the checklist and
 * checks the extras built from the user's profile. The other stays logged out and taps share,
 * which must lead to the login screen.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.X5WebView;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** My level: the server's level page; its alert() opens the level-up checklist; sharing needs login. */
public class AccountLevelActivityTest extends AppTestBase {

    @Test
    public void showsTheLevelPageAndItsChecklistLink() throws Exception {
        Hub.logIn("u1001");
        AccountLevelActivity level = Hub.start(AccountLevelActivity.class);
        // The X5WebView wrapper is unwrapped to the plain WebView, whose shadow records the last
        // loaded URL and the chrome client.
        WebView page = (WebView) ((X5WebView) level.findViewById(R.id.webView)).getView();
        // The URL is polled because loading starts only after the level data arrives.
        assertTrue(waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertEquals(server.url("/static/level.html?grade=1"), shadowOf(page).getLastLoadedUrl());

        // The alert is raised by hand with the message "UpdateInfos"; the JsResult callback does
        // nothing because the test never confirms or cancels the alert.
        boolean handled = shadowOf(page).getWebChromeClient().onJsAlert(page, "", "UpdateInfos", new JsResult(r -> { }));
        assertTrue(handled);
        Intent checklist = Hub.started();
        assertEquals(UpdateInfosActivity.class.getName(), checklist.getComponent().getClassName());
        assertEquals("演示用户", checklist.getStringExtra("username"));
        assertEquals(1, checklist.getIntExtra("is_name", 0));
        assertEquals(1, checklist.getIntExtra("is_mobile", 0));
        // The default here is 1, so a missing extra fails the check instead of passing as 0.
        assertEquals(0, checklist.getIntExtra("is_authentication", 1));
    }

    @Test
    public void sharingTheLevelWhileLoggedOutAsksForLogin() throws Exception {
        AccountLevelActivity level = Hub.start(AccountLevelActivity.class);
        assertTrue(level.findViewById(R.id.project_share).isShown());
        level.findViewById(R.id.project_share).performClick();
        // Either path to login is accepted: a route request recorded by DialogHost, or an intent
        // that starts LoginActivity.
        assertTrue(DialogHost.askedForRoute("/main/LoginActivity") || LoginActivity.class.getName().equals(Hub.started().getComponent().getClassName()));
    }
}
