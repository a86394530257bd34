/*
 * Presenter that loads call log entries through CallBlockerManager. Unlike the block-list
 * presenter, attaching a view starts nothing: loading begins only when loadCallLogs or initData is
 * called. Results follow the same pattern: onInit for a non-empty list, noData for empty or null,
 * and initErr after the base minimum delay on failure.
 */
package app.callshow.core;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.CallBlockerManager;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public class CallDetailsPresenter extends BasePresenter<CallDetailsView> {

    private Subscription mSubscription;

    private CallBlockerManager mCallBlockerManager;
    private GreenDaoHelper mGreenDaoHelper;

    @Inject
    public CallDetailsPresenter(CallBlockerManager callBlockerManager,
                                GreenDaoHelper greenDaoHelper) {
        this.mCallBlockerManager = callBlockerManager;
        this.mGreenDaoHelper = greenDaoHelper;
    }

    /**
     * Adds nothing to the base hook, so attachView only records the start time. The minimum delay
     * still counts from attach, not from the load call.
     */
    @Override
    protected void init() {
        super.init();
    }

    public void loadCallLogs() {
        // The fetch runs on io and the callbacks on the main thread. Each callback checks view
        // because onDestroy may have cleared it.
        mSubscription = mCallBlockerManager
                .getCallLogs()
                .compose(RxSchedulers.<List<CallLogEntry>>ioToMainThread())
                .subscribe(new Action1<List<CallLogEntry>>() {
                    @Override
                    public void call(List<CallLogEntry> callLogEntries) {
                        if (view != null) {
                            if (callLogEntries != null && callLogEntries.size() > 0) {
                                view.onInit(callLogEntries);
                            } else {
                                view.noData();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure is reported only after minimumDelay(). Reassigning
                        // mSubscription lets onDestroy cancel the pending timer.
                        mSubscription = minimumDelay().subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long time) {
                                if (view != null) {
                                    view.initErr();
                                }
                            }
                        });
                    }
                });

        // At this point mSubscription is still the load subscription, so the composite holds the
        // load. The timer set later in the error path is covered only by the check in onDestroy.
        addSubscription(mSubscription);
    }

    public void initData() {
        loadCallLogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the delayed-error timer, which never went into the base composite.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
