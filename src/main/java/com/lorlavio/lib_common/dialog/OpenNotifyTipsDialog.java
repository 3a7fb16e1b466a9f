/*
 * Builds a plain AlertDialog in onCreateDialog, with every text taken from string resources. The
 * negative button has a null listener, so it only closes the dialog. The positive button opens the
 * system settings screen.
 */
package com.lorlavio.lib_common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.lorlavio.lib_common.R;

/**
 * Asks the user to allow the app's notifications; "去开启" opens the app's notification settings.
 */
public class OpenNotifyTipsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.open_notify_tips_title)
                .setMessage(R.string.open_notify_tips_message)
                .setNegativeButton(R.string.open_notify_tips_later, null)
                .setPositiveButton(R.string.open_notify_tips_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package extra tells the settings screen which app's notification
                        // page to show. getActivity() supplies this app's package name, so the
                        // fragment must still be attached when the button is pressed.
                        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName()));
                    }
                })
                .create();
    }
}
