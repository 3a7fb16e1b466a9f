/*
 * Shows and hides a single loading dialog in response to the message codes MSG_SHOW and
 * MSG_DISMISS, so callers drive it by sending those codes to the handler. showProgress builds and
 * shows the dialog only when none exists, so a repeated MSG_SHOW does nothing. dismissProgress
 * drops the reference, so the next show builds a fresh dialog. When cancelable is set, cancelling
 * the dialog calls the listener.
 */
package com.lorlavio.lib_common.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;

/**
 * It is built with the no-argument Handler constructor, so messages run on the looper of the
 * thread that creates it, which must be a thread allowed to show dialogs.
 */
public class ProgressHandler extends Handler {
    public static final int MSG_SHOW = 1;
    public static final int MSG_DISMISS = 2;
    private ProgressDialog dialog;
    private Context context;
    /**
     * Read only when the dialog is built. Only a true value attaches the cancel listener, so
     * listener must be non-null in that case.
     */
    private boolean cancelable;
    private CancelProgressListener listener;

    public ProgressHandler(Context context, CancelProgressListener listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    private void showProgress(){
        if (null == dialog){
            dialog = new ProgressDialog(context, R.style.my_dialog, "努力加载中…");
            dialog.setCancelable(cancelable);

            if (cancelable){
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancelProgress();
                    }
                });
            }

            if (!dialog.isShowing()){
                dialog.show();
            }
        }
    }

    /**
     * Nulling the field after dismissing lets the next MSG_SHOW create a new dialog; a dismiss
     * with no dialog does nothing.
     */
    private void dismissProgress(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any code other than MSG_SHOW or MSG_DISMISS is ignored.
        switch (msg.what) {
            case MSG_SHOW:
                showProgress();
                break;

            case MSG_DISMISS:
                dismissProgress();
                break;
        }
    }
}
