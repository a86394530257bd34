/*
 * Looks up five views by id, including a RoundProgress, and stores each in a SplashActivity field.
 * Any view that is missing or has the wrong type makes binding fail immediately. unbind clears the
 * fields, and the target reference is nulled to mark the bindings as gone.
 */
package com.welvelio.callshow.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.view.RoundProgress;

/**
 * Puts SplashActivity's views into its fields; unbind() clears them and may run only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; a null value tells unbind it has already run.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    // The type check means the layout must declare rp_close as a RoundProgress, or binding throws.
    target.mRpClose = Utils.findRequiredViewAsType(source, R.id.rp_close, "field 'mRpClose'", RoundProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views.
    target.mFlBg = null;
    target.mIvLogo = null;
    target.mTvAppName = null;
    target.mTvDetail = null;
    target.mRpClose = null;
  }
}
