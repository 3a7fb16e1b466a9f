/*
 * Shows a title and a message with a single confirm button. The strings are captured in the
 * constructor and applied in onCreate, once the views exist. Confirming posts a REGISTER_CONFIRM
 * event on the default EventBus and then dismisses, so any subscriber acts on the confirmation.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.view.MyBoldTextView;

import org.greenrobot.eventbus.EventBus;

public class RegisterDialog extends Dialog {
    private String str_content;
    private String str_title;
    private MyBoldTextView content;
    private TextView comfir;
    private TextView title;


    public RegisterDialog(@NonNull Context context, int themeResId, String str_content, String str_title) {
        super(context, themeResId);
        this.str_content = str_content;
        this.str_title = str_title;
    }

    /**
     * Returns the same instance for call chaining.
     */
    public RegisterDialog build() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register);
        initView();
        onListen();

    }

    private void initView() {
        content = findViewById(R.id.content);
        comfir = findViewById(R.id.comfir);
        title = findViewById(R.id.title);

        title.setText(str_title);
        content.setText(str_content);

    }

    private void onListen() {
        comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so subscribers are notified even though the
                // dialog closes right after.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.REGISTER_CONFIRM));
                dismiss();
            }
        });
    }
}
