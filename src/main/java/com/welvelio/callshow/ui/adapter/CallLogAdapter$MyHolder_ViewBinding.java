/*
 * Fills the six view fields of a CallLogAdapter.MyHolder from a row view by resource id, failing
 * if any required view is missing or of another class. unbind clears them again and can run only
 * once.
 */
package com.welvelio.callshow.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.ui.view.CircleImageView;

public class CallLogAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null here makes any later unbind
   * call throw.
   */
  private CallLogAdapter.MyHolder target;

  @UiThread
  public CallLogAdapter$MyHolder_ViewBinding(CallLogAdapter.MyHolder target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'mRl1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallLogAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the holder no longer keeps references to the row's
    // views and a second unbind fails at the check above.
    this.target = null;

    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mIvEdit = null;
    target.mRl1 = null;
  }
}
