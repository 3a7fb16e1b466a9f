/*
 * An RxJava Observer that drives a ProgressHandler through messages. onSubscribe posts MSG_SHOW,
 * and each of onNext, onError and onComplete posts MSG_DISMISS. The ProgressHandler gets this
 * object as its CancelProgressListener. Cancelling the dialog therefore disposes the Disposable
 * saved in onSubscribe.
 */
package com.lorlavio.lib_common.error;

import android.content.Context;

import com.lorlavio.lib_common.progress.CancelProgressListener;
import com.lorlavio.lib_common.progress.ProgressHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: shows the loading dialog while it runs (when asked), hands a failure
 * to the error callback, and cancels the request when the dialog is cancelled.
 */
public class ProgressSubscriber<T> implements Observer<T>, CancelProgressListener {
    private final ErrorCallback errorCallback;
    private ProgressHandler progressHandler;
    private Disposable disposable;

    public ProgressSubscriber(Context context, ErrorCallback errorCallback) {
        // The default shows no loading dialog; the cancelable argument only matters when a dialog
        // is shown.
        this(context, errorCallback, false, true);
    }

    public ProgressSubscriber(Context context, ErrorCallback errorCallback, boolean showProgress, boolean cancelable) {
        this.errorCallback = errorCallback;
        // No handler is made without a context, and sendProgress then does nothing.
        if (showProgress && context != null) {
            progressHandler = new ProgressHandler(context, this, cancelable);
        }
    }

    private void sendProgress(int what) {
        if (progressHandler != null) {
            // Posting a message, rather than touching the dialog here, runs the show or dismiss on
            // the handler's looper thread, whatever thread the Rx callback came on.
            progressHandler.obtainMessage(what).sendToTarget();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // The Disposable is saved before the show message is posted, so a cancel from the dialog
        // finds something to dispose.
        sendProgress(ProgressHandler.MSG_SHOW);
    }

    @Override
    public void onNext(T t) {
        // Dismisses on the first item, so a stream of several items hides the dialog as soon as
        // the first one arrives.
        sendProgress(ProgressHandler.MSG_DISMISS);
    }

    @Override
    public void onError(Throwable e) {
        sendProgress(ProgressHandler.MSG_DISMISS);
        if (errorCallback != null) {
            errorCallback.onError(e);
        }
    }

    @Override
    public void onComplete() {
        sendProgress(ProgressHandler.MSG_DISMISS);
    }

    @Override
    public void onCancelProgress() {
        if (disposable != null && !disposable.isDisposed()) {
            // Skipped when onSubscribe has not yet run, or when the request has already been
            // disposed.
            disposable.dispose();
        }
    }
}
