/*
 * A reward dialog that fills two text views from the fragment arguments and closes when the OK
 * view is tapped. It has no listener, so the caller is not told about the tap.
 */
package com.lorlavio.lib_common.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlavio.lib_common.R;

/**
 * Sign-in reward: the points just earned ("credits") and the days signed in a row
 * ("is_continuity"), both from the arguments.
 */
public class SignInDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_sign_in, container, false);
        // Missing arguments fall back to an empty Bundle, where getInt returns 0, so the texts
        // read "+0积分" and "已连续签到0天". With credits 5, for example, the first text reads "+5积分".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) root.findViewById(R.id.tv_sign_credits)).setText("+" + args.getInt("credits") + "积分");
        ((TextView) root.findViewById(R.id.tv_sign_days)).setText("已连续签到" + args.getInt("is_continuity") + "天");
        root.findViewById(R.id.tv_sign_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
