/*
 * Shows a bottom sheet with three publish options and a cancel icon. Unlike MainTabBottomDialog,
 * it neither checks login nor navigates. Each option posts a BaseEventBean with its release type
 * on the default EventBus and dismisses, so EventBus subscribers decide what to open. The
 * constructor inflates before attaching the listeners.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

public class ReleaseChooseDialog extends Dialog {
    private Context context;

    public LinearLayout shuoshuo_layout;
    public LinearLayout wenzhang_layout;
    public LinearLayout tiwen_layout;
    private ImageView cannel;



    public ReleaseChooseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
        initListener();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_chose_release);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full-width, wrap-content height at the bottom gives the sheet its layout; a transparent
        // background lets the layout's own shape show.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Written on the attributes object returned by getAttributes rather than applied through
        // setAttributes.
        layoutParams.windowAnimations = R.style.main_menu_animstyle;
        shuoshuo_layout = findViewById(R.id.shuoshuo_layout);
        wenzhang_layout = findViewById(R.id.wenzhang_layout);
        tiwen_layout = findViewById(R.id.tiwen_layout);
        cannel = findViewById(R.id.cannel);
    }

    private void initListener() {
        // Each option posts its own AppConstants release type and closes; the cancel icon closes
        // without posting.
        shuoshuo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.RELEASE_SHUOSHUO));
                dismiss();
            }
        });

        wenzhang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.RELEASE_WENZHANG));
                dismiss();
            }
        });
        tiwen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEventBean(AppConstants.RELEASE_TIWEN));
                dismiss();
            }
        });
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });



    }


}
