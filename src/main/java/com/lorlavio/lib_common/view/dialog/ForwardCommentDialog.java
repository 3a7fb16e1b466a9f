/*
 * Builds a full-width dialog anchored to the bottom from the shared dialog_chose_unit layout and
 * gives its two option buttons new labels. The constructor runs initView before initListener
 * because the listeners attach to the buttons that initView looks up. The dialog only publishes an
 * event code and closes, so whichever subscriber receives that code decides what happens next.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with two actions and a cancel button. Each action passes a BaseEventBean with an
 * AppConstants event code to EventBus.getDefault().post and then closes the dialog.
 */
public class ForwardCommentDialog extends Dialog {
    private Context context;
    private Button btn_comment, btn_forward, btn_cancle;
    private int type;

    public ForwardCommentDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initDate();
        initListener();
    }

    private void initListener() {
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_REPLY_COMMENT));
                dismiss();
            }
        });
        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_FORWARD_COMMENT));
                dismiss();
            }
        });
    }

    private void initDate() {

    }

    private void initView() {
        Window window = getWindow();
        // requestFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_chose_unit);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The width fills the screen and the height wraps the content, which together with bottom
        // gravity keeps the dialog along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.getAttributes().gravity = Gravity.BOTTOM;
        btn_comment = (Button) findViewById(R.id.dialog_chose_unit_one);
        btn_forward = (Button) findViewById(R.id.dialog_chose_unit_two);
        // The layout is shared, so its default labels are replaced here; the first button posts
        // the reply event and the second posts the forward event.
        btn_comment.setText("回复");
        btn_forward.setText("转发");
        btn_cancle = (Button) findViewById(R.id.dialog_chose_unit_cancel);
    }
}
