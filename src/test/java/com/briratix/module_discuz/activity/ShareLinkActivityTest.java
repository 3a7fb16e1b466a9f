/*
 * Drives the invite share sheet of ShareLinkActivity. menuAction taps the invite picture, waits
 * until an InviteShareBottomDialog has a view, taps one of its actions and waits for the sheet to
 * close. The logged-in test copies the link, tries a WeChat Moments share that fails, and copies
 * again to see "&to=wx" added. The logged-out test expects the login route and no sheet.
 */
package com.briratix.module_discuz.activity;

import static com.briratix.module_discuz.activity.People.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.dialog.InviteShareBottomDialog;
import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My invite link for free VIP: copied (before any share too), shared through the share SDK; logged out, log in first. */
public class ShareLinkActivityTest extends AppTestBase {

    @Test
    public void copiesAndSharesMyInviteLink() throws Exception {
        logIn();
        ShareLinkActivity a = open(ShareLinkActivity.class, new Intent());
        // shareBean is read by reflection; actions wait for it because the invite link is built
        // from data that arrives from the server.
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(a, "shareBean") != null));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);

        menuAction(a, R.id.share_copy_link);
        assertTrue(waitUntil(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast())));
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Before any share attempt, the link is the server's invite page and has no "to=wx".
        assertTrue(link, link.startsWith(server.url("/static/invite.html?code=")) && !link.contains("to=wx"));

        menuAction(a, R.id.share_friends); // WeChat Moments: no client app here
        assertTrue(waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
        // Copying after the failed share yields a link ending in "&to=wx".
        menuAction(a, R.id.share_copy_link);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("&to=wx"));
    }

    @Test
    public void loggedOutAsksToLogIn() throws Exception {
        ShareLinkActivity a = open(ShareLinkActivity.class, new Intent());
        a.findViewById(com.briratix.module_discuz.R.id.iv_invite_friend).performClick();
        assertNotNull(started(a, "/main/LoginActivity"));
        // No fragment is added, so the sheet is never shown to a logged-out user.
        assertEquals(0, a.getSupportFragmentManager().getFragments().size());
    }

    /** Taps the invite picture, then an action of the share sheet it opens. */
    private static void menuAction(ShareLinkActivity a, int id) throws Exception {
        a.findViewById(com.briratix.module_discuz.R.id.iv_invite_friend).performClick();
        assertTrue(waitUntil(() -> sheet(a) != null && sheet(a).getView() != null));
        sheet(a).getView().findViewById(id).performClick();
        // Waiting for the sheet to close keeps the next menuAction from finding this sheet instead
        // of the new one.
        waitUntil(() -> sheet(a) == null);
    }

    private static Fragment sheet(ShareLinkActivity a) {
        // Returns the invite sheet among the fragments, or null when none is added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof InviteShareBottomDialog) return f;
        return null;
    }
}
