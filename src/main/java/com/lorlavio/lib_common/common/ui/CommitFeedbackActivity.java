/*
 * Runs the feedback screen, reached through the router path "/lib_common/CommitFeedbackActivity".
 * The user types feedback and a contact, and the commit button hands the trimmed texts to
 * FeedbackPresenterImpl while a loading dialog shows. The activity serves as its own presenter's
 * view. The presenter answers through onCommitCallBack, which dismisses the dialog and, on status
 * 1, shows a success toast and closes the screen. init looks up its widgets in the layout set in
 * onCreate.
 */
package com.lorlavio.lib_common.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.common.contract.FeedbackContract;
import com.lorlavio.lib_common.common.presenter.FeedbackPresenterImpl;
import com.lorlavio.lib_common.utils.ToastUtil;

@Route(path = "/lib_common/CommitFeedbackActivity")
public class CommitFeedbackActivity  extends BaseActivity<FeedbackContract.FeedbackView, FeedbackContract.FeedbackPresenter> implements FeedbackContract.FeedbackView {

    private EditText questionEdit, contactEdit;
    private Button commitButton;

    private PictureDialog loadingDialog;

    @Override
    public FeedbackContract.FeedbackPresenter createPresenter() {
        // This activity is the Context the presenter hands to its progress subscriber.
        return new FeedbackPresenterImpl(this);
    }

    @Override
    public FeedbackContract.FeedbackView createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("反馈");

        questionEdit = findViewById(R.id.edit_question);
        contactEdit = findViewById(R.id.contact_way);

        commitButton = findViewById(R.id.commit_feedback);

        initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_feedback_layout);
    }

    private void initListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only feedback stops here with a prompt; the contact field is
                // not checked and may be sent empty.
                if(questionEdit.getText().toString().trim().length() <= 0) {
                    ToastUtil.initToast("请您输入反馈的内容！");
                } else {
                    // One dialog is made and reused on later clicks, so onCommitCallBack can
                    // dismiss it.
                    if(loadingDialog == null) {
                        loadingDialog = new PictureDialog(CommitFeedbackActivity.this);
                    }
                    loadingDialog.show();

                    // Both texts are trimmed first, so "  slow app " is sent as "slow app".
                    getPresenter().commitFeedback(questionEdit.getText().toString().trim(), contactEdit.getText().toString().trim());
                }
            }
        });

        // Only the toolbar back action does anything, closing the screen; every other callback is
        // left empty.
        setiOnclik(new IOnclik() {
            @Override
            public void OnClickRight() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
    }

    @Override
    public void onCommitCallBack(int status) {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // On -1 the dialog closes but the screen stays open with the typed text kept, and the user
        // can press commit again.
        if(status == 1) {
            ToastUtil.initToast("反馈成功！");

            finish();
        }
    }

}
