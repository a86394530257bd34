/*
 * Makes a new CallDetailsPresenter on every get(), from a CallBlockerManager and a GreenDaoHelper
 * taken from their providers. The members injector then runs on that instance. create() only wraps
 * the constructor.
 */
package app.callshow.core;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CallDetailsPresenterFactory implements Factory<CallDetailsPresenter> {
  private final MembersInjector<CallDetailsPresenter> membersInjector;
  private final Provider<CallBlockerManager> callBlockerManagerProvider;
  private final Provider<GreenDaoHelper> greenDaoHelperProvider;

  public CallDetailsPresenterFactory(
      MembersInjector<CallDetailsPresenter> membersInjector,
      Provider<CallBlockerManager> callBlockerManagerProvider,
      Provider<GreenDaoHelper> greenDaoHelperProvider) {
    // These checks only run when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert callBlockerManagerProvider != null;
    this.callBlockerManagerProvider = callBlockerManagerProvider;
    assert greenDaoHelperProvider != null;
    this.greenDaoHelperProvider = greenDaoHelperProvider;
  }

  @Override
  public CallDetailsPresenter get() {
    // MembersInjectors.injectMembers runs the injector and then returns the same presenter
    // instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CallDetailsPresenter(
            callBlockerManagerProvider.get(), greenDaoHelperProvider.get()));
  }

  public static Factory<CallDetailsPresenter> create(
      MembersInjector<CallDetailsPresenter> membersInjector,
      Provider<CallBlockerManager> callBlockerManagerProvider,
      Provider<GreenDaoHelper> greenDaoHelperProvider) {
    return new CallDetailsPresenterFactory(
        membersInjector, callBlockerManagerProvider, greenDaoHelperProvider);
  }
}
