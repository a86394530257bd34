/*
 * Fills a ThemeFragment's mThemeManager and mPathUtils fields after the fragment object already
 * exists. The constructor and create() only store the two providers. Every injectMembers call asks
 * both providers again, so whether fragments share one ThemeManager depends on how those providers
 * are scoped.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.fragment.ThemeFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the theme manager and the path helper on a theme page fragment.
 */
public final class ThemeFragmentMembersInjector implements MembersInjector<ThemeFragment> {
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<PathUtils> pathUtilsProvider;

  public ThemeFragmentMembersInjector(
      Provider<ThemeManager> themeManagerProvider,
      Provider<PathUtils> pathUtilsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert pathUtilsProvider != null;
    this.pathUtilsProvider = pathUtilsProvider;
  }

  @Override
  public void injectMembers(ThemeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = themeManagerProvider.get();
    instance.mPathUtils = pathUtilsProvider.get();
  }

  public static MembersInjector<ThemeFragment> create(
      Provider<ThemeManager> themeManagerProvider,
      Provider<PathUtils> pathUtilsProvider) {
    return new ThemeFragmentMembersInjector(themeManagerProvider, pathUtilsProvider);
  }
}
