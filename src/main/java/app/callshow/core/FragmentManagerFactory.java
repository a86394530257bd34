/*
 * Dagger factory for the support FragmentManager. On every get() it takes the activity from
 * activityProvider and passes it to ActivityModule, which returns that activity's manager; a null
 * result throws.
 */
package app.callshow.core;

import android.support.v4.app.FragmentManager;

import com.welvelio.callshow.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  @Override
  public FragmentManager get() {
    return provideFragmentManager();
  }

  public FragmentManagerFactory(
      ActivityModule module, Provider<BaseActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public FragmentManager provideFragmentManager() {
    // The activity is fetched again on every call, so the manager always belongs to whatever
    // activity the provider currently returns.
    return Preconditions.checkNotNull(
        module.provideFragmentManager(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(
      ActivityModule module, Provider<BaseActivity> activityProvider) {
    return new FragmentManagerFactory(module, activityProvider);
  }
}
