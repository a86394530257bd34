/*
 * The constructor first stores eleven views in SettingsActivity's fields. It then looks up the
 * seven ids in CLICK_IDS again and keeps those views in clickViews, slot for slot, each with one
 * shared listener. unbind clears the fields and then walks clickViews to remove the listeners,
 * which relies on the constructor having filled every slot.
 */
package com.welvelio.callshow.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;

/**
 * Puts SettingsActivity's views into its fields and sends clicks on the six flash options and the
 * privacy-policy item to onClick. unbind() undoes both and may run only once.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Each id here gets one slot in clickViews in the same order; adding an id grows both the array
   * and the binding loop.
   */
  private static final int[] CLICK_IDS = {R.id.tv_flash_on_off, R.id.tv_flash_1, R.id.tv_flash_2,
      R.id.tv_flash_3, R.id.tv_flash_4, R.id.tv_flash_5, R.id.item_privacy_policy};

  private SettingsActivity target;

  /**
   * Sized from CLICK_IDS so every id has a slot; set to null by unbind.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.mFlashContainer = Utils.findRequiredViewAsType(source, R.id.flash_container, "field 'mFlashContainer'", LinearLayout.class);
    target.mTvFlashOnOff = Utils.findRequiredViewAsType(source, R.id.tv_flash_on_off, "field 'mTvFlashOnOff'", TextView.class);
    target.mTvFlash1 = Utils.findRequiredViewAsType(source, R.id.tv_flash_1, "field 'mTvFlash1'", TextView.class);
    target.mTvFlash2 = Utils.findRequiredViewAsType(source, R.id.tv_flash_2, "field 'mTvFlash2'", TextView.class);
    target.mTvFlash3 = Utils.findRequiredViewAsType(source, R.id.tv_flash_3, "field 'mTvFlash3'", TextView.class);
    target.mTvFlash4 = Utils.findRequiredViewAsType(source, R.id.tv_flash_4, "field 'mTvFlash4'", TextView.class);
    target.mTvFlash5 = Utils.findRequiredViewAsType(source, R.id.tv_flash_5, "field 'mTvFlash5'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mItemPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.item_privacy_policy, "field 'mItemPrivacyPolicy'", LinearLayout.class);

    // One debouncing listener serves all seven views, so a quick second tap on any of them is
    // dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      // doClick runs only for the clicks the debouncer lets through.
      @Override
      public void doClick(View v) {
        // The activity's onClick receives the tapped view and must tell the seven apart by its id.
        target.onClick(v);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Some of these views are already in fields above (tv_flash_1 is also mTvFlash1); this
      // second lookup is for the click, so the error text names the method.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind fails loudly; clickViews would already be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlashContainer = null;
    target.mTvFlashOnOff = null;
    target.mTvFlash1 = null;
    target.mTvFlash2 = null;
    target.mTvFlash3 = null;
    target.mTvFlash4 = null;
    target.mTvFlash5 = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mAppbarLayout = null;
    target.mItemPrivacyPolicy = null;

    // Removing the listeners keeps the anonymous listener, which holds the activity, from staying
    // attached to the views after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
