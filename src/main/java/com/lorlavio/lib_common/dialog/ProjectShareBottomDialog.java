/*
 * A screenshot share sheet. The caller opens it with showDialog, which stores a ShowListener that
 * onStart fires once the window is placed, so the caller can then fill the preview through
 * loadPreview. loadPreview needs onCreateView to have run first, because it reads the content
 * field set there. Each tap hands content to ProjectShareActionListener when one is set, and then
 * the sheet dismisses itself.
 */
package com.lorlavio.lib_common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lorlavio.lib_common.R;

/**
 * Bottom sheet sharing a screenshot: a preview of the image (inside a scroll view, which the actions get to render) and
 * the share actions; a tap on an action goes to the listener and closes the sheet.
 */
public class ProjectShareBottomDialog extends DialogFragment implements View.OnClickListener {
    private static final int[] ACTIONS = {R.id.share_save, R.id.share_wechat, R.id.share_friends, R.id.share_weibo,
            R.id.share_qq, R.id.share_cancel};
    /**
     * Set only through showDialog; a plain show() leaves it null, and onStart then skips the
     * callback.
     */
    private ShowListener showListener;
    private ProjectShareActionListener listener;
    /**
     * Holds the layout's scroll view and stays null until onCreateView runs. Every share action
     * except cancel receives it.
     */
    private ScrollView content;

    public interface ShowListener {
        void onShow();
    }

    public interface ProjectShareActionListener {
        void onSaveImage(ScrollView content);

        void onWechatShare(ScrollView content);

        void onFriendsShare(ScrollView content);

        void onWeiboShare(ScrollView content);

        void onQQShare(ScrollView content);

        void onCancel();
    }

    /** Shows the sheet; showListener hears when it is on screen. */
    public void showDialog(FragmentManager manager, String tag, ShowListener showListener) {
        // Stored before show() so the listener is already in place when onStart runs.
        this.showListener = showListener;
        show(manager, tag);
    }

    public void setShareTopDialogItemClickListener(ProjectShareActionListener listener) {
        this.listener = listener;
    }

    /** Puts the image into the preview. */
    public void loadPreview(Context context, Bitmap bitmap) {
        ((ImageView) content.findViewById(R.id.share_preview)).setImageBitmap(bitmap);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_project_share_bottom, container, false);
        content = root.findViewById(R.id.sll_content);
        for (int id : ACTIONS) root.findViewById(id).setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        ArticleShareBottomDialog.atBottom(getDialog().getWindow());
        // onStart runs again whenever the fragment restarts, so onShow can fire more than once for
        // one sheet.
        if (showListener != null) showListener.onShow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener the tap reports nothing, but the sheet still closes below.
        if (listener != null) {
            if (id == R.id.share_save) listener.onSaveImage(content);
            else if (id == R.id.share_wechat) listener.onWechatShare(content);
            else if (id == R.id.share_friends) listener.onFriendsShare(content);
            else if (id == R.id.share_weibo) listener.onWeiboShare(content);
            else if (id == R.id.share_qq) listener.onQQShare(content);
            else listener.onCancel();
        }
        // Runs for every tap, cancel included, after the listener call has returned.
        dismissAllowingStateLoss();
    }
}
