/*
 * Field injector for the theme list fragment: it holds one provider per dependency and, on each
 * injectMembers call, writes a freshly fetched value into each of four fields of the given
 * fragment. Whether two calls share an object depends only on the providers' own scoping.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.fragment.MainShowFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the theme API, theme manager, theme repository and theme presenter on the theme list
 * fragment.
 */
public final class MainShowFragmentMembersInjector implements MembersInjector<MainShowFragment> {
  private final Provider<ThemeApi> themeApiProvider;
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<ThemeRepository> themeRepositoryProvider;
  private final Provider<ThemePresenter> themePresenterProvider;

  public MainShowFragmentMembersInjector(
      Provider<ThemeApi> themeApiProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<ThemePresenter> themePresenterProvider) {
    assert themeApiProvider != null;
    this.themeApiProvider = themeApiProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert themeRepositoryProvider != null;
    this.themeRepositoryProvider = themeRepositoryProvider;
    assert themePresenterProvider != null;
    this.themePresenterProvider = themePresenterProvider;
  }

  @Override
  public void injectMembers(MainShowFragment instance) {
    // A null target fails fast here with a message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must stay non-private in MainShowFragment; the order is
    // API, manager, repository, presenter, which only matters if a provider's get() has side
    // effects.
    instance.mThemeApi = themeApiProvider.get();
    instance.mThemeManager = themeManagerProvider.get();
    instance.mThemeRepository = themeRepositoryProvider.get();
    instance.mPresenter = themePresenterProvider.get();
  }

  public static MembersInjector<MainShowFragment> create(
      Provider<ThemeApi> themeApiProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<ThemePresenter> themePresenterProvider) {
    return new MainShowFragmentMembersInjector(
        themeApiProvider, themeManagerProvider, themeRepositoryProvider, themePresenterProvider);
  }
}
