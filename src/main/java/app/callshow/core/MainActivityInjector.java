/*
 * Injects a MainActivity: the bus through the shared ActivityInjector helper, then an adapter and
 * a list of titles, each taken from its provider at injection time. create() only wraps the
 * constructor.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.activity.MainActivity;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MainActivityInjector implements MembersInjector<MainActivity> {
  private final Provider<RxBus> busProvider;
  private final Provider<MainAdapter> mainAdapterProvider;
  private final Provider<List<String>> titlesProvider;

  public MainActivityInjector(
      Provider<RxBus> busProvider,
      Provider<MainAdapter> mainAdapterProvider,
      Provider<List<String>> titlesProvider) {
    // These checks only run when Java assertions are enabled.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert mainAdapterProvider != null;
    this.mainAdapterProvider = mainAdapterProvider;
    assert titlesProvider != null;
    this.titlesProvider = titlesProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejecting null first keeps any field from being set on a missing instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectBus(instance, busProvider);
    instance.mMainAdapter = mainAdapterProvider.get();
    // The list is stored as the provider returns it, so whether it is shared or copied depends on
    // that provider.
    instance.mTitles = titlesProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      Provider<RxBus> busProvider,
      Provider<MainAdapter> mainAdapterProvider,
      Provider<List<String>> titlesProvider) {
    return new MainActivityInjector(busProvider, mainAdapterProvider, titlesProvider);
  }
}
