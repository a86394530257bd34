/*
 * Connects TestActivity's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each id in the source view, checks its class and stores it in the
 * matching field of the target. A missing id or a view of another class fails that lookup, with
 * the quoted field description in the error. unbind clears the same fields and drops the target,
 * and can succeed only once per binding instance.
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
import butterknife.internal.Utils;

import com.welvelio.callshow.R;
import com.welvelio.callshow.view.SnowFlakesLayout;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; it stays set until unbind, and null afterwards marks this
   * binding as cleared.
   */
  private TestActivity target;

  /**
   * Reads views from source, so it must be called on the main thread.
   */
  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // A required lookup, so a failure here stops the constructor and leaves only the earlier
    // fields assigned; the string only labels the field in the error message.
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mTabsMain = Utils.findRequiredViewAsType(source, R.id.tabs_main, "field 'mTabsMain'", TabLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'mNoteLayout'", SnowFlakesLayout.class);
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
    // The drawer layout is bound last, after the views it contains.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version too.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call is detected by the check above.
    this.target = null;

    // Every field assigned in the constructor is reset here, so the activity keeps no references
    // to the layout's views.
    target.mIvMenu = null;
    target.mTabsMain = null;
    target.mVpMain = null;
    target.mNoteLayout = null;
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
  }
}
