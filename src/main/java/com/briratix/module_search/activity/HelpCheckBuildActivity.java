/*
 * Collects a company name and an optional description for a new help-check request, then hands
 * both to the selection screen. init registers with EventBus and reads the "type" extra (0 when
 * absent). It then looks up the views and only after that calls bindListeners, whose listeners
 * dereference those view fields. Text watchers give live feedback on the name and on the
 * description length. Submitting hides the keyboard, insists on a name and routes to
 * "/search/HelpCheckBuildSelectActivity" with type, company and description.
 */
package com.briratix.module_search.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建帮我查
 */
@Route(path = "/search/HelpCheckBuildActivity")
public class HelpCheckBuildActivity extends BaseActivity {

    private EditText companyEdit;
    private EditText desEdit;
    private Button submitButton;
    private TextView replyNum;
    /**
     * Request kind from the launching intent, passed on unchanged to the next screen.
     */
    private int type;

    private static String cachedCompany;
    private static String cachedDes;

    /**
     * Description limit read by the editor-action and text-watcher checks; the counter labels
     * write the literal 50, so both must change together.
     */
    private int maxLength = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_build);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view contract here (createView also returns null): this screen makes no
        // requests and only forwards input.
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }


    /**
     * 初始化方法
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        setHelpCheckTopTitle("创建帮我查");
        type = getIntent().getIntExtra("type", 0);

        companyEdit = findViewById(R.id.et_company);
        desEdit = findViewById(R.id.et_des);
        replyNum = findViewById(R.id.reply_num);
        submitButton = findViewById(R.id.login_login);

        ComUtil.showKeyboardshowKeyboard(companyEdit);
        bindListeners();
    }

    private void bindListeners() {

        // Only the back action does anything, closing this screen; the other toolbar callbacks are
        // empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onComment() {

            }
        });
        desEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // DONE and the case matching KEYCODE_ENTER share one branch: over maxLength shows
                // a toast and keeps the keyboard, otherwise the keyboard is hidden only when there
                // is some text; returning true consumes the action either way.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (desEdit.getText().length() > maxLength) {
                            ToastUtil.initToast("超过最大字数限制");
                        } else {
                            if (desEdit.getText().length() > 0) {
                                ComUtil.hideKeyboardshowKeyboard(HelpCheckBuildActivity.this);
                            }
                        }
                        return true;

                    // SEND hides the keyboard but breaks out to return false, so default handling
                    // still runs, as it does for every other action.
                    case EditorInfo.IME_ACTION_SEND:
                        ComUtil.hideKeyboardshowKeyboard(HelpCheckBuildActivity.this);
                        break;


                }
                return false;
            }
        });
        companyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 0 gives the gray background, any other length the red one.
                if (companyEdit.getText().length() == 0) {
                    submitButton.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_gray_gray);
                } else {
                    submitButton.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
                }
            }
        });
        desEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 characters shows "12/50"; at 51 the label is pinned to "50/50" and a
                // toast warns, but the typed text is left as it is.
                if (desEdit.getText().length() <= maxLength) {
                    if (desEdit.getText().length() == 0) {
                        replyNum.setText(desEdit.getText().length() + "/50");
                    } else {
                        replyNum.setText(desEdit.getText().length() + "/50");
                    }
                } else {
                    replyNum.setText("50" + "/50");
                    ToastUtil.initToast("最多输入50字");
                }

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String des = desEdit.getText().toString().trim();
                String company = companyEdit.getText().toString().trim();

                ComUtil.hideKeyboardshowKeyboard(HelpCheckBuildActivity.this);

                // The emptiness test uses the field's raw length, not the trimmed company string
                // read above.
                if (companyEdit.getText().length() == 0) {
                    ToastUtil.initToast("请输入名称!");
                } else {
                    ARouter.getInstance().build("/search/HelpCheckBuildSelectActivity").withInt("type", type).withString("company", company).withString("des", des).navigation();
                }
            }
        });
        // help_check_top_rule is a field inherited from BaseActivity; it opens the rules screen
        // with type 1 whatever this screen's own type is.
        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/HelpCheckRuleActivity").withInt("type", 1).navigation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBean) {
    }

}
