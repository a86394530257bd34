/*
 * Connects CallLogFragment's view fields to the views of its inflated layout, and later clears
 * them again. The constructor looks up each field by id in source and throws, quoting the field
 * name, if the view is missing or has the wrong type. unbind sets the same nine fields to null, so
 * the fragment's null checks skip work that arrives late. A binding can be cleared only once.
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

public class CallLogFragment_ViewBinding implements Unbinder {
    private CallLogFragment target;

    @UiThread
    public CallLogFragment_ViewBinding(CallLogFragment target, View source) {
        this.target = target;

        target.mRcvCalllog = Utils.findRequiredViewAsType(source, R.id.rcv_calllog, "field 'mRcvCalllog'", RecyclerView.class);
        target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNodata'", TextView.class);
        target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        target.mPflCalllog = Utils.findRequiredViewAsType(source, R.id.mPfl_calllog, "field 'mPflCalllog'", PtrFrameLayout.class);
        target.mHeadRoot = Utils.findRequiredViewAsType(source, R.id.mHeadRoot, "field 'mHeadRoot'", RelativeLayout.class);
        target.mRefreshPoint = Utils.findRequiredViewAsType(source, R.id.mRefreshPoint, "field 'mRefreshPoint'", ImageView.class);
        target.mRefreshLoad = Utils.findRequiredViewAsType(source, R.id.mRefreshLoad, "field 'mRefreshLoad'", ProgressBar.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
        target.mEsBlackname = Utils.findRequiredViewAsType(source, R.id.es_blackname1, "field 'mEsBlackname'", ExpandableSelector.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallLogFragment target = this.target;
        // A second call throws, because the first call already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so afterwards the binding no
        // longer holds on to the fragment.
        this.target = null;

        target.mRcvCalllog = null;
        target.mTvNodata = null;
        target.mRlLoading = null;
        target.mPflCalllog = null;
        target.mHeadRoot = null;
        target.mRefreshPoint = null;
        target.mRefreshLoad = null;
        target.mIvLoading = null;
        target.mEsBlackname = null;
    }
}
