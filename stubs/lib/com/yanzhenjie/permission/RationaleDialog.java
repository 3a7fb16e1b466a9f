// Stand-in for library AndPermission 1.x (com.yanzhenjie.permission): asks the user before a re-request.
package com.yanzhenjie.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RationaleDialog {
    private final AlertDialog.Builder builder;
    private final Rationale rationale;

    RationaleDialog(Context context, Rationale rationale) {
        this.rationale = rationale;
        // Title, message and button texts are fixed English here; the library takes its default
        // texts from its own string resources.
        this.builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("Permission needed")
                .setMessage("The app needs these permissions to go on.")
                .setPositiveButton("Continue", clickListener)
                .setNegativeButton("Cancel", clickListener);
    }

    public RationaleDialog setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
        builder.setNegativeButton(text, negativeListener);
        return this;
    }

    public void show() {
        builder.show();
    }

    private final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                rationale.cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                rationale.resume();
            }
        }
    };
}
