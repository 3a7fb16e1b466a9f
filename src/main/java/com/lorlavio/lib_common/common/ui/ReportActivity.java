/*
 * Runs a report screen with six checkboxes and a commit button. Committing with at least one box
 * checked shows the report toast and closes the screen; otherwise a prompt asks the user to choose
 * one. The screen has no presenter, since createPresenter returns null, and it acts as its own
 * view.
 */
package com.lorlavio.lib_common.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements BaseViewImp {

    public static final int REPORT_RESULT_CODE = 101;

    private List<CheckBox> checkBoxes;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return this;
    }

    @Override
    public void init() {
        showToolbar();
        setTitle("举报");
        hideSearch();//隐藏搜索图标
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_layout);

        // The list holds cb1 to cb6 in that order, and it must include every option box because
        // isAnyChecked looks only at these.
        checkBoxes = new ArrayList<>();
        checkBoxes.add((CheckBox) findViewById(R.id.cb1));
        checkBoxes.add((CheckBox) findViewById(R.id.cb2));
        checkBoxes.add((CheckBox) findViewById(R.id.cb3));
        checkBoxes.add((CheckBox) findViewById(R.id.cb4));
        checkBoxes.add((CheckBox) findViewById(R.id.cb5));
        checkBoxes.add((CheckBox) findViewById(R.id.cb6));

        // Back from the toolbar closes the screen; the other toolbar callbacks do nothing.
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

        findViewById(R.id.commit_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only cb4 checked, isAnyChecked returns true, so the toast shows and finish
                // runs; with none checked, the prompt shows and the screen stays open.
                if(isAnyChecked()) {
                    ToastUtil.showReportToast(ReportActivity.this);
                    finish();
                } else {
                    ToastUtil.initToast("您至少选择一项");
                }
            }
        });

    }

    /**
     * Returns at the first checked box; an empty list would give false.
     */
    private boolean isAnyChecked() {
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()) {
                return true;
            }
        }
        return false;
    }

}
