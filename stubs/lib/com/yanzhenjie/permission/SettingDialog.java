// Stand-in for library AndPermission 1.x (com.yanzhenjie.permission): sends the user to the app's settings page.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingDialog {
    private final AlertDialog.Builder builder;

    SettingDialog(final Activity activity, final int requestCode) {
        // Fixed English texts here; the library's dialog reads its default title, message and
        // buttons from its string resources.
        this.builder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("Permission denied")
                .setMessage("Please allow the permissions in the app's settings.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("Cancel", null);
    }

    public SettingDialog setNegativeButton(int text, DialogInterface.OnClickListener negativeListener) {
        builder.setNegativeButton(text, negativeListener);
        return this;
    }

    public void show() {
        builder.show();
    }
}
