/*
 * Injects an ActivityCallDetilsActivity in a fixed order: bus first, then mCallLogPresent,
 * mCallBlockerManager and mGreenDaoHelper. Each value comes from its own provider at injection
 * time. create() only wraps the constructor.
 */
package app.callshow.core;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.activity.ActivityCallDetilsActivity;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallDetailsActivityInjector implements MembersInjector<ActivityCallDetilsActivity> {
  private final Provider<RxBus> busProvider;
  private final Provider<CallDetailsPresenter> callDetailsPresenterProvider;
  private final Provider<CallBlockerManager> callBlockerManagerProvider;
  private final Provider<GreenDaoHelper> greenDaoHelperProvider;

  public CallDetailsActivityInjector(
      Provider<RxBus> busProvider,
      Provider<CallDetailsPresenter> callDetailsPresenterProvider,
      Provider<CallBlockerManager> callBlockerManagerProvider,
      Provider<GreenDaoHelper> greenDaoHelperProvider) {
    // These checks only run when Java assertions are enabled, so a null provider would otherwise
    // fail at get().
    assert busProvider != null;
    this.busProvider = busProvider;
    assert callDetailsPresenterProvider != null;
    this.callDetailsPresenterProvider = callDetailsPresenterProvider;
    assert callBlockerManagerProvider != null;
    this.callBlockerManagerProvider = callBlockerManagerProvider;
    assert greenDaoHelperProvider != null;
    this.greenDaoHelperProvider = greenDaoHelperProvider;
  }

  @Override
  public void injectMembers(ActivityCallDetilsActivity instance) {
    // Rejecting null up front keeps a half-filled instance from ever existing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Bus injection goes through ActivityInjector.injectBus, the same helper MainActivityInjector
    // and SettingsActivityInjector use.
    ActivityInjector.injectBus(instance, busProvider);
    // mCallLogPresent gets a CallDetailsPresenter. Its factory builds a new presenter on each
    // call, so each injection receives a fresh one.
    instance.mCallLogPresent = callDetailsPresenterProvider.get();
    instance.mCallBlockerManager = callBlockerManagerProvider.get();
    // The GreenDaoHelper is injected into the activity directly, next to the one the presenter
    // holds.
    instance.mGreenDaoHelper = greenDaoHelperProvider.get();
  }

  public static MembersInjector<ActivityCallDetilsActivity> create(
      Provider<RxBus> busProvider,
      Provider<CallDetailsPresenter> callDetailsPresenterProvider,
      Provider<CallBlockerManager> callBlockerManagerProvider,
      Provider<GreenDaoHelper> greenDaoHelperProvider) {
    return new CallDetailsActivityInjector(
        busProvider, callDetailsPresenterProvider, callBlockerManagerProvider, greenDaoHelperProvider);
  }
}
