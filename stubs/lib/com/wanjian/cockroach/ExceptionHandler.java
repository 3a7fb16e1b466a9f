// Stand-in for library Cockroach (com.wanjian.cockroach): the callbacks an app overrides.
package com.wanjian.cockroach;

public abstract class ExceptionHandler {

    final void uncaughtExceptionHappened(Thread thread, Throwable throwable) {
        try {
            onUncaughtExceptionHappened(thread, throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void enterSafeMode() {
        try {
            onEnterSafeMode();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void mayBeBlackScreen(Throwable throwable) {
        try {
            onMayBeBlackScreen(throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * Never called in this stub; the library calls it for exceptions caught in its main looper.
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    protected abstract void onEnterSafeMode();

    protected void onMayBeBlackScreen(Throwable e) {
    }
}
