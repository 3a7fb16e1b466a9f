// Stand-in for PictureSelector's PictureFileUtils (library not served): only the members the app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PictureFileUtils {

    /** Deletes the picker's pictures left in the app's cache dir. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = context.getCacheDir().listFiles((dir, name) -> name.startsWith("picked_"));
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    public static void copyFile(String pathFrom, String pathTo) throws IOException {
        if (pathFrom.equalsIgnoreCase(pathTo)) {
            return;
        }
        Files.copy(new File(pathFrom).toPath(), new File(pathTo).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
