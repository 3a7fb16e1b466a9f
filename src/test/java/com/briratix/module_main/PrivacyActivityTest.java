/*
 * Tests that the agreement and privacy links on the login screen open PrivacyActivity on the
 * matching bundled HTML page, and that each page file exists in the app's assets with its title
 * text.
 */
package com.briratix.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The agreement and the privacy policy, local pages opened from the login screen. */
public class PrivacyActivityTest extends AppTestBase {

    /**
     * Each call opens a fresh login screen through LoginActivityTest.open, which seeds a stored
     * row, then follows the link's recorded intent after checking its target.
     */
    private static PrivacyActivity follow(int link) {
        LoginActivityTest.open().findViewById(link).performClick();
        Intent intent = Hub.started();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Hub.start(PrivacyActivity.class, intent);
    }

    /**
     * Reads the whole asset as UTF-8. The stream is closed by the try-with-resources block even if
     * reading fails.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void agreementAndPrivacyLinksShowTheirLocalPages() throws Exception {
        PrivacyActivity agreement = follow(R.id.agreement);
        assertEquals("云图服务使用协议", Hub.text(agreement, R.id.toolbar_title));
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        // The shadow WebView only records the URL, so the asset file is read directly to show the
        // page really exists.
        assertTrue(asset("agreement.html").contains("服务使用协议"));

        PrivacyActivity privacy = follow(R.id.privacy);
        assertEquals("云图个人信息保护政策", Hub.text(privacy, R.id.toolbar_title));
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(asset("privacy.html").contains("个人信息保护政策"));
    }
}
