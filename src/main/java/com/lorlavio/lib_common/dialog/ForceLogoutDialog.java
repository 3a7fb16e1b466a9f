package com.lorlavio.lib_common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Tells the user that the account was signed out (signed in elsewhere) and takes them to log in
 * again. Not cancelable: the only way out is the button.
 */
public class ForceLogoutDialog extends DialogFragment {

    public ForceLogoutDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAllowingStateLoss();
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                })
                .create();
    }
}
