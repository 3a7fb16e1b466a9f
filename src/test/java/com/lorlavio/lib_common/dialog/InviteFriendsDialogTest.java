/*
 * Shows InviteFriendsDialog in a plain activity from DialogHost and checks what it fetches. For a
 * logged-in user it shows the invite code DialogsApi gives that user and a QR image. ZXing decodes
 * that image to the invite link carrying the code. When logged out, the code and QR stay empty,
 * and both share buttons show failure toasts while the dialog stays open. Native graphics mode is
 * set so the drawn bitmap has real pixels for the QR reader.
 */
package com.lorlavio.lib_common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorlavio.lib_common.R;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.DialogsApi;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Invite friends: the user's invite code from the server and the QR image of the invite link. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteFriendsDialogTest extends AppTestBase {

    @Test
    public void showsTheUsersInviteCodeAndTheQrOfTheInviteLink() throws Exception {
        // Stores a checked user row with DialogHost.USER as its id.
        DialogHost.logIn();
        Activity activity = DialogHost.activity();
        InviteFriendsDialog dialog = new InviteFriendsDialog();
        // The dialog goes on the platform fragment manager. executePendingTransactions shows it at
        // once, so getDialog can be read right away.
        dialog.show(activity.getFragmentManager(), "invite");
        activity.getFragmentManager().executePendingTransactions();
        // The code the test server assigns to USER, which the dialog should display.
        String code = DialogsApi.inviteCode(DialogHost.USER);
        TextView codeText = dialog.getDialog().findViewById(R.id.tv_invite_code);
        ImageView qr = dialog.getDialog().findViewById(R.id.im_qr_code);

        // Waits, passing 15 as the seconds argument, until the code text matches and the QR
        // drawable is set.
        assertTrue(DialogHost.waitUntil(() -> code.equals(codeText.getText().toString()) && qr.getDrawable() != null, 15));
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels copies the pixels row by row into an array of width × height, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader reads the
        // text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        // The link is the server's invite page with the code as its query parameter.
        assertEquals(server.url("/static/invite.html?code=" + code), link);
    }

    @Test
    public void loggedOutShowsNoCodeAndSharingWithoutTheClientAppsFails() throws Exception {
        Activity activity = DialogHost.activity();
        InviteFriendsDialog dialog = new InviteFriendsDialog();
        dialog.show(activity.getFragmentManager(), "invite");
        activity.getFragmentManager().executePendingTransactions();
        // The share-code request is still made when logged out. The wait ends as soon as it is
        // seen.
        assertTrue(DialogHost.waitUntil(() -> server.lastRequest(DialogsApi.SHARE_CODE) != null, 10));
        // The condition never holds, so this waits the full time. Any late response gets that time
        // to fill the views before they are checked as empty.
        DialogHost.waitUntil(() -> false, 0.5);
        assertEquals("", ((TextView) dialog.getDialog().findViewById(R.id.tv_invite_code)).getText().toString());
        assertNull(((ImageView) dialog.getDialog().findViewById(R.id.im_qr_code)).getDrawable());

        // With no client apps installed, the first share button toasts that the app is missing and
        // the second toasts that sharing failed. The dialog stays open after both.
        dialog.getDialog().findViewById(R.id.ll_wechat).performClick();
        assertEquals("您的手机未安装该应用", ShadowToast.getTextOfLatestToast());
        dialog.getDialog().findViewById(R.id.ll_friends).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
    }
}
