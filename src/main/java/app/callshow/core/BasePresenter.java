/*
 * Base for presenters bound to one view. attachView stores the view, records the load start time
 * and calls the subclass hook init(). Subscriptions added through addSubscription are collected in
 * one composite. onDestroy cancels that composite and clears the view, which is why subclasses
 * check view for null. minimumDelay() holds failure results back until a fixed time after attach.
 */
package app.callshow.core;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseView> {

    protected T view;
    public CompositeSubscription subscriptions;
    protected long mStartTime;

    public void attachView(@NonNull T view) {
        this.view = view;
        // The start of the first load, which minimumDelay() counts from.
        mStartTime = System.currentTimeMillis();
        init();
    }

    protected void init() {

    }

    public void onDestroy() {
        release();
        view = null;
    }

    /**
     * The composite is nulled after unsubscribing because an unsubscribed CompositeSubscription
     * unsubscribes anything added later. With the field null, addSubscription starts a fresh one.
     */
    private void release() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    protected void addSubscription(Subscription subscription) {
        // Created lazily, so a presenter that never adds anything allocates no composite.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 获取剩余的最短延迟,用于延迟显示失败结果
     */
    public Observable<Long> minimumDelay() {
        // Example: attached 1200 ms ago gives 3500 - 1200 = 2300 ms to wait. Attached 4000 ms ago
        // gives -500, clamped to 0, so the timer fires at once. The tick arrives on the main
        // thread.
        long delay = 3500 - (System.currentTimeMillis() - mStartTime);
        return Observable
                .timer(delay < 0 ? 0 : delay, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<Long>ioToMainThread());
    }


}
