// Stand-in for library Cockroach (com.wanjian.cockroach): plain; installs a default uncaught-exception handler.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

public final class Cockroach {
    private static ExceptionHandler sExceptionHandler;
    private static volatile boolean sInstalled;
    private static volatile boolean sIsSafeMode;

    private Cockroach() {
    }

    /**
     * Sets a default uncaught-exception handler that hands each uncaught exception to the
     * handler's onUncaughtExceptionHappened; an exception on the main thread also puts the app in
     * safe mode (onEnterSafeMode, once) and is reported as a possible black screen. Unlike the
     * library, the main looper is not restarted.
     */
    public static synchronized void install(Context ctx, ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                ExceptionHandler handler = sExceptionHandler;
                if (handler == null) {
                    return;
                }
                handler.uncaughtExceptionHappened(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    if (!sIsSafeMode) {
                        sIsSafeMode = true;
                        handler.enterSafeMode();
                    }
                    handler.mayBeBlackScreen(e);
                }
            }
        });
    }

    public static boolean isSafeMode() {
        return sIsSafeMode;
    }
}
