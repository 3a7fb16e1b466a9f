/*
 * Appends crash reports to a UTF-8 text file in the app's private files directory. Each entry is a
 * separator line with the local time, followed by the stack trace and its causes. report is
 * synchronized on the class, so reports made through it from several threads are written one after
 * another.
 */
package com.lorlavio.lib_common.safemode;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a local record of crashes: each report appends a time stamp and the stack trace to
 * crash.log in the app's files directory.
 */
public class CrashReporter {
    public static final String FILE_NAME = "crash.log";

    private CrashReporter() {
    }

    /**
     * A null context or throwable writes nothing. The file is opened in append mode, so it grows
     * with each report and nothing here clears it.
     */
    public static synchronized void report(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
            writer.println("--- " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            throwable.printStackTrace(writer);
            writer.flush();
        } catch (IOException e) {
            // Only opening the file can throw here, because PrintWriter swallows its own write
            // errors; that failure is logged and not passed to the caller.
            Log.e("CrashReporter", "cannot write " + file, e);
        } finally {
            // writer stays null when opening failed, and then there is nothing to close.
            if (writer != null) {
                writer.close();
            }
        }
    }
}
