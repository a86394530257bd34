/*
 * Field injector for the test activity: the bus goes through the shared ActivityInjector helper,
 * while the presenter is fetched from its provider and written to the field directly.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.activity.TestActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the bus and the call details presenter on the test activity.
 */
public final class TestActivityInjector implements MembersInjector<TestActivity> {
  private final Provider<RxBus> busProvider;
  private final Provider<CallDetailsPresenter> callDetailsPresenterProvider;

  public TestActivityInjector(
      Provider<RxBus> busProvider, Provider<CallDetailsPresenter> callDetailsPresenterProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert callDetailsPresenterProvider != null;
    this.callDetailsPresenterProvider = callDetailsPresenterProvider;
  }

  @Override
  public void injectMembers(TestActivity instance) {
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus step is handed the provider itself, so the fetch happens inside that helper, before
    // the presenter is fetched here.
    ActivityInjector.injectBus(instance, busProvider);
    instance.mPresent = callDetailsPresenterProvider.get();
  }

  public static MembersInjector<TestActivity> create(
      Provider<RxBus> busProvider, Provider<CallDetailsPresenter> callDetailsPresenterProvider) {
    return new TestActivityInjector(busProvider, callDetailsPresenterProvider);
  }
}
