/*
 * An invite share sheet built on the same dialog_share_bottom layout and ACTIONS array as
 * ArticleShareBottomDialog, with the forward and delete rows hidden after wiring. onStart reuses
 * ArticleShareBottomDialog.atBottom. onClick forwards the clicked id to ShareItemClickListener
 * with this dialog as the argument. The listener has to be set before any tap, since it is called
 * without a null check.
 */
package com.lorlavio.lib_common.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlavio.lib_common.R;

/** Bottom sheet of the invite link's share actions (no forward, no delete); the listener closes it (slideOutAndDismiss). */
public class InviteShareBottomDialog extends DialogFragment implements View.OnClickListener {
    private ShareItemClickListener listener;

    public interface ShareItemClickListener {
        void onTranspond(InviteShareBottomDialog dialog);

        void onWechat(InviteShareBottomDialog dialog);

        void onFriends(InviteShareBottomDialog dialog);

        void onWebo(InviteShareBottomDialog dialog);

        void onCopyLink(InviteShareBottomDialog dialog);

        void onDelete(InviteShareBottomDialog dialog);

        void onQQ(InviteShareBottomDialog dialog);

        void onCancel(InviteShareBottomDialog dialog);
    }

    public void setShareTopDialogItemClickListener(ShareItemClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_share_bottom, container, false);
        // Wiring every id first and hiding two rows afterwards keeps one shared array. onClick has
        // no branch for onTranspond or onDelete, so this class never invokes those two interface
        // methods.
        for (int id : ArticleShareBottomDialog.ACTIONS) root.findViewById(id).setOnClickListener(this);
        root.findViewById(R.id.share_transpond).setVisibility(View.GONE);
        root.findViewById(R.id.share_delete).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        ArticleShareBottomDialog.atBottom(getDialog().getWindow());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on share_transpond or share_delete would land in the final else and reach
        // onCancel, but both rows are GONE.
        if (id == R.id.share_wechat) listener.onWechat(this);
        else if (id == R.id.share_friends) listener.onFriends(this);
        else if (id == R.id.share_weibo) listener.onWebo(this);
        else if (id == R.id.share_copy_link) listener.onCopyLink(this);
        else if (id == R.id.share_qq) listener.onQQ(this);
        else listener.onCancel(this);
    }

    /**
     * Dismisses with state loss allowed, so it also works after the host activity has saved its
     * state.
     */
    public void slideOutAndDismiss() {
        dismissAllowingStateLoss();
    }
}
