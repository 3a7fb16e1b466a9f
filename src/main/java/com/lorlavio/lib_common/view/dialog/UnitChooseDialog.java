/*
 * Offers two choices for one of two settings, picked by the type passed in, and records the choice
 * as an int preference. A click on either option button writes the matching value through
 * PreferenceTool. setOperate then posts the type on the default EventBus and dismisses, while the
 * cancel button only dismisses. The event carries the type, not the chosen value, so subscribers
 * must read the preference to learn which option was picked.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.utils.PreferenceTool;

import org.greenrobot.eventbus.EventBus;

/**
 * One dialog serves two settings, chosen by type. TYPE_CHOOSE_CURRENCY stores UNIT_CNY or UNIT_USD
 * under CURRENCY_KEY. TYPE_CHOOSE_GROW_COLOR stores GROW_COLOR_RED or GROW_COLOR_GREEN under
 * ZHANGDIE_KEY. Any other type keeps the layout's labels and writes no preference.
 */
public class UnitChooseDialog extends Dialog {

    private Context context;
    private Button dialog_chose_unit_one, dialog_chose_unit_two, btn_cancle;
    private int type;

    public UnitChooseDialog(Context context, int type) {
        super(context);
        this.context = context;
        // This must be assigned before initView, which reads it to choose the button labels.
        this.type = type;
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
        dialog_chose_unit_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first button means CNY for currency and red for grow color. With any other
                // type nothing is written, yet setOperate still posts and dismisses.
                if (UnitChooseDialog.this.type == AppConstants.TYPE_CHOOSE_CURRENCY) {
                    PreferenceTool.putInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY);
                } else if (UnitChooseDialog.this.type == AppConstants.TYPE_CHOOSE_GROW_COLOR) {
                    PreferenceTool.putInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED);
                }
                // The preference is written before the event is posted, so a subscriber that reads
                // it sees the new value.
                setOperate(type);
            }
        });
        dialog_chose_unit_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second button mirrors the first: USD for currency, green for grow color.
                if (UnitChooseDialog.this.type == AppConstants.TYPE_CHOOSE_CURRENCY) {
                    PreferenceTool.putInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_USD);
                } else if (UnitChooseDialog.this.type == AppConstants.TYPE_CHOOSE_GROW_COLOR) {
                    PreferenceTool.putInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_GREEN);
                }
                setOperate(type);
            }
        });
    }

    // Posts the dialog type as an event so listeners can reload the changed setting.
    private void setOperate(int type) {
        EventBus.getDefault().post(new BaseEventBean(type));
        dismiss();
    }

    private void initDate() {

    }


    private void initView() {
        Window window = this.getWindow();
        // Window features must be requested before setContentView, which follows, so this call has
        // to stay ahead of it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.dialog_chose_unit);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full width, wrapped height and bottom gravity make the dialog a sheet along the bottom
        // edge. A touch outside closes it without posting.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        dialog_chose_unit_one = (Button) findViewById(R.id.dialog_chose_unit_one);
        dialog_chose_unit_two = (Button) findViewById(R.id.dialog_chose_unit_two);
        btn_cancle = (Button) findViewById(R.id.dialog_chose_unit_cancel);

        // Labels change only for the two known types, and any other type keeps the labels from
        // dialog_chose_unit.
        if (type == AppConstants.TYPE_CHOOSE_CURRENCY) {
            dialog_chose_unit_one.setText(context.getString(R.string.dg_chose_unit_china_des));
            dialog_chose_unit_two.setText(context.getString(R.string.dg_chose_unit_usd_des));
        } else if (type == AppConstants.TYPE_CHOOSE_GROW_COLOR) {
            dialog_chose_unit_one.setText(context.getString(R.string.main_setting_redgrow));
            dialog_chose_unit_two.setText(context.getString(R.string.main_setting_greengrow));
        }
    }
}
