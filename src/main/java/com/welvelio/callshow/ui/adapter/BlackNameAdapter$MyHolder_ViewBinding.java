/*
 * Fills the view fields of a BlackNameAdapter.MyHolder from a row view, and later clears them. The
 * constructor looks up each view by its resource id and stores it on the holder. unbind drops
 * those references. It can run only once, because the holder reference it relies on is cleared on
 * the first call.
 */
package com.welvelio.callshow.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.ui.view.CircleImageView;

public class BlackNameAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private BlackNameAdapter.MyHolder target;

  @UiThread
  public BlackNameAdapter$MyHolder_ViewBinding(BlackNameAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view is not
    // of the given class, and the quoted field text names the field in that error.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'mRl1'", RelativeLayout.class);
    target.mLlCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'mLlCall'", LinearLayout.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mLlDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'mLlDetails'", LinearLayout.class);
    target.mLlRemote2blacklist = Utils.findRequiredViewAsType(source, R.id.ll_remote2blacklist, "field 'mLlRemote2blacklist'", LinearLayout.class);
    target.mLlCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'mLlCopy'", LinearLayout.class);
    target.mRl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'mRl2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackNameAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call throws at the check above.
    this.target = null;

    // Nulling every field means the holder no longer references the row's views once it is
    // unbound.
    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mIvEdit = null;
    target.mRl1 = null;
    target.mLlCall = null;
    target.mLlMessage = null;
    target.mLlDetails = null;
    target.mLlRemote2blacklist = null;
    target.mLlCopy = null;
    target.mRl2 = null;
  }
}
