/*
 * Tests the publish menu dialog. tap() shows a new MainTabBottomDialog on DialogHost's activity
 * and clicks one entry, and each test checks that the dialog has closed and which routes were
 * asked for. Logged in, the post and help-check entries open their own routes and never the login
 * screen. Logged out, the article entry asks for login and not for the release route.
 */
package com.lorlavio.lib_common.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** Publish menu: each entry asks the router for its screen (login first when logged out) and closes. */
public class MainTabBottomDialogTest extends AppTestBase {

    private MainTabBottomDialog tap(int entry) {
        // Each tap gets a new dialog, because every entry closes the dialog it was clicked in.
        MainTabBottomDialog dialog = new MainTabBottomDialog(DialogHost.activity());
        dialog.show();
        dialog.findViewById(entry).performClick();
        return dialog;
    }

    @Test
    public void entriesOpenTheirRoutesAndClose() {
        DialogHost.logIn();
        assertFalse(tap(R.id.shuoshuo_layout).isShowing());
        assertTrue(DialogHost.askedForRoute("/discuz/ReleaseActivity"));
        assertFalse(tap(R.id.bangwocha_layout).isShowing());
        assertTrue(DialogHost.askedForRoute("/search/HelpCheckTypeActivity"));
        assertFalse(DialogHost.askedForRoute("/main/LoginActivity"));
    }

    @Test
    public void loggedOutEntriesGoToLogin() {
        assertFalse(tap(R.id.wenzhang_layout).isShowing());
        assertTrue(DialogHost.askedForRoute("/main/LoginActivity"));
        assertFalse(DialogHost.askedForRoute("/discuz/ReleaseActivity"));
    }
}
