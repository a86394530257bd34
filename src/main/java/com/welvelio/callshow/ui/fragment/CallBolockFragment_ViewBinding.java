/*
 * Looks up a ViewPager and a LinearLayout by id and stores them in CallBolockFragment's fields,
 * throwing at once if either is missing or has the wrong type. unbind clears both fields and nulls
 * the target, so a second call is rejected.
 */
package com.welvelio.callshow.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;

/**
 * Puts CallBolockFragment's views into its fields; unbind() clears them and may run only once.
 */
public class CallBolockFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live.
     */
    private CallBolockFragment target;

    @UiThread
    public CallBolockFragment_ViewBinding(CallBolockFragment target, View source) {
        this.target = target;

        // Both views are required; a layout without either id fails here.
        target.mVpCallblocker = Utils.findRequiredViewAsType(source, R.id.vp_callblocker, "field 'mVpCallblocker'", ViewPager.class);
        target.mLlCallblockerIndicator = Utils.findRequiredViewAsType(source, R.id.ll_callblocker_indicator, "field 'mLlCallblockerIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallBolockFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpCallblocker = null;
        target.mLlCallblockerIndicator = null;
    }
}
