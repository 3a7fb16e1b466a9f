/*
 * Shows a titled upload dialog with an animated loading GIF loaded by Glide. The title is captured
 * in the constructor and applied in onCreate. The GIF is loaded only when an owner Activity is set
 * and still alive.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlavio.lib_common.R;

public class ProgressDialog extends Dialog {
    private Context context;
    private ImageView upload;
    private TextView title;
    private String str_title;


    public ProgressDialog(@NonNull Context context, int themeResId, String str_title) {
        super(context, themeResId);
        this.context = context;
        this.str_title = str_title;
    }

    /**
     * Returns the same instance for call chaining.
     */
    public ProgressDialog build() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload);
        initView();


    }

    private void initView() {
        upload = findViewById(R.id.upload);
        title = findViewById(R.id.title);
        title.setText(str_title);





        // getOwnerActivity is null unless an owner was set, and then no GIF loads.
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        Activity activity = getOwnerActivity();
        if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            Glide.with(context).asGif().load(Integer.valueOf(R.drawable.loading_gif)).into(upload);
        }
    }
}
