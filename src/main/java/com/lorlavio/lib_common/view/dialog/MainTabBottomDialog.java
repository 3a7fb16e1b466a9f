/*
 * Shows a full-screen white menu of publish choices. Each choice first checks the login state: a
 * logged-in user is routed through ARouter to the matching screen, and anyone else goes to the
 * login screen. Every choice, the cancel icon and a tap on the root view dismiss the dialog. The
 * constructor inflates before wiring listeners because the listeners are attached to the inflated
 * views.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.utils.ComUtil;

public class MainTabBottomDialog extends Dialog {
    /**
     * Public so callers can reach the entries, for example to hide one.
     */
    public LinearLayout bangwocha_layout;

    public LinearLayout wendajia_layout;
    public LinearLayout shuoshuo_layout;
    public LinearLayout wenzhang_layout;
    public LinearLayout tiwen_layout;
    private Context context;
    private ImageView cannel;
    private RelativeLayout rootView;

    public MainTabBottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
        initListener();
    }

    private void initView() {
        Window window = getWindow();
        setContentView(R.layout.pop_more_window);
        // Zero decor padding plus MATCH_PARENT width and height make the white content fill the
        // whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        layoutParams.windowAnimations = R.style.main_menu_animstyle;
        rootView = findViewById(R.id.rl_bottom_root_view);
        bangwocha_layout = findViewById(R.id.bangwocha_layout);
        wendajia_layout = findViewById(R.id.wendajia_layout);
        shuoshuo_layout = findViewById(R.id.shuoshuo_layout);
        wenzhang_layout = findViewById(R.id.wenzhang_layout);
        tiwen_layout = findViewById(R.id.tiwen_layout);
        cannel = findViewById(R.id.cannel);
    }

    private void initListener() {
        // Routes with the same RELEASE_TIWEN type as tiwen_layout, so both entries open the same
        // release screen.
        wendajia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_TIWEN).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }

                dismiss();
            }
        });
        // Opens the help-check type screen instead of the release screen, still gated on login.
        bangwocha_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/search/HelpCheckTypeActivity").navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
                dismiss();
            }
        });
        shuoshuo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_SHUOSHUO).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
                dismiss();
            }
        });

        wenzhang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_WENZHANG).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
                dismiss();
            }
        });
        tiwen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_TIWEN).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
                dismiss();
            }
        });
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the root layout outside the entries closes the menu.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


}
