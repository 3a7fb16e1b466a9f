// Stand-in for PictureSelector (com.luck.picture.lib, not served): only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /** The picker; its forResult hands over the picked picture at once (see PictureSelectionModel). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** The pictures a picker's result intent lists (empty when none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, (Serializable) data);
    }

    /** Style of the external preview. */
    public PictureSelectionModel themeStyle(int themeStyle) {
        return new PictureSelectionModel(this).theme(themeStyle);
    }

    /** Plays a picked video or audio file in the system's player. */
    public void externalPictureVideo(String path) {
        play(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        play(path, "audio/*");
    }

    private void play(String path, String type) {
        Activity activity = getActivity();
        if (activity != null && path != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), type));
        }
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
