/*
 * A feed post menu. onCreateView inflates dialog_post_menu and picks the visible rows from the
 * fragment tag, and onStart reuses ArticleShareBottomDialog.atBottom. onClick maps the clicked id
 * to one ShieldPostActionListener method. The listener must be set before any tap, since onClick
 * calls it without a null check.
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
 * Bottom sheet of a feed post's menu. Shown with the tag "delete" (the user's own post) it offers
 * delete, with any other tag "not interested" and report; both offer cancel.
 */
public class ShieldPostDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Package-visible so DeletePostDialog, which inflates the same layout, can wire the same four
     * ids. Each of them must exist in dialog_post_menu.
     */
    static final int[] ACTIONS = {R.id.post_menu_delete, R.id.post_menu_not_interested, R.id.post_menu_report, R.id.post_menu_cancel};
    private ShieldPostActionListener listener;

    public interface ShieldPostActionListener {
        void onDelete();

        void onNotWantSee();

        void onReport();

        void onCancel();
    }

    public void setOnDeletePostItemClickListener(ShieldPostActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_post_menu, container, false);
        // The literal sits on the left, so a show() with a null tag gives false instead of
        // throwing, and it picks the not-own rows.
        boolean own = "delete".equals(getTag());
        root.findViewById(R.id.post_menu_delete).setVisibility(own ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.post_menu_not_interested).setVisibility(own ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.post_menu_report).setVisibility(own ? View.GONE : View.VISIBLE);
        // Hidden rows are wired too, which has no effect, because a GONE view takes no clicks.
        for (int id : ACTIONS) root.findViewById(id).setOnClickListener(this);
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
        // Ids not matched by any branch go to onCancel; in practice only the cancel row does.
        if (id == R.id.post_menu_delete) listener.onDelete();
        else if (id == R.id.post_menu_not_interested) listener.onNotWantSee();
        else if (id == R.id.post_menu_report) listener.onReport();
        else listener.onCancel();
    }

    /**
     * Only dismisses. atBottom sets no window animation, so the sheet closes without a slide.
     */
    public void slideOutAndDismiss() {
        dismissAllowingStateLoss();
    }
}
