/*
 * Shows a themed dialog for a newer app version; build inflates the layout and wires its views
 * from the version data, so it must run before show. The update button opens the version's app URL
 * in whatever handles it, and the later button closes the dialog unless the update is forced.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.main.VserionBean;

/**
 * Offers the newer version: its title, "立即更新" opens app_url, "以后再说" closes; a forced update
 * (is_force_update 1) cannot be put off.
 */
public class VersionUpdataDialog extends Dialog {
    private final VserionBean version;

    public VersionUpdataDialog(Context context, VserionBean version) {
        super(context, R.style.my_dialog);
        this.version = version;
    }

    public VersionUpdataDialog build() {
        setContentView(R.layout.dialog_version_update);
        ((TextView) findViewById(R.id.tv_update_title)).setText(version.getTitle());
        // Only the value 1 forces; a forced dialog cannot be cancelled by back or outside taps and
        // has no later button.
        boolean force = version.getIs_force_update() == 1;
        setCancelable(!force);
        findViewById(R.id.tv_update_later).setVisibility(force ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_update_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getApp_url()));
                // NEW_TASK lets the start succeed when the dialog's context is not an Activity;
                // the dialog itself stays open.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        return this;
    }
}
