/*
 * A post menu sheet built on the dialog_post_menu layout and ShieldPostDialog's id list.
 * onCreateView decides from the fragment tag which rows show, and onStart places the window with
 * ArticleShareBottomDialog.atBottom. onClick forwards to DeletePostActionListener, which must be
 * set before a tap.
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

/**
 * Bottom sheet of a post's menu. Shown with the tag "delete" (the user's own post) it offers delete
 * (onNotWantSee), with any other tag report; both offer cancel.
 */
public class DeletePostDialog extends DialogFragment implements View.OnClickListener {
    private DeletePostActionListener listener;

    public interface DeletePostActionListener {
        void onNotWantSee();

        void onReport();

        void onCancel();
    }

    public void setOnDeletePostItemClickListener(DeletePostActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_post_menu, container, false);
        // The tag is the one passed to show(). The literal is on the left, so a null tag gives
        // false and counts as not own.
        boolean own = "delete".equals(getTag());
        root.findViewById(R.id.post_menu_delete).setVisibility(own ? View.VISIBLE : View.GONE);
        // The not-interested row is hidden in both cases here, unlike in ShieldPostDialog.
        root.findViewById(R.id.post_menu_not_interested).setVisibility(View.GONE);
        root.findViewById(R.id.post_menu_report).setVisibility(own ? View.GONE : View.VISIBLE);
        // All four menu ids get this listener, hidden rows included, since a GONE view receives no
        // taps.
        for (int id : ShieldPostDialog.ACTIONS) root.findViewById(id).setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        ArticleShareBottomDialog.atBottom(getDialog().getWindow());
    }

    @Override
    public void onClick(View v) {
        // Any id other than delete or report goes to onCancel; with the not-interested row hidden,
        // only the cancel row can reach it.
        if (v.getId() == R.id.post_menu_delete) listener.onNotWantSee();
        else if (v.getId() == R.id.post_menu_report) listener.onReport();
        else listener.onCancel();
    }

    public void slideOut() {
        dismissAllowingStateLoss();
    }
}
