/*
 * Shows a full-width bottom dialog with three option rows and a cancel row, highlights the row
 * that matches the current selection, and reports taps to a listener supplied by the caller. The
 * constructor takes the current selection as a string, sets the views and colours in initView,
 * then wires the rows in initListener, so the selection must be known before the dialog exists.
 * The colours are set only during construction, so showing a different highlighted row needs a new
 * instance.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlavio.lib_common.R;

public class HelpCheckNumbDialog extends Dialog {
    private Context context;

    private LinearLayout btn_cancle;
    private LinearLayout ll_item_zidong;
    private LinearLayout ll_item_bili;
    private LinearLayout ll_item_shoudong;
    private TextView tv_zidong;
    private TextView tv_bili;
    private TextView tv_shoudong;
    /**
     * Stays null until setOnButtonClickListener supplies a listener; it is package-private, so
     * code in the same package can also assign it directly.
     */
    OnButtonClickListener listener;
    /**
     * Read only by the switch in initView during construction.
     */
    private String type;

    public HelpCheckNumbDialog(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        initView();
        initListener();
    }

    /**
     * Codes passed to onOptionClick are 0 for cancel, 1 for ll_item_zidong, 2 for ll_item_bili
     * and 3 for ll_item_shoudong. No row dismisses the dialog; that is up to the listener. The
     * listener field starts null, so setOnButtonClickListener must be called before the dialog
     * takes taps.
     */
    private void initListener() {
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionClick(0);
            }
        });
        ll_item_zidong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("111111111111");
                listener.onOptionClick(1);
            }
        });
        System.out.println("========");
        ll_item_bili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("222222222222");
                listener.onOptionClick(2);
            }
        });
        System.out.println("1111111111");
        ll_item_shoudong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("333333333333");
                listener.onOptionClick(3);
            }
        });
        System.out.println("22222222222");
    }

    private void initView() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_help_check_numb_select_info);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.getAttributes().gravity = Gravity.BOTTOM;

        // The three rows are the click targets; the tv_ labels found below are only recoloured.
        ll_item_zidong = (LinearLayout) findViewById(R.id.ll_item_zidong);
        ll_item_bili = (LinearLayout) findViewById(R.id.ll_item_bili);
        ll_item_shoudong = (LinearLayout) findViewById(R.id.ll_item_shoudong);

        btn_cancle = (LinearLayout) findViewById(R.id.cancel);
        tv_zidong = (TextView) findViewById(R.id.tv_zidong);
        tv_bili = (TextView) findViewById(R.id.tv_bili);
        tv_shoudong = (TextView) findViewById(R.id.tv_shoudong);
        // A switch on a String throws NullPointerException when type is null, and a value that
        // matches none of the cases leaves every label in its layout colour; otherwise exactly one
        // label gets #E20000 and the other two #333333, so "比例分配" turns only tv_bili red.
        switch (type) {
            case "自动分配":
                tv_zidong.setTextColor(Color.parseColor("#E20000"));
                tv_bili.setTextColor(Color.parseColor("#333333"));
                tv_shoudong.setTextColor(Color.parseColor("#333333"));
                break;
            case "比例分配":
                tv_zidong.setTextColor(Color.parseColor("#333333"));
                tv_bili.setTextColor(Color.parseColor("#E20000"));
                tv_shoudong.setTextColor(Color.parseColor("#333333"));
                break;
            case "手动分配":
                tv_zidong.setTextColor(Color.parseColor("#333333"));
                tv_bili.setTextColor(Color.parseColor("#333333"));
                tv_shoudong.setTextColor(Color.parseColor("#E20000"));
                break;
        }

    }

    public interface OnButtonClickListener {
        void onOptionClick(int option);
    }

    /**
     * A null argument is ignored instead of clearing the field, so once a listener is set it can
     * be replaced but never removed.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

}
