/*
 * Dagger factory for the named list of page titles. Each get() takes the activity from
 * activityProvider, passes it to ActivityModule to read the string resources, and rejects a null
 * list.
 */
package app.callshow.core;

import com.welvelio.callshow.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class TitleListFactory implements Factory<List<String>> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  @Override
  public List<String> get() {
    return provideTitles();
  }

  /**
   * Both arguments are only checked by assert, so when assertions are disabled a null shows up as
   * a NullPointerException on the first get().
   */
  public TitleListFactory(ActivityModule module, Provider<BaseActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public List<String> provideTitles() {
    // Titles are read again on every call, so they reflect the resources of whichever activity the
    // provider returns at that moment.
    return Preconditions.checkNotNull(
        module.provideTitles(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<String>> create(
      ActivityModule module, Provider<BaseActivity> activityProvider) {
    return new TitleListFactory(module, activityProvider);
  }
}
