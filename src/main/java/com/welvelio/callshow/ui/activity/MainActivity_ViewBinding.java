/*
 * Connects MainActivity's view fields and its menu-click handler to views found under a root view,
 * and undoes all of it in unbind. The constructor must run on the UI thread with the inflated
 * layout as source; it fills fifteen fields and installs one click listener on iv_menu that
 * forwards to target.onMenuClick. unbind clears each field, removes that listener and may succeed
 * only once per binding.
 */
package com.welvelio.callshow.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.view.SnowFlakesLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener; the menu view itself is not stored in any
   * MainActivity field.
   */
  private View menuView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; if the id is
    // absent or the type differs the library throws, and the quoted text names the field in that
    // error, so none of these fields is left null.
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.mTabsMain = Utils.findRequiredViewAsType(source, R.id.tabs_main, "field 'mTabsMain'", TabLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", TextView.class);
    target.mCallShowSwitch = Utils.findRequiredViewAsType(source, R.id.call_show_switch, "field 'mCallShowSwitch'", SwitchCompat.class);
    target.mItemCallShowSwitch = Utils.findRequiredViewAsType(source, R.id.item_call_show_switch, "field 'mItemCallShowSwitch'", LinearLayout.class);
    target.mCallFlashSwitch = Utils.findRequiredViewAsType(source, R.id.call_flash_switch, "field 'mCallFlashSwitch'", SwitchCompat.class);
    target.mItemCallFlashSwitch = Utils.findRequiredViewAsType(source, R.id.item_call_flash_switch, "field 'mItemCallFlashSwitch'", LinearLayout.class);
    target.mItemRateUs = Utils.findRequiredViewAsType(source, R.id.item_rate_us, "field 'mItemRateUs'", LinearLayout.class);
    target.mItemShareFriend = Utils.findRequiredViewAsType(source, R.id.item_share_friend, "field 'mItemShareFriend'", LinearLayout.class);
    target.mItemFeedback = Utils.findRequiredViewAsType(source, R.id.item_feedback, "field 'mItemFeedback'", LinearLayout.class);
    target.mItemSettings = Utils.findRequiredViewAsType(source, R.id.item_settings, "field 'mItemSettings'", LinearLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'mNoteLayout'", SnowFlakesLayout.class);
    // Only a click handler is bound here, so the view is found without a cast and stored in
    // menuView, not in a target field.
    View view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onMenuClick'");
    menuView = view;
    // The debouncing listener drops a second click that arrives before the library re-enables
    // clicks on the main thread, so onMenuClick is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly here instead of silently clearing fields that may belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding can never
    // write to that activity again.
    this.target = null;

    target.mVpMain = null;
    target.mTabsMain = null;
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mCallShowSwitch = null;
    target.mItemCallShowSwitch = null;
    target.mCallFlashSwitch = null;
    target.mItemCallFlashSwitch = null;
    target.mItemRateUs = null;
    target.mItemShareFriend = null;
    target.mItemFeedback = null;
    target.mItemSettings = null;
    target.mNavigationView = null;
    target.mDrawerLayout = null;
    target.mNoteLayout = null;

    // The anonymous listener captured the target, so removing it stops the menu view from keeping
    // the old activity reachable.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
