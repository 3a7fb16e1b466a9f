// Stand-in for PictureSelector (com.luck.picture.lib, not served): only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class PictureSelector {
    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Style of the external preview. */
    public PictureSelectionModel themeStyle(int themeStyle) {
        return new PictureSelectionModel(this).theme(themeStyle);
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
