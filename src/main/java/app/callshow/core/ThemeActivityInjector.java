/*
 * Field injector for the theme detail activity: it sets the bus through the shared
 * ActivityInjector helper, then writes a theme manager fetched from its provider, on every
 * injectMembers call.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.activity.ThemeActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the bus and the theme manager on the theme detail activity.
 */
public final class ThemeActivityInjector implements MembersInjector<ThemeActivity> {
  private final Provider<RxBus> busProvider;
  private final Provider<ThemeManager> themeManagerProvider;

  public ThemeActivityInjector(
      Provider<RxBus> busProvider, Provider<ThemeManager> themeManagerProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(ThemeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectBus(instance, busProvider);
    // Written directly, so the field must stay non-private; a fresh provider fetch per call means
    // sharing depends on the provider's scope.
    instance.mThemeManager = themeManagerProvider.get();
  }

  public static MembersInjector<ThemeActivity> create(
      Provider<RxBus> busProvider, Provider<ThemeManager> themeManagerProvider) {
    return new ThemeActivityInjector(busProvider, themeManagerProvider);
  }
}
