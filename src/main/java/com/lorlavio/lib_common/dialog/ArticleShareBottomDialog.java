/*
 * A share sheet for a post. onCreateView wires the eight buttons in ACTIONS to this fragment, and
 * onStart pins the window to the bottom. onClick then maps the clicked id to one
 * ShareActionListener call and passes the dialog along. ACTIONS and atBottom are package-visible
 * and reused by sibling dialogs. The listener must be set before any tap, because onClick calls it
 * without a null check.
 */
package com.lorlavio.lib_common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorlavio.lib_common.R;

/** Bottom sheet of a post's share actions; each tap goes to the listener, which closes the sheet (slideOut). */
public class ArticleShareBottomDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Every id here must exist in dialog_share_bottom, since onCreateView calls setOnClickListener
     * on each lookup result. InviteShareBottomDialog inflates the same layout and wires this same
     * array.
     */
    static final int[] ACTIONS = {R.id.share_transpond, R.id.share_wechat, R.id.share_friends, R.id.share_weibo,
            R.id.share_copy_link, R.id.share_delete, R.id.share_qq, R.id.share_cancel};
    /**
     * Stays null until setShareTopDialogItemClickListener runs.
     */
    private ShareActionListener listener;

    public interface ShareActionListener {
        void onTranspond(ArticleShareBottomDialog dialog);

        void onWechat(ArticleShareBottomDialog dialog);

        void onFriends(ArticleShareBottomDialog dialog);

        void onWebo(ArticleShareBottomDialog dialog);

        void onCopyLink(ArticleShareBottomDialog dialog);

        void onDelete(ArticleShareBottomDialog dialog);

        void onQQ(ArticleShareBottomDialog dialog);

        void onCancel(ArticleShareBottomDialog dialog);
    }

    public void setShareTopDialogItemClickListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_share_bottom, container, false);
        for (int id : ACTIONS) root.findViewById(id).setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the bottom placement is applied again each time the dialog
        // becomes visible.
        atBottom(getDialog().getWindow());
    }

    /**
     * Makes the window background transparent so the layout's own shape shows. It also stretches
     * the window to full width with a height that fits the content, and anchors it to the bottom
     * edge.
     */
    static void atBottom(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An id not matched by any branch falls through to onCancel; in practice that is
        // share_cancel.
        if (id == R.id.share_transpond) listener.onTranspond(this);
        else if (id == R.id.share_wechat) listener.onWechat(this);
        else if (id == R.id.share_friends) listener.onFriends(this);
        else if (id == R.id.share_weibo) listener.onWebo(this);
        else if (id == R.id.share_copy_link) listener.onCopyLink(this);
        else if (id == R.id.share_delete) listener.onDelete(this);
        else if (id == R.id.share_qq) listener.onQQ(this);
        else listener.onCancel(this);
    }

    /**
     * Only dismisses. dismissAllowingStateLoss lets this run even after the host has saved its
     * state.
     */
    public void slideOut() {
        dismissAllowingStateLoss();
    }
}
