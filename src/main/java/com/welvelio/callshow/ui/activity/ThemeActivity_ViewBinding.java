/*
 * Stores the apply text and the pager in ThemeActivity's fields and attaches one debouncing
 * listener to the apply text and the back icon. The listener passes both clicks to the activity's
 * onClick, so rapid taps on either view are dropped together. applyView and backView keep the
 * clicked views so that unbind can detach the listener before dropping them.
 */
package com.welvelio.callshow.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvelio.callshow.R;

/**
 * Puts ThemeActivity's views into its fields and sends clicks on the apply text and the back icon
 * to onClick. unbind() undoes both and may run only once.
 */
public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  /**
   * Same view object as mTextApply, kept here so unbind can still reach it after the field is
   * cleared.
   */
  private View applyView;

  private View backView;

  @UiThread
  public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
    this.target = target;

    target.mTextApply = Utils.findRequiredViewAsType(source, R.id.text_apply, "field 'mTextApply' and method 'onClick'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Reuses the view already found instead of a second lookup, which is why its error text above
    // names both the field and the method.
    applyView = target.mTextApply;
    applyView.setOnClickListener(listener);
    // The back icon has no field; it is looked up only to receive clicks.
    backView = Utils.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    backView.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextApply = null;
    target.mViewpager = null;

    // Detaching the listener keeps the anonymous listener, which holds the activity, from
    // outliving unbind.
    applyView.setOnClickListener(null);
    applyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
