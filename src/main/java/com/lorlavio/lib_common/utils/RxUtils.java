/*
 * Helps RxJava 2 callers bind streams to Android lifecycles, move work between threads, and run
 * delayed or repeating actions on the main thread. The bind methods check which RxLifecycle base
 * class the view extends and delegate to it, throwing IllegalArgumentException for a null or
 * unsupported view. timer and interval subscribe at once and record their Disposable in static
 * state shared across the whole process. cancel later disposes the latest task and every running
 * interval, whichever caller started them.
 */
package com.lorlavio.lib_common.utils;

import com.lorlavio.lib_common.base.BaseViewImp;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava相关的工具类
 *
 */

public class RxUtils {

    /**
     * One slot shared by timer and interval. It holds only the latest subscription, and cancel
     * disposes it together with every running interval.
     */
    private static Disposable mDisposable;

    /**
     * Every interval subscription, so that cancel can still stop intervals no longer in the slot.
     */
    private static final CompositeDisposable mIntervalDisposables = new CompositeDisposable();

    /**
     * 绑定Activity/Fragment 生命周期
     */
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindToLifecycle(BaseViewImp view) {
        // The view must be a BaseViewImp that also extends one of the RxLifecycle components
        // checked below.
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        if (view instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) view).bindToLifecycle();
        } else if (view instanceof RxFragmentActivity) {
            return ((RxFragmentActivity) view).bindToLifecycle();
        } else if (view instanceof RxFragment) {
            return ((RxFragment) view).bindToLifecycle();
        }else if (view instanceof RxDialogFragment) {
            return ((RxDialogFragment) view).bindToLifecycle();
        }else if (view instanceof RxAppCompatDialogFragment) {
            return ((RxAppCompatDialogFragment) view).bindToLifecycle();
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

    /**
     * 绑定Activity/Fragment 生命周期
     *
     * @param lifecycle 生命周期
     */
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider lifecycle) {
        // Delegates directly, so a null provider throws NullPointerException here.
        return lifecycle.bindToLifecycle();
    }

    /**
     * 统一线程处理
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> observable) {
                // Subscription and disposal run on the IO pool while results arrive on the main
                // thread, so downstream code may touch views.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 绑定Activity生命周期
     *
     * @param view 当前Activity
     */
    @SuppressWarnings("unchecked")
    public static <L> LifecycleTransformer<L> bindUntilEvent(BaseViewImp view, ActivityEvent event) {
        // Only activity types are accepted because ActivityEvent values name activity callbacks;
        // fragments go through the FragmentEvent overload.
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        if (view instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) view).bindUntilEvent(event);
        } else if (view instanceof RxFragmentActivity) {
            return ((RxFragmentActivity) view).bindUntilEvent(event);
        } else {
            throw new IllegalArgumentException("view isn't activity");
        }
    }


    /**
     * 绑定Fragment生命周期
     *
     * @param view 当前Fragment
     */
    @SuppressWarnings("unchecked")
    public static <L> LifecycleTransformer<L> bindUntilEvent(BaseViewImp view, FragmentEvent event) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        if (view instanceof RxFragment) {
            return ((RxFragment) view).bindUntilEvent(event);
        } else if (view instanceof RxDialogFragment) {
            return ((RxDialogFragment) view).bindUntilEvent(event);
        } else if (view instanceof RxAppCompatDialogFragment) {
            return ((RxAppCompatDialogFragment) view).bindUntilEvent(event);
        } else {
            throw new IllegalArgumentException("view isn't  fragment");
        }
    }


    /**
     * 延时(ms)执行
     *
     * @param delayTime 延时时间
     * @param action    执行事件
     */
    public static void timer(long delayTime, final RxAction action) {
        // Replaces the process-wide RxJava error handler on every call, so errors that cannot be
        // delivered are printed instead of reaching the thread's uncaught-exception handler. This
        // affects every stream in the app, not only this timer.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                System.out.println("RxJava Exception");

            }
        });
        // Observable.timer emits a single 0 after the delay and then completes, so action receives
        // 0 once.
        Observable.timer(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            private Disposable mTimerDisposable;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mTimerDisposable = d;
                // Overwrites whichever earlier timer or interval held the slot, making this one
                // the task that cancel disposes.
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long t) {
                if (action != null) {
                    action.action(t);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mTimerDisposable.dispose();
            }

            @Override
            public void onComplete() {
                mTimerDisposable.dispose();
            }
        });
    }


    /**
     * 间隔性任务
     *
     * @param initialDelay 初始延时时间
     * @param delayTime    间隔时间
     * @param action       执行事件
     */
    public static void interval(long initialDelay, long delayTime, final RxAction action) {
        // Emits 0, 1, 2 and so on, the first after initialDelay ms and then one every delayTime
        // ms. Each value is the tick count passed to action, and the stream runs until it is
        // disposed.
        Observable.interval(initialDelay, delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Starting another timer or interval overwrites this, but cancel still stops this
                // interval through mIntervalDisposables.
                mIntervalDisposables.add(d);
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long t) {
                if (action != null) {
                    action.action(t);
                }
            }

            // Left empty because an interval never completes and ends only by disposal.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 结束任务
     */
    public static void cancel() {
        // The null check covers a cancel made before any task has started, and isDisposed skips a
        // slot whose task has already ended.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // clear disposes every interval but leaves the composite usable; dispose would instead
        // make it dispose any interval added later.
        mIntervalDisposables.clear();
    }

    /**
     * Callback for timer and interval, where value is the emission count, which is always 0 for
     * timer.
     */
    public interface RxAction {
        void action(long value);
    }
}
