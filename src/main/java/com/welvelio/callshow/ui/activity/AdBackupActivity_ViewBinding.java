/*
 * Looks up five views by id in the given root view and stores each in a field of AdBackupActivity,
 * failing at once if a view is missing or has the wrong type. The target reference held here links
 * the binding to unbind and also marks whether the bindings are still live.
 */
package com.welvelio.callshow.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;

/**
 * Puts AdBackupActivity's views into its fields; unbind() clears them and may run only once.
 */
public class AdBackupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind sets it to null, which is how a second
   * call is detected.
   */
  private AdBackupActivity target;

  @UiThread
  public AdBackupActivity_ViewBinding(AdBackupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.mTvDoDownload = Utils.findRequiredViewAsType(source, R.id.tv_do_download, "field 'mTvDoDownload'", TextView.class);
    target.mIvRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIvRecommend'", ImageView.class);
    target.mIvHutui = Utils.findRequiredViewAsType(source, R.id.iv_hutui, "field 'mIvHutui'", ImageView.class);
    target.mRlTheme = Utils.findRequiredViewAsType(source, R.id.rl_theme, "field 'mRlTheme'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdBackupActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.mTvDoDownload = null;
    target.mIvRecommend = null;
    target.mIvHutui = null;
    target.mRlTheme = null;
    target.mTvTitle = null;
  }
}
