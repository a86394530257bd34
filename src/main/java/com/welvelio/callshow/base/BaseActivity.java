/*
 * Abstract base for activities with RxJava lifecycle support. Subclasses call the no-argument
 * setContentView, which inflates getLayoutId, binds ButterKnife views, injects through the
 * application component and then calls initializeInjector. Subscriptions collected with
 * addSubscribe are released in onDestroy, together with the view bindings.
 */
package com.welvelio.callshow.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvelio.callshow.CallShowApplication;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.callshow.core.ActivityModule;
import app.callshow.core.ActivityComponent;
import app.callshow.core.ApplicationComponent;
import app.callshow.core.DaggerActivityComponent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RxAppCompatActivity {

    protected BaseActivity mBaseActivity;
    private CompositeSubscription mCompositeSubscription;// used to manage all the subscriptions in a certain Activity
    private Unbinder mUnBinder;

    /**
     * The layout is inflated before ButterKnife.bind because binding looks up views in the
     * inflated content.
     */
    public void setContentView() {
        super.setContentView(getLayoutId());
        mBaseActivity = this;
        mUnBinder = ButterKnife.bind(this);
        ApplicationComponent appComponent = getApplicationComponent();
        if(appComponent != null) {
            appComponent.inject(this);
        }
        initializeInjector();
    }
    public abstract void initializeInjector();

    @Override
    public void onResume() {
        super.onResume();
    }
    protected abstract int getLayoutId();

    protected abstract void setupView();

    protected abstract void initData();

    /**
     * Whether this screen may show an ad; screens that must stay ad-free override it.
     */
    public boolean allowShowAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        // Any exception thrown while unbinding is swallowed, so onDestroy always finishes.
        try {
            if (mUnBinder != null) {
                mUnBinder.unbind();
            }
        } catch (Exception e) {
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    public ApplicationComponent getApplicationComponent() {
        return CallShowApplication.getApplicationComponent();
    }
    /**
     * Builds a new component on every call, so a caller that needs one shared component must keep
     * the result.
     */
    public ActivityComponent getActivityComponent() {
        return DaggerActivityComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    /**
     * 向SubscriptionGroup中添加订阅
     * @param subscription
     */
    protected void addSubscribe(Subscription subscription) {
        // Also rebuilt after unSubscribe, because an unsubscribed CompositeSubscription would
        // unsubscribe anything added to it at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
    /**
     * 解绑所有subscriptions
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
