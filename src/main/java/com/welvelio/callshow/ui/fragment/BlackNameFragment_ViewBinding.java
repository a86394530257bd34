/*
 * Looks up eight views of BlackNameFragment by id and assigns each to its field: a RecyclerView, a
 * TextView, an ExpandableSelector, a PtrFrameLayout and several layout, progress and image views.
 * Any missing or mistyped view makes binding throw at once. unbind clears all eight fields, and
 * the nulled target marks the bindings as gone.
 */
package com.welvelio.callshow.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.ui.view.menuview.ExpandableSelector;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Puts BlackNameFragment's views into its fields; unbind() clears them and may run only once.
 */
public class BlackNameFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; its null state guards against unbinding twice.
     */
    private BlackNameFragment target;

    @UiThread
    public BlackNameFragment_ViewBinding(BlackNameFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class, and the quoted
        // text names the field in that error.
        target.mRcvBlackname = Utils.findRequiredViewAsType(source, R.id.rcv_blackname, "field 'mRcvBlackname'", RecyclerView.class);
        target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNodata'", TextView.class);
        target.mEsBlackname = Utils.findRequiredViewAsType(source, R.id.es_blackname, "field 'mEsBlackname'", ExpandableSelector.class);
        target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        // These ids are matched exactly as spelled, mixed case included, so the layout must use
        // the same names.
        target.mPflBlackname = Utils.findRequiredViewAsType(source, R.id.mPfl_blackname, "field 'mPflBlackname'", PtrFrameLayout.class);
        target.mHeadRoot = Utils.findRequiredViewAsType(source, R.id.mHeadRoot, "field 'mHeadRoot'", RelativeLayout.class);
        target.mRefreshLoad = Utils.findRequiredViewAsType(source, R.id.mRefreshLoad, "field 'mRefreshLoad'", ProgressBar.class);
        target.mRefreshPoint = Utils.findRequiredViewAsType(source, R.id.mRefreshPoint, "field 'mRefreshPoint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackNameFragment target = this.target;
        // A repeated unbind throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the fragment's references to its views.
        target.mRcvBlackname = null;
        target.mTvNodata = null;
        target.mEsBlackname = null;
        target.mRlLoading = null;
        target.mPflBlackname = null;
        target.mHeadRoot = null;
        target.mRefreshLoad = null;
        target.mRefreshPoint = null;
    }
}
