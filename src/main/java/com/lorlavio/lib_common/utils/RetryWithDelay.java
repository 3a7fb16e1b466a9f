/*
 * Builds the retry control for RxJava's retryWhen. Each upstream error is mapped to one of two
 * outcomes. While retries remain, it becomes a timer that fires after delaySeconds, and retryWhen
 * resubscribes. Once they are used up, the error itself is emitted, which ends the stream.
 */
package com.lorlavio.lib_common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes after a failure up to maxRetries times, waiting delaySeconds before
 * each retry; the next failure is passed on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int delaySeconds;
    /**
     * Counts retries over the whole life of this instance and is never reset, so two streams
     * sharing one instance share one budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // Pre-increment: with maxRetries 3, errors one to three (count 1 to 3) wait and
                // retry, and the fourth (count 4) is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
