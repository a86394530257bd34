/*
 * Runs a fixed sequence for each fragment view and ties RxJava subscriptions to that view's
 * lifetime. onCreateView inflates the layout from getLayoutId(), binds it and calls
 * initializeInjector(). onViewCreated then calls initView(). Subscriptions added through
 * addSubscribe() share one lazily created group. onDestroyView cancels that group and unbinds, so
 * the next view starts clean.
 */
package app.callshow.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvelio.callshow.CallShowApplication;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for fragments. It inflates the layout, binds views, injects from the fragment component
 * and groups the subscriptions made while the view exists.
 */
public abstract class BaseFragment extends Fragment {
    private CompositeSubscription mCompositeSubscription;
    private Unbinder mUnBinder;

    public abstract int getLayoutId();

    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    public abstract void initializeInjector();

    /**
     * Views are bound before injection, so both are done when initView runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; true would attach it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnBinder = ButterKnife.bind(this, view);
        initializeInjector();
        return view;
    }

    /**
     * Runs after onCreateView has returned, so initView always sees bound views and injected
     * fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * Builds a new FragmentComponent on every call; nothing is cached.
     */
    public FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(CallShowApplication.getApplicationComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    /**
     * The group is created on first use and dropped with the view, so a recreated view starts a
     * fresh one.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    /**
     * May be called at any time while the view exists. After onDestroyView the next call creates a
     * new group.
     */
    protected void addSubscribe(Subscription subscription) {
        getCompositeSubscription().add(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is nulled because an unsubscribed CompositeSubscription immediately
        // unsubscribes anything added later. Reusing it would cancel the next view's
        // subscriptions.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        if (mUnBinder != null) {
            // unbind() clears the bound view fields, so the fragment no longer references the
            // destroyed hierarchy.
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }
}
