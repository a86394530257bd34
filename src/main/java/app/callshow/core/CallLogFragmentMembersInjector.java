/*
 * Fills three fields of CallLogFragment from providers kept since construction. injectMembers
 * rejects a null target, then calls get() on each provider once, in field order. create() is a
 * static shortcut to the constructor.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.fragment.CallLogFragment;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the black list presenter, the call details presenter and the call blocker on the call log
 * fragment.
 */
public final class CallLogFragmentMembersInjector implements MembersInjector<CallLogFragment> {
  private final Provider<BlackListPresenter> blackListPresenterProvider;
  private final Provider<CallDetailsPresenter> callDetailsPresenterProvider;
  private final Provider<CallBlockerManager> callBlockerManagerProvider;

  public CallLogFragmentMembersInjector(
      Provider<BlackListPresenter> blackListPresenterProvider,
      Provider<CallDetailsPresenter> callDetailsPresenterProvider,
      Provider<CallBlockerManager> callBlockerManagerProvider) {
    // These asserts run only with assertions enabled. Without them a null provider is stored and
    // the fault appears on the first injection.
    assert blackListPresenterProvider != null;
    this.blackListPresenterProvider = blackListPresenterProvider;
    assert callDetailsPresenterProvider != null;
    this.callDetailsPresenterProvider = callDetailsPresenterProvider;
    assert callBlockerManagerProvider != null;
    this.callBlockerManagerProvider = callBlockerManagerProvider;
  }

  @Override
  public void injectMembers(CallLogFragment instance) {
    // Throws before any field is written, so a failed call leaves no target half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // blackListManager receives a BlackListPresenter and mCallLogPresent a CallDetailsPresenter.
    // The fragment code refers to them under these field names. All three fields must be
    // non-private, because they are assigned from here.
    instance.blackListManager = blackListPresenterProvider.get();
    instance.mCallLogPresent = callDetailsPresenterProvider.get();
    instance.mCallBlockerManager = callBlockerManagerProvider.get();
  }

  public static MembersInjector<CallLogFragment> create(
      Provider<BlackListPresenter> blackListPresenterProvider,
      Provider<CallDetailsPresenter> callDetailsPresenterProvider,
      Provider<CallBlockerManager> callBlockerManagerProvider) {
    // Only wraps the constructor, so create() and new give equivalent injectors.
    return new CallLogFragmentMembersInjector(
        blackListPresenterProvider, callDetailsPresenterProvider, callBlockerManagerProvider);
  }
}
