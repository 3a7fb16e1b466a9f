/*
 * Opens the about screen, checks the installed version it shows, taps the update row, and checks
 * both outcomes of the server's version check. When the server has a newer version, a
 * VersionUpdataDialog appears, and its "update now" button starts a view Intent for the apk. When
 * the server's version equals the installed one, only a toast appears. The version stored in the
 * test server's appVersion map decides which path runs.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lorlavio.lib_common.view.dialog.VersionUpdataDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.HubApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About and update check. */
public class SettingRelevantActivityTest extends AppTestBase {

    @Test
    public void aNewerVersionIsOfferedWithItsDownload() throws Exception {
        SettingRelevantActivity about = Hub.start(SettingRelevantActivity.class);
        // The installed version is 3.1.24; the same string is later expected as the request's
        // version parameter.
        assertEquals("3.1.24", text(about, R.id.account_resource));
        about.findViewById(R.id.account_layout).performClick();
        // The dialog appears only after the version request returns, so it is polled.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdataDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The title joins the new version number and its release note with a full-width colon.
        assertEquals("3.2.0：行情提醒支持更多项目", text(offer.getWindow().getDecorView(), R.id.tv_update_title));
        assertEquals("3.1.24", server.lastRequest(HubApi.VERSION).param("version"));

        offer.findViewById(R.id.tv_update_now).performClick();
        Intent download = Hub.started();
        // The download is handed off through ACTION_VIEW on the apk's URL on the test server.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url("/static/vallazo-3.2.0.apk"), download.getDataString());
    }

    @Test
    public void theCurrentVersionIsUpToDate() throws Exception {
        // Setting the stored version equal to the installed one makes the check report that the
        // app is up to date.
        HubApi.store(server).appVersion.put("version", "3.1.24");
        SettingRelevantActivity about = Hub.start(SettingRelevantActivity.class);
        about.findViewById(R.id.account_layout).performClick();
        assertTrue(waitUntil(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // If no dialog was ever shown, getLatestDialog gives null, and instanceof on null is
        // false, so this still holds.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdataDialog);
    }
}
