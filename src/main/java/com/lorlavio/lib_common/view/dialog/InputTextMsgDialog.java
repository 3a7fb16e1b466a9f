/*
 * Provides a comment-entry dialog at the bottom of the screen, with a live character counter, a
 * forward checkbox and support for @ mentions. Typing @ or tapping call_other opens the contact
 * route for a result with request code 1003 on the stored activity. setAtsomeone inserts a given
 * string at the cursor and colours every mention that ComUtil.findUserName reports. Sending and
 * checkbox changes go out through OnTextSendListener. Most close paths call dismiss only when an
 * activity has been set and is not finishing, and mLastDiff is shared between the layout listener
 * that watches the keyboard and dismiss.
 */
package com.lorlavio.lib_common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class InputTextMsgDialog extends AppCompatDialog {
    private EditText messageTextView;
    private TextView confirmBtn;
    private TextView tvNumber;
    private TextView call_other;
    private CheckBox forward;
    private InputMethodManager imm;
    private LinearLayout ll_tv;
    private Context mContext;
    /**
     * Only stored and returned by its setter and getter in this class.
     */
    private String forwardContext;
    private FrameLayout rldlgview;
    /**
     * Last value of root-view height minus the bottom of the visible frame; it is positive while
     * the soft keyboard covers part of the window.
     */
    private int mLastDiff = 0;
    /**
     * Checked only by the done/enter editor action; the counter and its toast use 500 instead.
     */
    private int maxNumber = 200;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Needed for the contact route's result and for most dismiss calls, which are skipped while
     * this is null or finishing.
     */
    private Activity activity;
    public String atsomeone;

    public String getForwardContext() {
        return forwardContext;
    }

    public void setAtsomeone(String atsomeone) {
        this.atsomeone = atsomeone;

        Editable editable = messageTextView.getEditableText();//获取EditText的文字
        int index = messageTextView.getSelectionStart();// 获取光标所在位置
        // The string is inserted only when the cursor lies strictly inside the text; at the end,
        // or with no selection (-1), it is appended, which gives the same position when the cursor
        // is already last.
        if (index >= 0 && index < messageTextView.length()) {
            editable.insert(index, atsomeone);// 光标所在位置插入文字
        } else {
            editable.append(atsomeone);
        }
        SpannableStringBuilder spantext = new SpannableStringBuilder();
        CharSequence sequence = messageTextView.getText().subSequence(0, messageTextView.getText().length());

        spantext.append(sequence);
        Map<Integer, Integer> map = ComUtil.findUserName(sequence.toString());
        Set entrySet = map.entrySet();
        Iterator it = entrySet.iterator();
        // Each map entry gives a blue span from its key (start) to its value (exclusive end);
        // INCLUSIVE_EXCLUSIVE makes text typed at a mention's start take the colour, while text
        // typed at its end does not.
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            spantext.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_text)), (int) me.getKey(), (int) me.getValue(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // setText replaces the content and moves the cursor, so the cursor is put back at the end
        // of the text.
        messageTextView.setText(spantext);
        Editable etable = messageTextView.getText();
        messageTextView.setSelection(etable.length());
    }

    public void setForwardContext(String forwardContext) {
        this.forwardContext = forwardContext;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHint(String text) {
        messageTextView.setHint(text);
    }

    public void setBtnText(String text) {
        confirmBtn.setText(text);
    }

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // init must run first because onClick attaches listeners to the views it finds, and
        // setLayout adjusts the window after the content is set.
        init();
        onClick();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_input_text_msg);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        rldlgview = (FrameLayout) findViewById(R.id.rl_inputdlg_view);
        tvNumber = (TextView) findViewById(R.id.reply_num);
        call_other = (TextView) findViewById(R.id.call_other);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        ll_tv = (LinearLayout) findViewById(R.id.ll_tv);
        forward = (CheckBox) findViewById(R.id.forward);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        ComUtil.showKeyboardshowKeyboard(messageTextView);
    }

    private void onClick() {
        ll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the trimmed text, so input made only of whitespace counts
                // as empty and just shows a toast.
                String content = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (mOnTextSendListener != null)
                        mOnTextSendListener.onTextSend(content);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    // Clearing the field also runs the TextWatcher, which resets the counter to
                    // 0/500.
                    messageTextView.setText("");
                    if (activity != null && activity.isFinishing() == false)
                        dismiss();
                } else {
                    Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                }

                // This runs on both branches, so the field is empty after every tap, even when the
                // input was rejected.
                messageTextView.setText(null);
            }
        });

        // Uses the same contact route and request code as typing @; the result goes to activity,
        // not to this dialog.
        call_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开通讯录选择联系人
                ARouter.getInstance().build("/discuz/ContactActivity").
                        withString("user_uuid", ComUtil.getUserid()).navigation(activity, 1003);
            }
        });
        forward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0; the listener is called without a null
                // check, so setmOnTextSendListener must be called before the box can be toggled.
                if (isChecked) {
                    mOnTextSendListener.onCheckBox(1);
                } else {
                    mOnTextSendListener.onCheckBox(0);
                }
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                switch (actionId) {
                    // Send only closes the dialog and does not pass the text to the listener;
                    // returning false lets the editor's default handling still run.
                    case EditorInfo.IME_ACTION_SEND:
                        if (activity != null && activity.isFinishing() == false)
                            dismiss();
                        handled = false;
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                    // This branch also matches an actionId equal to KeyEvent.KEYCODE_ENTER. For
                    // example, 250 characters exceeds maxNumber (200) and shows a toast; 1 to 200
                    // characters hides the keyboard and closes without passing the text on; 0
                    // characters shows a toast.
                    case KeyEvent.KEYCODE_ENTER:
                        if (messageTextView.getText().length() > maxNumber) {
                            Toast.makeText(mContext, "超过最大字数限制", Toast.LENGTH_LONG).show();
                        } else if (messageTextView.getText().length() > 0) {

                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            if (activity != null && activity.isFinishing() == false)
                                dismiss();
                        } else {
                            Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                        }
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });

        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 删除键紧跟在 @用户名 后的空格时，先整体选中该 @用户名
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String sorigin = messageTextView.getText().toString();
                    int slen = sorigin.length();
                    int selectEnd = messageTextView.getSelectionEnd();
                    if (slen > 0) {
                        // A cursor at 0 is skipped because substring(selectEnd - 1, ...) would
                        // start at -1.
                        if (selectEnd != 0) {
                            // Example: with the text "hi @bob " and the cursor at 8, character 7
                            // is a space, the last @ before the cursor is at 3 and "@bob" holds no
                            // space. So the range 3 to 8 is selected, and the delete that follows
                            // removes "@bob " in one stroke.
                            if (" ".equals(sorigin.substring(selectEnd - 1, selectEnd))) {
                                if (sorigin.substring(0, selectEnd).matches(".*@.*")) {
                                    int selectStart = sorigin.substring(0, selectEnd).lastIndexOf("@");
                                    if (!sorigin.substring(selectStart, selectEnd - 1).matches(".* .*")) {
                                        messageTextView.setSelection(selectStart, selectEnd);
                                        // Returning false lets the editor handle the delete, which
                                        // then removes the whole selection.
                                        return false;
                                    }
                                }
                            }
                            messageTextView.getSelectionStart();
                        }
                    }
                }
                return false;
            }
        });

        messageTextView.addTextChangedListener(new TextWatcher() {
            private int addedCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is how many characters the change inserted; it is zero for a pure
                // deletion, which keeps the @ check from firing when text is removed.
                addedCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // 输入 @ 时删掉它并打开通讯录
                if (addedCount > 0 && messageTextView.getText().toString().length() != 0 && "@".equals(messageTextView.getText().toString().substring(messageTextView.getText().toString().length() - 1, messageTextView.getText().toString().length()))) {
                    // The watcher is detached while the @ is deleted so that this edit does not
                    // re-enter afterTextChanged, and is reattached afterwards.
                    messageTextView.removeTextChangedListener(this);
                    Editable editable = messageTextView.getEditableText();//获取EditText的文字
                    int index = messageTextView.getSelectionStart();// 获取光标所在位置
                    editable.delete(index - 1, index);
                    messageTextView.addTextChangedListener(this);

                    ARouter.getInstance().build("/discuz/ContactActivity").
                            withString("user_uuid", ComUtil.getUserid()).navigation(activity, 1003);
                }

                // Example: 12 characters show "12/500" and give the confirm button title_color,
                // while empty text shows "0/500" with textcolor. Above 500 the label stays at
                // "500/500" and a toast appears on every further change; the text itself is not
                // shortened.
                if (messageTextView.getText().length() <= 500) {
                    if (messageTextView.getText().length() == 0) {
                        tvNumber.setText("0/500");
                        confirmBtn.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    } else {
                        tvNumber.setText(messageTextView.getText().length() + "/500");
                        confirmBtn.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    }
                    return;
                }
                tvNumber.setText("500/500");
                ToastUtil.initToast("最多输入500字");
            }
        });

        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();

                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // Example: a root height of 2000 and a visible bottom of 1200 give 800 while the
                // keyboard is up. When the keyboard hides, the bottom returns to 2000 and gives 0,
                // and with mLastDiff still at 800 the dialog closes.
                int heightDifference = screenHeight - (r.bottom);
                if (heightDifference <= 0 && mLastDiff > 0) {
                    //软件盘被隐藏的时候
                    if (activity != null && activity.isFinishing() == false)
                        dismiss();
                }
                mLastDiff = heightDifference;
            }
        });

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 limits this to the first event of a press; returning false
                // leaves the normal back handling in place, which cancels the dialog because it is
                // cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (activity != null && activity.isFinishing() == false)
                        dismiss();
                }
                return false;
            }
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.mOnTextSendListener = listener;
    }

    public interface OnTextSendListener {

        void onTextSend(String msg);

        void onCheckBox(int type);
    }

    @Override
    public void dismiss() {
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0); //隐藏键盘
        // Resetting to 0 stops a stale positive gap from an earlier showing from closing the
        // dialog on its first layout pass after the next show.
        mLastDiff = 0;
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
