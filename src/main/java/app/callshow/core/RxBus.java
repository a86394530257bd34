/*
 * Process-wide event bus held as a lazily created singleton. post pushes any object into one
 * serialized PublishSubject. observe and subscribe filter the stream by class, so a listener
 * receives only instances of its type. Events are not replayed: only subscribers present at post
 * time receive them.
 */
package app.callshow.core;

import android.os.Handler;

import rx.subjects.PublishSubject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RxBus instance;

    private Subject subject;

    private Handler mHandler;

    private RxBus() {
        // Handler() binds to the calling thread's Looper, so the first getInstance call has to
        // come from a thread that has one, such as the main thread.
        mHandler = new Handler();
        // The serialized wrapper lets post be called from several threads without overlapping
        // onNext calls.
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T>Observable<T> observe(final Class<T> cls) {
        // ofType also matches subclasses, and no scheduler is applied, so events arrive on the
        // posting thread.
        return subject.ofType(cls);
    }

    public <T>Subscription subscribe(final Class<T> cls, Action1<T> action) {
        // Unlike observe, this hops to io and then delivers the action on the main thread, so the
        // action runs after post has returned.
        return subject.ofType(cls)
                .compose(RxSchedulers.<T>ioToMainThread())
                .subscribe(action);
    }


}
