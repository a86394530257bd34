/*
 * Injects a SettingsActivity's bus through the shared ActivityInjector helper. The provider is
 * read at injection time. create() only wraps the constructor.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.activity.SettingsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityInjector implements MembersInjector<SettingsActivity> {
  private final Provider<RxBus> busProvider;

  public SettingsActivityInjector(Provider<RxBus> busProvider) {
    // This check only runs when Java assertions are enabled.
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Bus injection is the only member set here.
    ActivityInjector.injectBus(instance, busProvider);
  }

  public static MembersInjector<SettingsActivity> create(Provider<RxBus> busProvider) {
    return new SettingsActivityInjector(busProvider);
  }
}
