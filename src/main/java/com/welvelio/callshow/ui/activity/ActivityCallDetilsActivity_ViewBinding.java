/*
 * Connects each @BindView field of ActivityCallDetilsActivity to its view. The constructor looks
 * up every id in the source view, checks the view's type and stores it in the matching field.
 * ButterKnife's findRequiredViewAsType throws when an id is missing or the view has the wrong
 * type, and uses the quoted field description in that error. unbind clears the target and all
 * those fields, and it may run only once.
 */
package com.welvelio.callshow.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.ui.view.CircleImageView;

public class ActivityCallDetilsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings have already been cleared.
   */
  private ActivityCallDetilsActivity target;

  @UiThread
  public ActivityCallDetilsActivity_ViewBinding(ActivityCallDetilsActivity target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mLl11 = Utils.findRequiredViewAsType(source, R.id.ll_1_1, "field 'mLl11'", LinearLayout.class);
    target.mRv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'mRv1'", RecyclerView.class);
    target.mLl12 = Utils.findRequiredViewAsType(source, R.id.ll_1_2, "field 'mLl12'", LinearLayout.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.mRl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRl_nodata'", RelativeLayout.class);
    target.mImHeadNodata = Utils.findRequiredViewAsType(source, R.id.im_head_nodata, "field 'mImHeadNodata'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", CircleImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_no_data, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCallDetilsActivity target = this.target;
    // A second unbind fails here rather than clearing an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    // Dropping the view references means the activity no longer holds its views after unbinding.
    target.mTv1 = null;
    target.mTv2 = null;
    target.mLl11 = null;
    target.mRv1 = null;
    target.mLl12 = null;
    target.mLl1 = null;
    target.mRl_nodata = null;
    target.mImHeadNodata = null;
    target.mIvBack = null;
    target.mIvPhoto = null;
    target.mFrameLayout = null;
  }
}
