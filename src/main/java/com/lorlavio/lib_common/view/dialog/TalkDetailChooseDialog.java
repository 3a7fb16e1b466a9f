/*
 * Shows a full-width dialog anchored to the bottom, with three choice rows and a close image. The
 * constructor runs initView before initListener because the listeners are attached to views that
 * initView looks up. Each row posts a BaseEventBean with its own AppConstants event code on the
 * default EventBus, then dismisses. The choice therefore reaches subscribers, not the caller.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

public class TalkDetailChooseDialog extends Dialog {

    private Context context;
    public LinearLayout shuoshuo_layout;
    public LinearLayout wenzhang_layout;
    public LinearLayout tiwen_layout;
    private ImageView cannel;

    public TalkDetailChooseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
        initListener();
    }

    private void initView() {
        Window window = getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.dialog_chose_talkdetail);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full width and wrapped height, with bottom gravity, place the dialog as a sheet along
        // the bottom edge.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // The enter and exit animations come from this style resource.
        layoutParams.windowAnimations = R.style.main_menu_animstyle;
        shuoshuo_layout = (LinearLayout) findViewById(R.id.shuoshuo_layout);
        wenzhang_layout = (LinearLayout) findViewById(R.id.wenzhang_layout);
        tiwen_layout = (LinearLayout) findViewById(R.id.tiwen_layout);
        cannel = (ImageView) findViewById(R.id.cannel);
    }

    private void initListener() {
        shuoshuo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries only the code, and subscribers tell the three rows apart by
                // it.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_CHOOSE_SHUOSHUO));
                dismiss();
            }
        });
        wenzhang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_CHOOSE_WENZHANG));
                dismiss();
            }
        });
        tiwen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_CHOOSE_TIWEN));
                dismiss();
            }
        });

        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through this image posts no event, the same as a touch outside the
                // dialog.
                dismiss();
            }
        });
    }


}
