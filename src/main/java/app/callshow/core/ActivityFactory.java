/*
 * Dagger factory for the BaseActivity held by an ActivityModule. Both get() and provideActivity()
 * ask the module on each call and turn a null result into a NullPointerException.
 */
package app.callshow.core;

import com.welvelio.callshow.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<BaseActivity> {
  private final ActivityModule module;

  @Override
  public BaseActivity get() {
    return provideActivity();
  }

  public ActivityFactory(ActivityModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  public BaseActivity provideActivity() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseActivity> create(ActivityModule module) {
    return new ActivityFactory(module);
  }
}
