/*
 * Hosts a two-page ViewPager for call blocking, with the blocked-number list (BlackNameFragment)
 * at index 0 and the call log (CallLogFragment) at index 1, and a ViewPagerIndicator that follows
 * page changes. It opens on page 1 when the host activity's intent carries from_unhook set to
 * true, and switches to page 1 whenever an IntHolder with value 19 arrives on the event bus.
 */
package com.welvelio.callshow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welvelio.callshow.R;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.Firebase;

import app.callshow.core.BaseFragment;
import app.callshow.core.IntHolder;
import app.callshow.core.RxBus;
import app.callshow.core.FragmentListPagerAdapter;
import app.callshow.core.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 电话拦截Fragment
 */
public class CallBolockFragment extends BaseFragment {
    /**
     * Screen for call blocking. Its pager holds two pages, the blocked-number list and the call
     * log.
     */
    @Inject
    public GreenDaoHelper mGreenDaoHelper;
    @BindView(R.id.vp_callblocker)
    ViewPager mVpCallblocker;
    @BindView(R.id.ll_callblocker_indicator)
    LinearLayout mLlCallblockerIndicator;
    private FragmentListPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    private ViewPagerIndicator pageIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callblocker;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Firebase.getInstance(getActivity()).logEvent("电话拦截界面", "显示");
        initViewPager();
        subscribeBusEvents();
    }


    /**
     * The child pages are created fresh on each call. If getChildFragmentManager is missing at
     * runtime (NoSuchMethodError), the activity's support fragment manager is used instead,
     * provided an activity is attached.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new BlackNameFragment());
        fragments.add(new CallLogFragment());
        try {
            pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        } catch (NoSuchMethodError e) {
            if (getActivity() != null)
                pagerAdapter = new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
            e.printStackTrace();
        }
        mVpCallblocker.setAdapter(pagerAdapter);
        pageIndicator = new ViewPagerIndicator(getActivity(), mVpCallblocker, mLlCallblockerIndicator, 0);
        // Registered as a page-change listener, the indicator follows both swipes and
        // setCurrentItem calls.
        mVpCallblocker.addOnPageChangeListener(pageIndicator);

        // Runs after setAdapter, so page 1 already exists when it is selected.
        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("from_unhook", false))
            if (mVpCallblocker != null)
                mVpCallblocker.setCurrentItem(1);
    }

    private void subscribeBusEvents() {
        // Only value 19 is acted on; any other value is ignored, and an error is printed and ends
        // the subscription.
        addSubscribe(RxBus.getInstance().observe(IntHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntHolder>() {
                    @Override
                    public void call(IntHolder event) {
                        switch (event.value) {
                            // switch to the second page
                            case 19:
                                if (mVpCallblocker != null)
                                    mVpCallblocker.setCurrentItem(1);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                    }
                }));
    }

    @Override
    public void initializeInjector() {
        getFragmentComponent().inject(this);
    }

}
