/*
 * First step of binding a phone number or email. The user types an account, BindPresenter.getCheck
 * validates it, and getCheckResult either opens BindThirdActivity at once or first shows a confirm
 * dialog with the server's message. The account, the old number shown in oldPhoneText, type and
 * isUpdateInfos are forwarded to the next step. checkType carries the type of the last check from
 * getCheckResult to the dialog's confirm handler, so it is stored before the dialog opens. The
 * screen closes when an EventBus event with CODE_BIND_SUCCESS arrives, which BindThirdActivity
 * posts after a successful bind.
 */
package com.briratix.module_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briratix.module_main.presenter.BindPresenter;
import com.briratix.module_main.presenter.BindView;
import com.ligl.android.widget.iosdialog.IOSDialog;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号码/邮箱
 */
public class BindPhoneActivity extends BaseActivity<BindView.View, BindView.Presenter> implements BindView.View {


    private EditText phoneInput;
    private Button loginButton;
    private TextView oldPhoneText;//已经绑定的手机号码
    private LinearLayout bindedLayout;//已经绑定的手机号码展示区域

    /**
     * init overwrites this with the "type" extra, so the "email" default is lost and becomes null
     * when the launcher passes no such extra.
     */
    private String type = "email";//默认是邮箱
    /**
     * Type from the most recent getCheck reply; the confirm dialog's positive button reads it.
     */
    private String checkType = "";
    private boolean isUpdateInfos;

    private int updateMode;//0 = 绑定手机号  1= 修改手机号
    private TextView agreementText, privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_bind_phone);
        EventBus.getDefault().register(this);
    }

    @Override
    public BindView.Presenter createPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public BindView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("绑定手机号码/邮箱");
        type = getIntent().getStringExtra("type");
        updateMode = getIntent().getIntExtra("isUpdate", 0);
        // Forwarded to BindThirdActivity on both the direct and the confirm-dialog path.
        isUpdateInfos = getIntent().getBooleanExtra("isUpdateInfos_in", false);

        phoneInput = findViewById(R.id.phone_num);
        loginButton = findViewById(R.id.login_btn);
        bindedLayout = findViewById(R.id.binded_layout);
        oldPhoneText = findViewById(R.id.oldphone_num);

        // Mode 0 hides the already-bound area; every other value shows it.
        if (updateMode == 0) {
            bindedLayout.setVisibility(View.GONE);
        } else {
            bindedLayout.setVisibility(View.VISIBLE);

        }

        agreementText = findViewById(R.id.agreement);
        privacyText = findViewById(R.id.privacy);

        setupListeners();
    }

    private void setupListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled and turned red only while the input holds at least one
                // character; emptying the field greys it out and disables it again.
                if (BindPhoneActivity.this.phoneInput.getText().toString().length() != 0) {
                    loginButton.setEnabled(true);
                    loginButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_33));
                }
            }
        });


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                // The click handler repeats the empty check, so a tap on an empty field shows a
                // toast instead of sending a request.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.initToast("电话号码或邮箱不能为空");
                    return;
                }

                // The text of oldPhoneText is sent along with the new account; the reply comes
                // back in getCheckResult.
                getPresenter().getCheck(phone, oldPhoneText.getText().toString());
            }
        });


        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });


        // Both links open PrivacyActivity, and the "mode" extra picks the page: "agreement" here,
        // "privacy" below.
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindPhoneActivity.this, PrivacyActivity.class);
                intent.putExtra("mode", "agreement");
                startActivity(intent);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindPhoneActivity.this, PrivacyActivity.class);
                intent.putExtra("mode", "privacy");
                startActivity(intent);
            }
        });
    }

    @Override
    public void getBindInfoResult(List<BindBean> list) {

    }

    @Override
    public void getCheckResult(BaseResponse<CheckBean> response) {
        // A missing response or data payload is dropped silently, and checkType keeps the value
        // from the previous check.
        if (response == null || response.getData() == null) {
            return;
        }
        // Stored for showConfirmDialog, whose confirm button continues only when this value is
        // non-empty.
        checkType = response.getData().getType();
        // Only status 1 continues. If message and type are both empty, the next step opens at
        // once. Otherwise the dialog opens: with a message and an empty type, confirming does
        // nothing; with a type and an empty message, the dialog shows no text but confirming
        // continues.
        if (response.getStatus() == 1) {
            if (TextUtils.isEmpty(response.getData().getMes()) && TextUtils.isEmpty(response.getData().getType())) {

                Intent intent = new Intent(BindPhoneActivity.this, BindThirdActivity.class);
                intent.putExtra("phone_num", phoneInput.getText().toString());
                intent.putExtra("oldphone_num", oldPhoneText.getText().toString());
                intent.putExtra("type", type);
                intent.putExtra("isUpdateInfos_in", isUpdateInfos);

                startActivity(intent);//跳转到下一步
            } else {
                showConfirmDialog(response.getData().getMes());

            }
        }
    }

    /**
     * Cancel only closes the dialog. Confirm moves to the code step only when the last check
     * returned a non-empty type.
     */
    private void showConfirmDialog(String mes) {

        // Because of setCancelable(false), back presses and outside taps do not close the dialog;
        // only its two buttons do.
        new IOSDialog.Builder(BindPhoneActivity.this)
                .setCancelable(false).setMessage(mes)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!TextUtils.isEmpty(checkType)) {
                            //跳转到下一步
                            Intent intent = new Intent(BindPhoneActivity.this, BindThirdActivity.class);
                            intent.putExtra("phone_num", phoneInput.getText().toString());
                            intent.putExtra("oldphone_num", oldPhoneText.getText().toString());
                            intent.putExtra("type", type);
                            intent.putExtra("isUpdateInfos_in", isUpdateInfos);

                            startActivity(intent);//跳转到下一步

                        }
                    }
                })
                .show();
    }

    @Override
    public void bindAccountResult(int status) {

    }

    @Override
    public void unBindAccountResult(int status) {

    }

    @Override
    public void getCheckAccount(BaseResponse<CheckBean> response) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // The value is compared with == against CODE_BIND_SUCCESS. BindThirdActivity posts this
        // event after a successful bind, so this first step closes too.
        if (baseEventBean.getmMsg() == AppConstants.CODE_BIND_SUCCESS) {
            finish();
        }
    }


}
