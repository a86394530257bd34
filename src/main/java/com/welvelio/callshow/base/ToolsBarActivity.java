/*
 * Fixing the order in onCreate means setupView can find the inflated views and initData can rely
 * on setup being done. Event delivery is opt-in: a subclass calls registerEvent and overrides
 * onRegisterEvent.
 */
package com.welvelio.callshow.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welvelio.callshow.R;

import app.callshow.core.IntHolder;
import app.callshow.core.RxBus;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the screens that have their own layout with an optional toolbar. onCreate sets the
 * content, then calls setupView and initData; subclasses can listen to IntHolder bus events.
 */
public abstract class ToolsBarActivity extends BaseActivity {

    @Inject
    public RxBus mRxBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        setupView();
        initData();
    }

    /**
     * Returns null when the layout has no view with id toolbar.
     */
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Delivers IntHolder bus events to onRegisterEvent on the main thread until the activity's
     * subscriptions are dropped. Errors are only printed.
     */
    protected void registerEvent() {
        // observeOn lets onRegisterEvent touch views; in RxJava 1 an error ends the subscription,
        // so after one failure no further events arrive until registerEvent is called again.
        addSubscribe(RxBus.getInstance().observe(IntHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntHolder>() {
                    @Override
                    public void call(IntHolder event) {
                        onRegisterEvent(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                    }
                }));
    }

    /**
     * Empty by default, so a subclass that registers without overriding ignores every event.
     */
    protected void onRegisterEvent(IntHolder event) {
    }
}
