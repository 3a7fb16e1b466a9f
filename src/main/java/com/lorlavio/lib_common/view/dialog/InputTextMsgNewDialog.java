/*
 * Implements a bottom-anchored comment input dialog with a character counter and @-mention
 * handling. The constructor inflates the views, wires every listener, then sizes the window, and
 * that order is required because the listeners attach to views found during inflation. Typing "@"
 * or tapping call_other opens the contact screen for a result on the Activity given to
 * setActivity, and setAtsomeone then inserts the chosen name and colours all mentions. Text
 * reaches the host only through OnTextSendListener when ll_tv is tapped. The dialog also closes
 * itself when the soft keyboard is seen to collapse.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.Map;

public class InputTextMsgNewDialog extends AppCompatDialog {
    private EditText messageTextView;
    private TextView confirmBtn;
    private LinearLayout ll_tv;
    private CheckBox forward;
    private FrameLayout rldlgview;
    private InputMethodManager imm;
    private String forwardContext;

    private Context mContext;
    /**
     * Last measured gap between the root view bottom and the visible frame bottom; a positive
     * value means the keyboard was showing.
     */
    private int mLastDiff = 0;
    /**
     * Length limit checked only by the editor Done/Enter action; the counter and toast use their
     * own 500.
     */
    private int maxNumber = 200;
    private TextView tvNumber;
    private TextView call_other;
    public String atsomeone;
    /**
     * Activity that receives the contact screen result for request code 1003; set it before any
     * mention navigation.
     */
    private Activity activity;


    public String getForwardContext() {
        return forwardContext;
    }


    /**
     * Inserts at the cursor, or appends when there is no cursor or it sits at or past the end:
     * with "hi" and the cursor at 2 the text is appended, and at 0 it is inserted in front. The
     * whole text is then rebuilt as a spannable, and each start/end pair from ComUtil.findUserName
     * is coloured blue. The cursor ends at the end of the text.
     */
    public void setAtsomeone(String atsomeone) {
        this.atsomeone = atsomeone;

        Editable edit = messageTextView.getEditableText();//获取EditText的文字

        int index = messageTextView.getSelectionStart();//获取光标所在位置


        if (index < 0 || index >= messageTextView.length()) {
            edit.append(atsomeone);
        } else {
            edit.insert(index, atsomeone);//光标所在位置插入文字
        }

        SpannableStringBuilder str = new SpannableStringBuilder();
        CharSequence charSequence = messageTextView.getText().subSequence(0, messageTextView.getText().length());

        str.append(charSequence);
        Map<Integer, Integer> map = ComUtil.findUserName(charSequence.toString());
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_text));
            str.setSpan(span, entry.getKey(), entry.getValue(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        messageTextView.setText(str);
        Editable editable = messageTextView.getText();
        //设置显示的位置为文字的尾部
        messageTextView.setSelection(editable.length());

    }

    public void setForwardContext(String forwardContext) {
        this.forwardContext = forwardContext;


    }

    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    /**
     * init must run before onClick, because every listener is attached to a view that init looks
     * up.
     */
    public InputTextMsgNewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        init();
        onClick();
        setLayout();
    }

    public void setHint(String hint) {
        messageTextView.setHint(hint);
    }

    public void setBtnText(String hint) {
        confirmBtn.setText(hint);
    }

    /**
     * Requests the keyboard as soon as the content is inflated, so the input is ready when the
     * dialog appears.
     */
    private void init() {
        setContentView(R.layout.dialog_input_text_msg_new);
        this.messageTextView = (EditText) this.findViewById(R.id.et_input_message);
        this.rldlgview = (FrameLayout) this.findViewById(R.id.rl_inputdlg_view);
        tvNumber = this.findViewById(R.id.reply_num);
        call_other = this.findViewById(R.id.call_other);
        confirmBtn = (TextView) this.findViewById(R.id.confrim_btn);
        ll_tv = this.findViewById(R.id.ll_tv);
        forward = this.findViewById(R.id.forward);


        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        ComUtil.showKeyboardshowKeyboard(messageTextView);


    }

    private void onClick() {
        // Only this tap hands text to the host. The text is trimmed, so whitespace-only input
        // counts as empty and shows a toast. Non-empty text is sent, the keyboard is hidden and
        // the dialog dismissed.
        ll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    if (mOnTextSendListener != null)
                        mOnTextSendListener.onTextSend(message);

                    //隐藏软键盘
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                }
                messageTextView.setText(null);
            }
        });

        // Opens the contact picker for a result with request code 1003 without inserting anything;
        // the chosen name comes back through setAtsomeone.
        call_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ARouter.getInstance().build("/discuz/ContactActivity").withString("user_uuid", ComUtil.getUserid())
                        .navigation(activity, 1003);

            }
        });


        // Reports 1 when checked and 0 when unchecked; a listener is expected to be set before the
        // box is toggled.
        forward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOnTextSendListener.onCheckBox(1);
                } else {
                    mOnTextSendListener.onCheckBox(0);
                }


            }
        });
        //设置软键盘的回车监听事件
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // SEND only dismisses. DONE and ENTER check the 200 limit, then dismiss when there
                // is text or show a toast when there is none, and return true to consume the
                // action. None of these branches calls onTextSend.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (messageTextView.getText().length() > maxNumber) {
                            Toast.makeText(mContext, "超过最大字数限制", Toast.LENGTH_LONG).show();
                        } else {
                            if (messageTextView.getText().length() > 0) {
                                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                                dismiss();
                            } else {
                                Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                            }
                        }
                        return true;
                }
                return false;
            }
        });
        //监听删除按钮
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Deletes a whole mention at once. When the character before the cursor is a space
                // and the text from the last '@' up to that space holds no other space, the
                // mention plus its space is selected, so the default delete removes it all. For
                // "hi @bob " with the cursor at 8, '@' is at 3, "@bob" has no space, so 3..8 is
                // selected.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String text = messageTextView.getText().toString();
                        int len = text.length();

                        int selectEndPosition = messageTextView.getSelectionEnd();

                        if (len > 0) {
                            // With the cursor at 0 there is no preceding character to inspect.
                            if (selectEndPosition == 0) return false;
                            String sub = text.substring(selectEndPosition - 1, selectEndPosition);
                            if (" ".equals(sub)) {
                                if (text.substring(0, selectEndPosition).matches(".*@.*")) {
                                    int index = text.substring(0, selectEndPosition).lastIndexOf("@");
                                    String mentionStr = text.substring(index, selectEndPosition - 1);
                                    if (!mentionStr.matches(".* .*")) {
                                        messageTextView.setSelection(index, selectEndPosition);
                                        return false;
                                    }
                                }
                            }

                            selectEndPosition = messageTextView.getSelectionStart();
                        }
                    }
                }
                return false;
            }
        });


        messageTextView.addTextChangedListener(new TextWatcher() {
            // Number of characters inserted by the latest change; zero for pure deletions, so
            // deleting back to a trailing '@' does not reopen the picker.
            private int addedCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addedCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // When an insertion leaves '@' as the last character, the character before the
                // cursor is removed and the contact picker opens. At the end of the text, that
                // character is the typed '@'.
                if (addedCount > 0 && messageTextView.getText().toString().length() != 0) {
                    if ("@".equals(messageTextView.getText().toString().substring(messageTextView.getText().toString().length() - 1, messageTextView.getText().toString().length()))) {
                        // The listener is detached around the delete so this edit does not
                        // re-enter afterTextChanged.
                        messageTextView.removeTextChangedListener(this);
                        Editable edit = messageTextView.getEditableText();//获取EditText的文字
                        int index = messageTextView.getSelectionStart();//获取光标所在位置

                        edit.delete(index - 1, index);


                        messageTextView.addTextChangedListener(this);

                        ARouter.getInstance().build("/discuz/ContactActivity").withString("user_uuid", ComUtil.getUserid())
                                .navigation(activity, 1003);
                    }
                }


                // The counter reads n/500 up to 500 chars. Above that it stays at 500/500 and
                // shows a toast on every change. Empty text greys the send label and resets the
                // counter.
                if (messageTextView.getText().length() <= 500) {
                    if (messageTextView.getText().length() == 0) {
                        tvNumber.setText("0/500");
                        confirmBtn.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    } else {
                        tvNumber.setText(messageTextView.getText().length() + "/" + "500");
                        confirmBtn.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    }
                } else {
                    tvNumber.setText("500" + "/500");
                    ToastUtil.initToast("最多输入500字");
                }
            }
        });

        // heightDiff is the root height minus the visible frame bottom: a 2000 root with the frame
        // ending at 1200 gives 800 while the keyboard is up. A later 0 after 800 means the
        // keyboard collapsed, so the dialog dismisses.
        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                if (heightDiff <= 0 && mLastDiff > 0) {
                    //软键盘已收起
                    dismiss();
                }
                mLastDiff = heightDiff;
            }
        });
        // Dismisses on the first Back press only (repeat count 0) and returns false, so default
        // Back handling still runs.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    InputTextMsgNewDialog.this.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Full-width, wrap-content window at the bottom that asks for the keyboard to be visible and
     * can be cancelled by touching outside.
     */
    private void setLayout() {
        this.getWindow().setGravity(Gravity.BOTTOM);
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    // 为确定按钮提供接口，添加回调
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void onCheckBox(int i);
    }

    private OnTextSendListener mOnTextSendListener;

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        mLastDiff = 0;
        super.dismiss();

    }

    @Override
    public void show() {
        super.show();
    }


}
