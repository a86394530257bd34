/*
 * Makes a new ThemePresenter on every get(), from a ThemeApi and a ThemeManager taken from their
 * providers. The members injector then runs on that instance. create() only wraps the constructor.
 */
package app.callshow.core;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThemePresenterFactory implements Factory<ThemePresenter> {
  private final MembersInjector<ThemePresenter> membersInjector;
  private final Provider<ThemeApi> themeApiProvider;
  private final Provider<ThemeManager> themeManagerProvider;

  public ThemePresenterFactory(
      MembersInjector<ThemePresenter> membersInjector,
      Provider<ThemeApi> themeApiProvider,
      Provider<ThemeManager> themeManagerProvider) {
    // These checks only run when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert themeApiProvider != null;
    this.themeApiProvider = themeApiProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ThemePresenter get() {
    // MembersInjectors.injectMembers returns the same presenter after the injector has run on it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ThemePresenter(themeApiProvider.get(), themeManagerProvider.get()));
  }

  public static Factory<ThemePresenter> create(
      MembersInjector<ThemePresenter> membersInjector,
      Provider<ThemeApi> themeApiProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ThemePresenterFactory(membersInjector, themeApiProvider, themeManagerProvider);
  }
}
